/*
 * Describes one reader found by a scan: the id and RSSI come at construction and the name comes
 * later through setName.
 */
package com.norvevik.mobileaccesscore;

/**
 * A reader in Bluetooth range, with its signal strength.
 */
public class OpenpathReader {
    public int id;
    public String name;
    public int rssi;

    OpenpathReader(int id, int rssi) {
        this.id = id;
        this.rssi = rssi;
    }

    /**
     * name stays null until this is called.
     */
    void setName(String name) {
        this.name = name;
    }
}
