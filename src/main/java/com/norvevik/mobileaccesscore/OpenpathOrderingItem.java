/*
 * Forms a tree in display order: each item has an id, a type and its child items.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/**
 * One item in the order the items are shown, with the items nested under it.
 */
public class OpenpathOrderingItem {
    public int id;
    public String type;
    /**
     * Starts empty and is never null, so callers can add children or iterate without a check.
     */
    public ArrayList<OpenpathOrderingItem> subItems = new ArrayList<>();

    OpenpathOrderingItem(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
