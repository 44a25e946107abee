package com.norvevik.mobileaccesscore;

import org.json.JSONObject;

/**
 * Turns server response JSON into user settings.
 */
interface UserSettingsParser
{
    /**
     * takes a server response JSON and returns the OpenpathUserSettings parsed from it.
     *
     * @param settings server response JSON
     * @return the parsed user settings
     */
    OpenpathUserSettings parseUserSettings(JSONObject settings);
}
