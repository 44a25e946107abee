/*
 * Parses the JSON reply of a user sync into typed parts. The user object is required; the app
 * version, credential actions, credential config and credential are optional, and each part goes
 * to its own parser as a JSON string. The error constructor builds a response that carries an
 * OpenpathError through the base class and leaves every field here null.
 */
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.Credential;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.CredentialConfig;
import com.norvevik.mobileaccesscore.helium.User;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathSyncUserResponse extends OpenpathResponse {
    public User user;
    public OpenpathAppVersion appVersion;
    public CredentialAction[] credentialActions;
    public CredentialConfig credentialConfig;
    public Credential credential;

    static OpenpathSyncUserResponse parseJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        // getJSONObject throws JSONException when "user" is missing or is not an object, so only
        // this key is mandatory; the others become null when they are absent or JSON null.
        User _user = User.fromJson(jsonObject.getJSONObject("user").toString());
        // The app version is read from the "titaniumVersion" key.
        OpenpathAppVersion _version = (jsonObject.has("titaniumVersion") && !jsonObject.isNull("titaniumVersion"))
                ? OpenpathAppVersion.parseJson(jsonObject.getJSONObject("titaniumVersion").toString())
                : null;
        CredentialAction[] _actions = (jsonObject.has("credentialActions") && !jsonObject.isNull("credentialActions"))
                ? CredentialAction.fromJsonArray(jsonObject.getJSONArray("credentialActions").toString())
                : null;
        CredentialConfig _config = (jsonObject.has("credentialConfig") && !jsonObject.isNull("credentialConfig"))
                ? CredentialConfig.fromJson(jsonObject.getJSONObject("credentialConfig").toString())
                : null;
        Credential _credential = (jsonObject.has("credential") && !jsonObject.isNull("credential"))
                ? Credential.fromJson(jsonObject.getJSONObject("credential").toString())
                : null;

        return new OpenpathSyncUserResponse(_user, _version, _actions, _config, _credential);
    }

    /**
     * The constructor is private, so parseJson is the only way to build a success response.
     */
    private OpenpathSyncUserResponse(User user, OpenpathAppVersion version, CredentialAction[] actions, CredentialConfig config, Credential credential) {
        this.user = user;
        this.appVersion = version;
        this.credentialActions = actions;
        this.credentialConfig = config;
        this.credential = credential;
    }


    public OpenpathSyncUserResponse(OpenpathError error) {
        super(error);
    }
}
