/*
 * isSelected false means the type was deselected.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.PrivateSessionTypeInfo

/** Selection on the private session types list. */
interface PrivateSessionTypeListener {
    fun onPrivateSessionTypeRecyclerClick(isSelected: Boolean, privateSessionTypeInfo: PrivateSessionTypeInfo)
}
