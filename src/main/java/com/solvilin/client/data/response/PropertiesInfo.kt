/*
 * Groups a profile's image and site ID with lists of property values by section, each one
 * nullable, in a Serializable data class.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class PropertiesInfo(val profileImage: String?, val siteID: String?, val primaryInfo: ArrayList<PropertiesValue>?,
                          val secondaryInfo: ArrayList<PropertiesValue>?, val emergencyInfo: ArrayList<PropertiesValue>?,
                          val additionalProperties: ArrayList<PropertiesValue>?, val communicationPreferences: ArrayList<PropertiesValue>?) : Serializable {

}
