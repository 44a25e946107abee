package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * mobile access credential store
 */
interface MobileAccessStore
{

    /**
     * add a credential.
     *
     * @param action object to be added to internal list.
     */
    void addCredential(NotificationAction action);

    /**
     * get all stored credentials.
     */
    ArrayList<NotificationAction> getCredentials();

    /**
     * start a session.
     */
    void startSession();

    /**
     * stop a session.
     */
    void stopSession();

    /**
     *   set a status for an acu.
     * @param itemId id of the item whose notification was tapped.
     * @param itemType type of that item.
     */
    void setStatus(int itemId, String itemType);

    /**
     * reset the store.
     */
    void reset();
    /**
     * get a list of all error codes.
     */
    HashMap<Integer, String> getErrorCodes();

    /**
     * set the store active or inactive.
     *
     * @param active boolean value to set as active (true) or inactive.
     */
    void setActive(boolean active);

    /**
     * checks whether the store is active.
     *
     * @return true if active.
     */
    boolean isActive();
}
