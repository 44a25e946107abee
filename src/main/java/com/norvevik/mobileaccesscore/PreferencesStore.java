/*
 * Reads and writes the SDK's key-value settings in Android SharedPreferences, each file opened in
 * private mode under a name the caller passes in. Nearly every method is static and reopens the
 * named file on each call; only getProvisionedAt uses the file held by an instance made through
 * create. Most keys join a fixed prefix with a reader id or a user opal, so each reader or user
 * gets its own entry in one shared file. Environment, mobile id and credential id live instead in
 * a separate file per user, named with the base name, a dash and the opal. Writes use apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

class PreferencesStore {

    private SharedPreferences preferences;
    /**
     * Default file name, kept in a static, non-final field. The methods below use whatever name is
     * passed to them, not this field.
     */
    static String preferencesFileName = "titanium-preferences";

    private PreferencesStore(Context context, String preferencesFileName) {
        this.preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
    }

    static PreferencesStore create(Context context, String preferencesFileName) {
        return new PreferencesStore(context, preferencesFileName);
    }

    long getProvisionedAt() {
        // Returns -1 when nothing is stored under provisionedAt; no method in this class writes
        // that key.
        return preferences.getLong("provisionedAt", -1);
    }

    static void disableReaderErrorNotification(Context context, String preferencesFileName, int readerId) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // The key joins the prefix with the reader id, so reader 7 gives
        // reader-error-notification-7. Storing false turns the notification off for that reader
        // only.
        preferences.edit().putBoolean("reader-error-notification-" + readerId, false).apply();
    }

    static void enableReaderErrorNotification(Context context, String preferencesFileName, int readerId) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        preferences.edit().putBoolean("reader-error-notification-" + readerId, true).apply();
    }

    static boolean getReaderErrorNotification(Context context, String preferencesFileName, int readerId) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Defaults to true, so a reader that was never disabled counts as having notifications on.
        return preferences.getBoolean("reader-error-notification-" + readerId, true);
    }

    static void disableEntryErrorNotification(Context context, String preferencesFileName, int readerId) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Uses the same scheme as the reader flags but its own prefix, so entry and reader
        // notifications for the same reader id are toggled separately.
        preferences.edit().putBoolean("entry-error-notification-" + readerId, false).apply();
    }

    static void enableEntryErrorNotification(Context context, String preferencesFileName, int readerId) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        preferences.edit().putBoolean("entry-error-notification-" + readerId, true).apply();
    }

    static boolean getEntryErrorNotification(Context context, String preferencesFileName, int readerId) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Defaults to true when nothing has been stored for this reader id.
        return preferences.getBoolean("entry-error-notification-" + readerId, true);
    }

    static void saveDeviceToken(Context context, String preferencesFileName, String token) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Overwrites any earlier token, and apply returns before the write reaches disk.
        preferences.edit().putString("sdk-device-token", token).apply();

        OpenpathLogging.d("saved device token");
    }

    static String getDeviceToken(Context context, String preferencesFileName) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Returns an empty string, not null, when no token has been saved.
        return preferences.getString("sdk-device-token", "");
    }

    static void setUserSettings(Context context, String preferencesFileName, String user, OpenpathUserSettings settings) {
        OpenpathLogging.d("setUserSettings " + user);
        SharedPreferences preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // The user string is appended to the prefix with no separator, and the value stored is the
        // settings' JSON text. settings must be non-null, because toJson is called on it.
        preferences.edit().putString("op-user-settings" + user, settings.toJson().toString()).apply();
    }

    static String getUserSettings(Context context, String preferencesFileName, String user) {
        OpenpathLogging.d("getUserSettings " + user);
        SharedPreferences preferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Returns the raw JSON text saved by setUserSettings, or an empty string if that user has
        // none; parsing is left to the caller.
        return preferences.getString("op-user-settings" + user, "");
    }

    static void setExternalLogsDeleted(Context context, String preferencesFileName, boolean areLogsDeleted) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        preferences.edit().putBoolean("areExternalLogsDeleted", areLogsDeleted).apply();
    }

    static boolean isExternalLogsDeleted(Context context, String preferencesFileName) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Reads false until setExternalLogsDeleted has stored a value.
        return preferences.getBoolean("areExternalLogsDeleted", false);
    }

    /**
     * Splits the comma-separated userOpals value into a new list and skips empty pieces: a,,b
     * gives [a, b], and a missing value gives an empty list. Changing the returned list does not
     * touch what is stored, and no method in this class writes userOpals.
     */
    static ArrayList<String> getUserOpals(Context context, String preferencesFileName) {
        ArrayList<String> userOpalList = new ArrayList<>();

        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        String userOpalValue = preferences.getString("userOpals", "");

        if (!userOpalValue.equals("")) {
            String[] userOpalArray = userOpalValue.split(",");

            for (String opal : userOpalArray) {
                if (opal != null && !opal.equals("")) userOpalList.add(opal);
            }
        }

        return userOpalList;
    }

    static boolean containsUserOpal(Context context, String preferencesFileName, String opal) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        String userOpalValue = preferences.getString("userOpals", "");
        // Unlike getUserOpals, empty pieces are kept and compared too. Each match is an exact,
        // case-sensitive equals, so a null opal never matches.
        String[] userOpalArray = userOpalValue.split(",");

        for (String userOpal : userOpalArray) {
            if (userOpal.equals(opal)) {
                return true;
            }
        }
        return false;
    }

    static void setHasVideoScopesForUser (Context context, String preferencesFileName, String opal, boolean hasVideoScopes) {
        OpenpathLogging.d("setHasVideoScopesForUser " + opal + " " + hasVideoScopes);
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Stored per opal in the shared file; getHasVideoScopesForUser reads false for an opal
        // that was never set.
        preferences.edit().putBoolean("op-video-scopes-" + opal, hasVideoScopes).apply();
    }

    static boolean getHasVideoScopesForUser(Context context, String preferencesFileName, String opal) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        boolean hasVideoScopes = preferences.getBoolean("op-video-scopes-" + opal, false);
        OpenpathLogging.d("getHasVideoScopesForUser " + opal + " " + hasVideoScopes);
        return hasVideoScopes;
    }

    static String getUserEnvironment(Context context, String preferencesFileName, String userOpal) {
        OpenpathLogging.d("getting user environment " + userOpal);
        // Opens the per-user file, named base name, dash, opal, rather than the shared file, and
        // returns null if no env is stored there.
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesFileName + "-" + userOpal, Context.MODE_PRIVATE);
        return sharedPreferences.getString("env", null);
    }

    static int getMobileId(Context context, String preferencesFileName, String userOpal) {
        OpenpathLogging.d("getting user mobileId " + userOpal);
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesFileName + "-" + userOpal, Context.MODE_PRIVATE);
        // -1 means that user's file holds no mobile id.
        return sharedPreferences.getInt("mobileId", -1);
    }

    static int getCredentialId(Context context, String preferencesFileName, String userOpal) {
        OpenpathLogging.d("getting user credentialId " + userOpal);
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesFileName + "-" + userOpal, Context.MODE_PRIVATE);
        // -1 means that user's file holds no credential id.
        return sharedPreferences.getInt("credentialId", -1);
    }

    static String getActiveUserOpal (Context context, String preferencesFileName){
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // Returns an empty string when no active user is stored; no method in this class writes
        // activeUserOpal.
        return preferences.getString("activeUserOpal", "");
    }

    static void setAllegionIsEnrolledForUser (Context context, String preferencesFileName, String opal, boolean allegionIsEnrolled) {
        OpenpathLogging.d("setAllegionIsEnrolledForUser " + opal + " " + allegionIsEnrolled);
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        // A per-opal flag in the shared file; getAllegionIsEnrolledForUser reads false for an opal
        // that was never set.
        preferences.edit().putBoolean("allegion-enrolled-" + opal, allegionIsEnrolled).apply();
    }

    static boolean getAllegionIsEnrolledForUser(Context context, String preferencesFileName, String opal) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        boolean allegionIsEnrolled = preferences.getBoolean("allegion-enrolled-" + opal, false);
        OpenpathLogging.d("getAllegionIsEnrolledForUser " + opal + " " + allegionIsEnrolled);
        return allegionIsEnrolled;
    }
}
