/*
 * Base result type whose single error field decides success for every subclass.
 */
package com.norvevik.mobileaccesscore;

/**
 * The result of an SDK call: carries an error when the call failed.
 */
public class OpenpathResponse {
    public OpenpathError error;

    public OpenpathResponse() {
    }

    public OpenpathResponse(OpenpathError error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null;
    }

    @Override
    public String toString() {
        // Prints, for example, OpenpathNfcStatus{ok}, or the class name with the error when one is
        // set.
        return getClass().getSimpleName() + (hasError() ? "{error=" + error + "}" : "{ok}");
    }
}
