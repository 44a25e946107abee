/*
 * Keeps the app's current colors as hex strings in one process-wide object, starting from built-in
 * defaults. setColors fills them from server settings and the theme mode resource. setPodColors
 * fills them from site data and also switches the app's default night mode. Whichever of the two
 * ran last decides the values. Other code reads the fields directly; for example, statusBarColored
 * parses primaryColor, so the values must be parseable color strings.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import com.solvilin.client.R
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.SettingsInfo

object ColorHelper {

        var primaryColor = "#95D600"

        var primaryTextColor = "#1E2026"

        var secondaryTextColor = "#f021f0"

        var secondaryColor = "#77AB00"

        var backgroundColor = "#6645C1"

        /**
         * Runs once, on the first access to the object.
         */
        init {
            println("ColorHelper class invoked.")
        }


        /**
         * Background and secondary text colors always come from the settings. The other three come
         * from the settings in light mode and from the dark string resources in dark mode. Mode 2
         * follows the activity's night mask, and an undefined mask leaves those three at their
         * previous values.
         */
        fun setColors(settingsInfo: SettingsInfo, mContext: Activity) {
            backgroundColor = settingsInfo.backgroundColor
            secondaryTextColor = settingsInfo.secondaryTextColor
            when (mContext.resources.getInteger(R.integer.isDarkLightTheme)) {
                0 -> {
                    primaryColor = settingsInfo.primaryColor
                    primaryTextColor = settingsInfo.primaryTextColor
                    secondaryColor = settingsInfo.secondaryColor


                }
                1 -> {
                    primaryColor = mContext.resources.getString(R.string.primaryColorDark)
                    primaryTextColor =
                        mContext.resources.getString(R.string.primaryTextColorDark)
                    secondaryColor = mContext.resources.getString(R.string.secondaryColorDark)

                }
                2 -> {
                    when (mContext.resources?.configuration?.uiMode!! and Configuration.UI_MODE_NIGHT_MASK) {


                        Configuration.UI_MODE_NIGHT_YES -> {

                            primaryColor = mContext.resources.getString(R.string.primaryColorDark)
                            primaryTextColor =
                                mContext.resources.getString(R.string.primaryTextColorDark)
                            secondaryColor =
                                mContext.resources.getString(R.string.secondaryColorDark)

                        }
                        Configuration.UI_MODE_NIGHT_NO -> {
                            primaryColor = settingsInfo.primaryColor
                            primaryTextColor = settingsInfo.primaryTextColor
                            secondaryColor = settingsInfo.secondaryColor

                        }
                    }
                }

            }


        }


        /**
         * Takes the dark palette only when darkMode is set and darkColors has at least one entry;
         * otherwise the light palette is used and night mode is forced off. Each missing key falls
         * back to its own literal, so a darkColors map holding only darkModePrimaryColor still
         * yields all three values.
         */
        fun setPodColors(siteDataInfo: PodSiteData) {
            if (siteDataInfo.darkMode && siteDataInfo.darkColors.isNotEmpty()) {
                val darkModePrimaryColor =
                    siteDataInfo.darkColors["darkModePrimaryColor"] ?: "#6645c1"
                val darkModePrimaryTextColor =
                    siteDataInfo.darkColors["darkModePrimaryTextColor"] ?: "#1E2026"
                val darkModeSecondaryColor =
                    siteDataInfo.darkColors["darkModeSecondaryColor"] ?: "#f99178"

                // Sets the night mode for the whole app, not only for the current activity.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                primaryColor = darkModePrimaryColor
                primaryTextColor = darkModePrimaryTextColor
                secondaryColor = darkModeSecondaryColor

            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                val primaryColorValue = siteDataInfo.colors["primaryColor"] ?: "#95D600"
                val primaryTextColorValue =
                    siteDataInfo.colors["primaryTextColor"] ?: "#1E2026"
                val secondaryColorValue = siteDataInfo.colors["secondaryColor"] ?: "#77AB00"

                primaryColor = primaryColorValue
                primaryTextColor = primaryTextColorValue
                secondaryColor = secondaryColorValue
            }
        }

}
