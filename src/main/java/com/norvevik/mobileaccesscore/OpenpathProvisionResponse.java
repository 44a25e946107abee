/*
 * Turns the cloud's provisioning answer into a user and a credential, or carries an error instead.
 */
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.Credential;
import com.norvevik.mobileaccesscore.helium.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of provisioning: the provisioned user and the mobile credential made for this device.
 */
public class OpenpathProvisionResponse extends OpenpathResponse {
    public User user;
    public Credential credential;

    public OpenpathProvisionResponse(OpenpathError error) {
        super(error);
    }

    /**
     * Only fromJson builds a successful response, so error stays null on that path.
     */
    private OpenpathProvisionResponse(User user, Credential credential) {
        this.user = user;
        this.credential = credential;
    }

    /**
     * Reads the "data" of the cloud's answer to a used setup token: "user" and "credential".
     */
    static OpenpathProvisionResponse fromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Both keys are required: getJSONObject throws JSONException if either is missing or not
        // an object, and then the whole parse fails. Each part is re-serialized to a string and
        // handed to its own parser.
        return new OpenpathProvisionResponse(User.fromJson(jsonObject.getJSONObject("user").toString()),
                Credential.fromJson(jsonObject.getJSONObject("credential").toString()));
    }
}
