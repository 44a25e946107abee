/*
 * A public value object for one lockdown plan. toJSON turns it into a JSON object.
 */
package com.norvevik.mobileaccesscore;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lockdown plan the user may trigger or revert.
 */
public class OpenpathLockdownPlan {
    public int id;
    public String name;
    public String opal;
    public int ordinal;
    public boolean isActive;
    public Date activeUntil;
    public Date stateChangedAt;
    public boolean canTrigger;
    public boolean canRevert;

    /**
     * Package-private, so only this package builds plans; the app reads the public fields.
     */
    OpenpathLockdownPlan(int id, String name, String opal, int ordinal, boolean isActive, Date activeUntil, Date stateChangedAt, boolean canTrigger, boolean canRevert) {
        this.id = id;
        this.name = name;
        this.opal = opal;
        this.ordinal = ordinal;
        this.isActive = isActive;
        this.activeUntil = activeUntil;
        this.stateChangedAt = stateChangedAt;
        this.canTrigger = canTrigger;
        this.canRevert = canRevert;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("opal", opal);
        json.put("ordinal", ordinal);
        json.put("isActive", isActive);
        // Dates go out as epoch milliseconds. A null date hands put a null value, which in
        // org.json leaves the key out instead of writing a JSON null.
        json.put("activeUntil", activeUntil != null ? activeUntil.getTime() : null);
        json.put("stateChangedAt", stateChangedAt != null ? stateChangedAt.getTime() : null);
        json.put("canTrigger", canTrigger);
        json.put("canRevert", canRevert);
        return json;
    }

    @Override
    public String toString() {
        // Shows only id, name and active state.
        return "OpenpathLockdownPlan{id=" + id + ", name='" + name + "', isActive=" + isActive + "}";
    }
}
