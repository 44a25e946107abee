/*
 * Result of unprovisioning: either an error passed to the base class, or a userOpal value together
 * with a reason code and its description.
 */
package com.norvevik.mobileaccesscore;

public class OpenpathUnprovisionResponse extends OpenpathResponse {
    public String userOpal;
    public int reasonCode;
    public String reasonDescription;

    public OpenpathUnprovisionResponse(OpenpathError error) {
        super(error);
    }

    public OpenpathUnprovisionResponse(String userOpal, int reasonCode, String reasonDescription) {
        this.userOpal = userOpal;
        this.reasonCode = reasonCode;
        this.reasonDescription = reasonDescription;
    }
}
