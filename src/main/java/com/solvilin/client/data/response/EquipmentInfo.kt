/*
 * Wraps a Contentful entry; construction copies its id and title and builds a width-sized icon
 * URL, plus a mutable selection flag.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.helpers.MethodHelper

import java.io.Serializable

data class EquipmentInfo(val item : CDAEntry, val entryID: String) : Serializable {
    var selectedEquipment : Boolean = false
    var title : String? = ""
    var icon : String = ""
    var entryId: String = ""

    init {
        title = ""
        icon = ""
        entryId = ""
        val width = MethodHelper.getScreenWidth()
        this.entryId = entryID
        // A missing title becomes an empty string; a present title must be a String or the cast
        // throws.
        this.title = if (this.item.getField<Any>("title") == null) "" else this.item.getField<Any>("title") as String
        // icon stays empty when the entry has no icon asset or its URL is null.
        val asset = this.item.getField<Any>("icon") as CDAAsset?
        asset?.let {
            val url = asset.url()
            if (url != null) {
                // Request the icon scaled to the screen width, adding the scheme if the URL lacks it
                this@EquipmentInfo.icon = if (url.contains("https:")) "$url?w=$width&h=250" else "https:$url?w=$width&h=250"
            }
        }
    }
}
