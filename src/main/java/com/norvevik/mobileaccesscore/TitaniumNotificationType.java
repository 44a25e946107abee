/*
 * Kinds of notification the module raises: a Bluetooth LE error or a reader nearby.
 */
package com.norvevik.mobileaccesscore;

public enum TitaniumNotificationType {
    BLE_ERROR,
    READER_NEARBY
}
