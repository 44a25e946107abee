/*
 * Carries the outcome of one request: the request id, a status code and a numeric code, an
 * optional item reference, plain and localized result, description and tip texts, and an
 * information link. toBundle flattens all of these into an Android Bundle.
 */
package com.norvevik.mobileaccesscore;

import android.os.Bundle;

public class OpenpathRequestResponse {

    public int requestId;
    public int statusCode;
    public int intCode;
    public Integer itemId;
    public String itemType;
    public String result;
    public String localizedResult;
    public String description;
    public String localizedDescription;
    public String tip;
    public String localizedTip;
    public String moreInformationLink;

    /**
     * The constructor is package-private, so only code in this package builds these responses.
     */
    OpenpathRequestResponse( int requestId, int statusCode, int intCode, Integer itemId, String itemType,
                             String result, String localizedResult, String description, String localizedDescription,
                             String tip, String localizedTip, String moreInformationLink) {
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.intCode = intCode;
        this.itemId = itemId;
        this.itemType = itemType;
        this.result = result;
        this.localizedResult = localizedResult;
        this.description = description;
        this.localizedDescription = localizedDescription;
        this.tip = tip;
        this.localizedTip = localizedTip;
        this.moreInformationLink = moreInformationLink;
    }

    /**
     * Keys match the field names except statusCode, which is stored under "status". Null strings
     * are still stored under their keys, so every string key is present in the Bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("requestId", this.requestId);
        bundle.putInt("status", this.statusCode);
        bundle.putInt("intCode", this.intCode);
        // itemId is an Integer unboxed by putInt, so it is only stored when it is not null.
        if (this.itemId != null) {
            bundle.putInt("itemId", this.itemId);
        }
        bundle.putString("itemType", this.itemType);
        bundle.putString("result", this.result);
        bundle.putString("localizedResult", this.localizedResult);
        bundle.putString("description", this.description);
        bundle.putString("localizedDescription", this.localizedDescription);
        bundle.putString("tip", this.tip);
        bundle.putString("localizedTip", this.localizedTip);
        bundle.putString("moreInformationLink", this.moreInformationLink);
        return bundle;
    }
}
