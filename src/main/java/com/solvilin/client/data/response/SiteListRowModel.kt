/*
 * Models one row of a location list: a banner, country, state or city, identified by the type
 * code. Each constructor fills just one of the matching lateinit fields and sets the expansion
 * flags.
 */
package com.solvilin.client.data.response

import androidx.annotation.IntDef
import java.io.Serializable

class SiteListRowModel : Serializable {
    @RowType
    var type: Int
    var isExpanded: Boolean
    var isBannerSelected = false
    /**
     * Only the field set by the chosen constructor is initialised; reading another throws
     * UninitializedPropertyAccessException.
     */
    lateinit var banner: Banner
    lateinit var country: Country
    lateinit var state: State
    lateinit var city: City
    var isRecyclerViewOpened = false

    companion object {
        const val BANNER = 1
        const val COUNTRY = 2
        const val STATE = 3
        const val CITY = 4

        /**
         * IntDef limits type to these four codes for lint only; nothing checks it at runtime.
         */
        @IntDef(BANNER, COUNTRY, STATE, CITY)
        @Retention(AnnotationRetention.SOURCE)
        annotation class RowType

    }

    constructor(type: Int, banner: Banner, isExpanded: Boolean = false, isBannerSelected: Boolean = false) {
        this.type = type
        this.banner = banner
        this.isExpanded = isExpanded
        this.isBannerSelected = isBannerSelected
    }

    constructor(type: Int, country: Country, isExpanded: Boolean = false) {
        this.type = type
        this.country = country
        this.isExpanded = isExpanded
    }

    constructor(type: Int, state: State, isExpanded: Boolean = false) {
        this.type = type
        this.state = state
        this.isExpanded = isExpanded
    }

    constructor(type: Int, city: City, isExpanded: Boolean = false, isRecyclerViewOpened: Boolean = false) {
        this.type = type
        this.city = city
        this.isExpanded = isExpanded
        this.isRecyclerViewOpened = isRecyclerViewOpened
    }
}
