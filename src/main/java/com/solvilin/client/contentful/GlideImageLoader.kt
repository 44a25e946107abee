package com.solvilin.client.contentful

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the images of markdown content into their views with Glide. Contentful gives asset URLs
 * without a scheme ("//images..."), which are loaded over https.
 */
class GlideImageLoader(private val context: Context) {

    fun load(imageView: ImageView, url: String) {
        val source = if (url.startsWith("//")) "https:$url" else url
        Glide.with(context).load(source).into(imageView)
    }
}
