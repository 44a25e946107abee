/*
 * Describes one form field read from JSON, with Gson mapping each annotated key to its constructor
 * property.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PropertiesValue(@SerializedName("fieldName")val fieldName: String?, @SerializedName("fieldLabel") val fieldLabel:String?,
                           @SerializedName("fieldType") val fieldType:String?, @SerializedName("required") val required: Boolean?,
                           @SerializedName("options") val fieldOptions: ArrayList<Options>?,
                           @SerializedName("fieldValue") var fieldValue: String?, var fieldSection: String? ="", var fieldIndex: Int = -1)
