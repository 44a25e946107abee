/*
 * Carries the opal of the user switched to, or the error if switching failed.
 */
package com.norvevik.mobileaccesscore;

/**
 * Result of switching the active user; names the user in both forms.
 */
public class OpenpathSwitchUserResponse extends OpenpathResponse {
    public String userOpal;

    public OpenpathSwitchUserResponse(String userOpal) {
        this.userOpal = userOpal;
    }

    public OpenpathSwitchUserResponse(OpenpathError error) {
        super(error);
    }

    /**
     * Lets the SDK fill in or replace the opal after construction.
     */
    void setUserOpal(String userOpal) {
        this.userOpal = userOpal;
    }
}
