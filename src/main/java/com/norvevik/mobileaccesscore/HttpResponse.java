/*
 * Pairs an HTTP status code with the raw body text.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cloud API's answer: its status code and JSON body.
 */
class HttpResponse {
    private final int code;
    private final String body;

    HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    int getCode() {
        return code;
    }

    /**
     * The body is parsed again on every call. Text that is not a JSON object throws JSONException.
     */
    JSONObject getBody() throws JSONException {
        return new JSONObject(body);
    }
}
