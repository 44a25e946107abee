package com.solvilin.client.extensions

import android.app.Activity

import com.solvilin.client.OFSApplication
import com.solvilin.client.infinitecycle.di.AppComponent

/**
 * The application's single component; the cast assumes the manifest names OFSApplication.
 */
fun Activity.getAppComponent(): AppComponent = (application as OFSApplication).appComponent
