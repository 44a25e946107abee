package com.solvilin.client.infinitecycle.presentation.main

import android.app.Activity
import android.content.Intent

import com.solvilin.client.infinitecycle.presentation.common.getVideoUrl
import com.solvilin.client.infinitecycle.presentation.common.putVideoUrl

/**
 * The video button plays the class video the bike-sensor screen was opened with.
 */
fun Intent.videoDemoExtras(activity: Activity): Intent = putVideoUrl(activity.intent.getVideoUrl())
