/*
 * Holds intro offers, section names and purchasable packages together as one value.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class BuyPackageFilterInfo(
    val introOfferList: ArrayList<BuyPackagesInfo>,
    val sectionsList: ArrayList<String>,
    val buyPackagesList: ArrayList<BuyPackagesInfo>
):Serializable
