/*
 * Distinguishes a regular refresh from one that also refreshes user settings.
 */
package com.norvevik.mobileaccesscore;

enum SettingsRefreshMode {
    REGULAR,

    REFRESH_USER_SETTINGS

}
