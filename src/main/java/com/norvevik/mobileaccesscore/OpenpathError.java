/*
 * A public value object for SDK errors, with mutable public fields.
 */
package com.norvevik.mobileaccesscore;

/**
 * An SDK error: its "area-number" code, the message in US English and in the device's language,
 * and the exception behind it, if any.
 */
public class OpenpathError {
    public String code;
    public String message;
    public String localizedMessage;
    public Exception exception;

    public OpenpathError(String code, String message, String localizedMessage, Exception exception) {
        this.code = code;
        this.message = message;
        this.localizedMessage = localizedMessage;
        this.exception = exception;
    }

    @Override
    public String toString() {
        // Leaves out the localized message and the exception. A null field prints as "null".
        return code + " " + message;
    }
}
