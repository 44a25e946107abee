/*
 * A stand-in for the JW Player SDK's player view (com.jwplayer.pub.view.JWPlayerView), which isn't
 * served: an empty frame that holds its player (see JWPlayer) and whatever views the app adds.
 */
package com.jwplayer.pub.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jwplayer.pub.api.JWPlayer

class JWPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val player: JWPlayer = JWPlayer(context)
}
