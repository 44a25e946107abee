/*
 * Enumerates why a session ended, pairing each reason with a numeric code and a readable
 * description.
 */
package com.norvevik.mobileaccesscore;

enum LogoutReason {
    USER_INITIATED_LOGOUT(0, "user initiated logout"),
    CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE(1, "credential was provisioned on another device"),
    FATAL_ERROR(2, "fatal error occurred");

    private int code;
    private String description;

    LogoutReason(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Looks the code up by ordinal, which works because the codes equal declaration order 0 to 2.
     * A code outside that range throws ArrayIndexOutOfBoundsException from the array index before
     * the switch runs, so reordering the constants or changing a code breaks the lookup.
     */
    static String getDescription(int code) {
        switch (LogoutReason.values()[code]) {
            case USER_INITIATED_LOGOUT:
                return USER_INITIATED_LOGOUT.description();
            case CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE:
                return CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.description();
            case FATAL_ERROR:
                return FATAL_ERROR.description();
            default:
                return "unknown reason";
        }
    }

    int code() {
        return code;
    }

    String description() {
        return description;
    }


}
