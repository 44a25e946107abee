/*
 * Wraps an HTTP status code and body; toJson hands back the body exactly as the parent's getBody
 * gives it.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a paged cloud request.
 */
class ApiResult extends HttpResponse {
    ApiResult(int code, String body) {
        super(code, body);
    }

    JSONObject toJson() throws JSONException {
        return getBody();
    }
}
