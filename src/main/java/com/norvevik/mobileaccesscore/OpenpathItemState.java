/*
 * Holds the scheduled state of one item, given by its id and type, as six boolean flags. toJson
 * writes the fields to a JSON object under keys named after them, and toString gives a readable
 * form for logs. Unlike the status classes' static helpers, toJson passes a JSONException to its
 * caller instead of returning null.
 */
package com.norvevik.mobileaccesscore;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathItemState {

    public OpenpathItemState(
            int itemId,
            String itemType,
            boolean isScheduledUnlocked,
            boolean isScheduledNoAccess,
            boolean isScheduledRemoteUnlockAllowed,
            boolean isScheduledTouchAllowed,
            boolean isScheduledOverrideAllowed,
            boolean isScheduledAvailableRevert
    ) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.isScheduledUnlocked = isScheduledUnlocked;
        this.isScheduledNoAccess = isScheduledNoAccess;
        this.isScheduledRemoteUnlockAllowed = isScheduledRemoteUnlockAllowed;
        this.isScheduledTouchAllowed = isScheduledTouchAllowed;
        this.isScheduledOverrideAllowed = isScheduledOverrideAllowed;
        this.isScheduledAvailableRevert = isScheduledAvailableRevert;
    }

    /**
     * A null itemType is left out of the object, because org.json removes a key put with a null
     * value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject itemState = new JSONObject();

        itemState.put("itemId", itemId);
        itemState.put("itemType", itemType);
        itemState.put("isScheduledUnlocked", this.isScheduledUnlocked);
        itemState.put("isScheduledNoAccess", this.isScheduledNoAccess);
        itemState.put("isScheduledRemoteUnlockAllowed", this.isScheduledRemoteUnlockAllowed);
        itemState.put("isScheduledTouchAllowed", this.isScheduledTouchAllowed);
        itemState.put("isScheduledOverrideAllowed", this.isScheduledOverrideAllowed);
        itemState.put("isScheduledAvailableRevert", this.isScheduledAvailableRevert);

        return itemState;
    }

    /**
     * Public and mutable, so toJson and toString show whatever values the fields hold when they
     * are called.
     */
    public int itemId;
    public String itemType;
    public boolean isScheduledUnlocked;
    public boolean isScheduledNoAccess;
    public boolean isScheduledRemoteUnlockAllowed;
    public boolean isScheduledTouchAllowed;
    public boolean isScheduledOverrideAllowed;
    public boolean isScheduledAvailableRevert;

    /**
     * Only itemType is wrapped in single quotes, so item 7 of type "door" with all flags false
     * reads OpenpathItemState{itemId=7, itemType='door', isScheduledUnlocked=false, ...
     * isScheduledAvailableRevert=false}.
     */
    @Override
    public String toString() {
        return "OpenpathItemState{" +
                "itemId=" + itemId +
                ", itemType='" + itemType + '\'' +
                ", isScheduledUnlocked=" + isScheduledUnlocked +
                ", isScheduledNoAccess=" + isScheduledNoAccess +
                ", isScheduledRemoteUnlockAllowed=" + isScheduledRemoteUnlockAllowed +
                ", isScheduledTouchAllowed=" + isScheduledTouchAllowed +
                ", isScheduledOverrideAllowed=" + isScheduledOverrideAllowed +
                ", isScheduledAvailableRevert=" + isScheduledAvailableRevert +
                '}';
    }
}
