/*
 * Parses cloud timestamps as UTC, trying the millisecond pattern first and then the seconds-only
 * one.
 */
package com.norvevik.mobileaccesscore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the cloud's ISO 8601 UTC dates, with or without milliseconds.
 */
public class OpenpathDateUtil {
    /**
     * An empty or unreadable text gives null.
     */
    protected static Date parseStringToUTCDate(String text) {
        // The literal text "null" is treated like a missing value.
        if (text == null || text.isEmpty() || text.equals("null")) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            // A new formatter is made on each pass, since SimpleDateFormat keeps parse state and
            // is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // Text without milliseconds fails the first pattern and matches the second.
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
