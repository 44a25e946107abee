/*
 * Maps an unlock error code to its texts, all kept in one table row per code. find scans the table
 * and makes a fallback row for codes it lacks. Each getter reads one column of that row.
 * getMessage adds the unlock key and a note on expired settings, and getDescription joins that
 * message with the resolution.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;

/**
 * Texts for the error codes a reader, an acu or the cloud answers an unlock with: a name, a
 * title, a message, a description and what to do about it. The texts are English in both the
 * default and the localized form.
 */
class ErrorMessages {
    /**
     * Each row is {code, name, title, message, resolution}. find unboxes column 0 to int, so every
     * row must start with an Integer.
     */
    private static final Object[][] messages = {
        {473, "alreadyUnlocked", "Already unlocked", "The door is already unlocked.", "No action is needed."},
        {474, "noAccess", "No access", "You do not have access to this door right now.", "Ask your administrator for access."},
        {476, "outOfSchedule", "Outside your schedule", "This door cannot be opened by you at this time.", "Try again during your access hours."},
        {486, "tooFar", "Too far away", "You are too far from this door to unlock it.", "Move closer to the door and try again."},
        {487, "locationNeeded", "Location needed", "This door needs your location to unlock.", "Turn on location for the app."},
        {492, "lockdown", "Lockdown", "The site is in lockdown.", "Wait until the lockdown ends."},
        {1567, "notAuthorized", "Not authorized", "This credential could not be authorized for the door.", "Sign in again or ask your administrator."},
        {2003, "lockNotReached", "Lock not reached", "The wireless lock did not answer.", "Stand next to the lock and try again."},
        {2004, "bluetoothOff", "Bluetooth is off", "The wireless lock needs Bluetooth.", "Turn on Bluetooth and try again."},
        {2005, "lockNotFound", "Lock not found", "The wireless lock could not be found.", "Stand next to the lock and try again."},
    };

    /**
     * Linear search. A code absent from the table gets a row built on the spot: 999 gives the name
     * "error999" and the message "The door could not be unlocked (error 999).".
     */
    private static Object[] find(int code) {
        for (Object[] message : messages) {
            if ((int) message[0] == code) return message;
        }
        return new Object[]{code, "error" + code, "Unlock failed", "The door could not be unlocked (error " + code + ").", "Try again, or ask your administrator."};
    }

    /**
     * The name comes from column 1 and depends on the code alone; key and expired do not change
     * it.
     */
    static String getName(int code, String key, Boolean expired) {
        return (String) find(code)[1];
    }

    static String getTitle(int code, Context context, boolean localized) {
        return (String) find(code)[2];
    }

    /**
     * The message names how the unlock was tried (touch, auto, ...), and says when the user's
     * settings are out of date.
     */
    static String getMessage(int code, String key, Boolean expired, Context context, boolean localized) {
        // Example: code 2004 with key "touch" and expired true gives "The wireless lock needs
        // Bluetooth. (touch unlock) Your access settings may be out of date.". A null key, or an
        // expired that is null or false, adds nothing.
        String message = (String) find(code)[3];
        if (key != null) message = message + " (" + key + " unlock)";
        if (expired != null && expired) message = message + " Your access settings may be out of date.";
        return message;
    }

    static String getDescription(int code, String key, Boolean expired, Context context, boolean localized) {
        // The result is the decorated message, a space, then the resolution from column 4, so it
        // carries the key and the expiry note too.
        return getMessage(code, key, expired, context, localized) + " " + find(code)[4];
    }

    static String getDescription(int code, String key, Boolean expired) {
        // Same as the five-argument form, with no context and localized false.
        return getDescription(code, key, expired, null, false);
    }

    static String getResolution(int code, String key, Boolean expired, Context context, boolean localized) {
        return (String) find(code)[4];
    }
}
