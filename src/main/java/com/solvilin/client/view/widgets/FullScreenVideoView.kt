/*
 * A VideoView whose measuring ignores the video's own size.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** A VideoView that fills the space it is given instead of keeping the video's aspect ratio. */
class FullScreenVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so the view fills its parent and the video is stretched.
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
    }
}
