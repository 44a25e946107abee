/*
 * Maps each connection state to a string resource id, which must be resolved through Android
 * resources before it can be shown as text.
 */
package com.solvilin.client.infinitecycle.presentation.common

import androidx.annotation.StringRes
import com.solvilin.client.R
import com.solvilin.client.infinitecycle.infrastructure.sdk.model.ConnectionState

val ConnectionState.textRes: Int
    @StringRes
    get() = when (this) {
        ConnectionState.CONNECTING -> R.string.connecting
        ConnectionState.CONNECTED -> R.string.connected
        ConnectionState.DISCOVERING_SERVICES -> R.string.discovering_services
        ConnectionState.CONFIGURING -> R.string.configuring
        ConnectionState.DISCONNECTING -> R.string.disconnecting
        ConnectionState.DISCONNECTED -> R.string.disconnected
    }
