/*
 * Holds the SDK version as a single string field.
 */
package com.norvevik.mobileaccesscore;

/**
 * The SDK's version.
 */
public class OpenpathSdkVersion {
    public String version;

    OpenpathSdkVersion(String version) {
        this.version = version;
    }
}
