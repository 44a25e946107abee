/*
 * A plain holder for one accessible item: its type, ids, reader and camera id lists, display names
 * and color, and range and availability flags.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

public class OpenpathItem {
    public String type;
    public int id;
    public int acuId;
    public ArrayList<Integer> readerIds;
    public String name;
    public String orgName;
    public boolean isInRange;
    public String color;
    public boolean isAvailableInRange;
    public boolean isAvailableNearbyNotification;
    public boolean isAvailableOverrideUnlock;
    public ArrayList<Integer> cameraIds;

    /**
     * Package-private. Both lists are stored by reference, so later changes to the caller's lists
     * show up in this item.
     */
    OpenpathItem(String curType, int curId, int curAcuId, ArrayList<Integer> curReaderIds, String curName, String curOrgName, boolean curIsInRange, String curColor, boolean curIsAvailableInRange, boolean curIsAvailableNearbyNotification, boolean curIsAvailableOverrideUnlock, ArrayList<Integer> curCameraIds) {
        type = curType;
        id = curId;
        acuId = curAcuId;
        readerIds = curReaderIds;
        name = curName;
        orgName = curOrgName;
        isInRange = curIsInRange;
        color = curColor;
        isAvailableInRange = curIsAvailableInRange;
        isAvailableNearbyNotification = curIsAvailableNearbyNotification;
        isAvailableOverrideUnlock = curIsAvailableOverrideUnlock;
        cameraIds = curCameraIds;
    }
}
