/*
 * Describes one agreement record with its signature, package name, site and date as plain strings;
 * immutable and Serializable for Java object serialization.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PackageAgreementsInfo (val agreementID : String,
                                  val packageName : String,
                                  val agreementDate : String,
                                  val agreementSignature: String,
                                  val siteName : String,
                                  val siteID : String) : Serializable
