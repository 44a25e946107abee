/*
 * A Glide listener for the spot screen's image that stops the loading spinner whatever the
 * outcome. When the image loads, it has SpotActivity place its spots on the spot view. It holds
 * both the activity and the spinner drawable, so it shares the activity's binding and lifetime and
 * reaches into it directly.
 */
package com.solvilin.client.view.activity

import android.graphics.drawable.Drawable
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solvilin.client.extensions.LogEx

class SpotImageLoadListener(private val circularProgressDrawable: CircularProgressDrawable, private val activity: SpotActivity):RequestListener<Drawable> {

    /**
     * Stopping the spinner here keeps it from running forever when the image fails to load.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        circularProgressDrawable.stop()
        // Returning false lets Glide still apply its own error handling to the target.
        return false
    }
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        LogEx.d("SpotActivity", "OnResourceReady")
        circularProgressDrawable.stop()
        // Spots are added only after the image is ready, so they are placed on the loaded image.
        activity.addMapSpots(activity.binding.spotView)
        // Returning false lets Glide set the drawable on the target itself; true would mean the
        // listener had taken over that step.
        return false
    }
}
