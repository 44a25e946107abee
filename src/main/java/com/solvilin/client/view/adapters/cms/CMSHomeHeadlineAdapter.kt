/*
 * Supplies the pages of a headline carousel, one page per HeadlineInfo, each with an image, a
 * white title and subtitle, and an optional action button. instantiateItem inflates and binds each
 * page, adds it to the container and returns the view as its own key. That is why isViewFromObject
 * compares the view with that key and destroyItem removes it directly. Button taps either open one
 * fixed external app, falling back to its store listing, or are forwarded to DeepLinkManager.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvilin.client.R
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener

class CMSHomeHeadlineAdapter(
    private val context: Activity,
    private val newHeadlineArrayList: List<HeadlineInfo>
) : PagerAdapter() {
    /**
     * Created once in the init block and reused for every page.
     */
    private val inflater: LayoutInflater

    override fun getCount(): Int {
        return newHeadlineArrayList.size
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        return view == `object` as View
    }

    override fun instantiateItem(
        view: ViewGroup,
        position: Int
    ): Any {
        // Not attached on inflate because the view is added to the container explicitly at the end
        // of this method.
        val itemView: View =
            inflater.inflate(R.layout.layout_newheadline_row, view, false)
        val itemInfo = newHeadlineArrayList[position]
        val imgView = itemView.findViewById<View>(R.id.image) as ImageView
        val titletext = itemView.findViewById<View>(R.id.titleTextView) as TextView
        val subTitletext = itemView.findViewById<View>(R.id.subTitleTextView) as TextView
        val btnLayout = itemView.findViewById<View>(R.id.btnGetStarted) as Button
        val imageLayout = itemView.findViewById<View>(R.id.imageLayout) as LinearLayout
        val animation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.layout_animation
            )
        // The entry animation restarts every time a page is instantiated, including when the pager
        // rebuilds a page it had destroyed.
        imageLayout.startAnimation(animation)
        btnLayout.text = itemInfo.buttonText
        // The button is hidden only when both its text and its link are empty. If there is text
        // but no link, the button stays visible but gets no click listener below.
        if (itemInfo.buttonText.isEmpty() && itemInfo.buttonLink.isEmpty()) {
            btnLayout.visibility = View.GONE
        } else {
            btnLayout.visibility = View.VISIBLE
        }
        // Both loads use the primary color as a placeholder, and Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color. An empty image falls back
        // to the bundled no_img drawable, and remote images are requested at 600 x 250 px.
        if (itemInfo.image.isEmpty()) {
            Glide.with(context)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(imgView)
        } else {
            Glide.with(context)
                .load(itemInfo.image)
                .apply(RequestOptions().override(600, 250))
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(imgView)
        }

        titletext.text = itemInfo.title
        titletext.setTextColor(ContextCompat.getColor(context, R.color.white))

        subTitletext.text = itemInfo.subTitle
        subTitletext.setTextColor(ContextCompat.getColor(context, R.color.white))

        setContainedButton(context, btnLayout)

        if (itemInfo.buttonLink.isNotEmpty()) {
            btnLayout.setOnSingleClickListener {
                // Links containing this fixed marker are not treated as deep links; the tap opens
                // a specific app by its package name instead.
                if (itemInfo.buttonLink.contains("spivihome")) {
                    // app installed
                    if (MethodHelper.appInstalledOrNot(context, "com.spivitech.Spivi.Home")) {
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity, and in that case the tap does nothing.
                        val intent = context.packageManager.getLaunchIntentForPackage("com.spivitech.Spivi.Home")
                        if (intent != null) {
                            context.startActivity(intent)
                        }
                    } else {
                        // app is not installed
                        LogEx.d(
                            "",
                            "App is not installed om your phone"
                        )
                        // The market: URI needs a store app to handle it. If no activity handles
                        // it, ActivityNotFoundException switches to the web store URL.
                        try {
                            context.startActivity(Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "com.spivitech.Spivi.Home")))
                        } catch (anfe: ActivityNotFoundException) {
                            context.startActivity(Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.spivitech.Spivi.Home")))
                        }
                    }
                }else {
                    // All other links are passed to DeepLinkManager together with the headline
                    // title.
                    DeepLinkManager.handleContentfulDeepLink(context, itemInfo.buttonLink, itemInfo.title)
                }
            }
        }
        // The page is added to the container before being returned, and the returned view serves
        // as the page key.
        view.addView(itemView, 0)
        return itemView
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as View)
    }

    override fun saveState(): Parcelable? {
        // Returning null means the adapter keeps no state of its own across saves, so restoreState
        // ignores its input.
        return null
    }

    override fun restoreState(
        state: Parcelable?,
        loader: ClassLoader?
    ) {
    }

    init {
        this.inflater =
            LayoutInflater.from(context)
    }
}
