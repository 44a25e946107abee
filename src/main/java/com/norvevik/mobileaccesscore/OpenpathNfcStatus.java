/*
 * Reports NFC capability as three flags on an OpenpathResponse. A status is built either with the
 * flags or with an error, never both.
 */
package com.norvevik.mobileaccesscore;

/**
 * Whether the device has NFC and card emulation and whether NFC is on; or the error that kept the
 * SDK from telling.
 */
public class OpenpathNfcStatus extends OpenpathResponse {
    public boolean isNfcSupported;
    public boolean isNfcHceSupported;
    public boolean isNfcEnabled;

    OpenpathNfcStatus(boolean isNfcSupported, boolean isNfcHceSupported, boolean isNfcEnabled) {
        this.isNfcSupported = isNfcSupported;
        this.isNfcHceSupported = isNfcHceSupported;
        this.isNfcEnabled = isNfcEnabled;
    }

    /**
     * The flags stay false here, so callers must check hasError before reading them.
     */
    OpenpathNfcStatus(OpenpathError error) {
        super(error);
    }
}
