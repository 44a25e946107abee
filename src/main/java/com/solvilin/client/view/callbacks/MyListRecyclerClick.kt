/*
 * clickStatus tells which action was picked.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ContentAddedInfo
import java.io.Serializable

/**
 * Receives a My List row action (mark as complete, remove from list). Serializable because the
 * My List sheet carries it in its arguments.
 */
interface MyListRecyclerClick : Serializable {
    /**
     * An implementation that is stored in arguments is serialized with them. Any state it holds
     * must therefore be serializable too.
     */
    fun myListRecyclerClick(contentAddedInfo: ContentAddedInfo, clickStatus: String)
}
