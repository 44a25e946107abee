/*
 * Lists the cloud environments. Each has the name its credentials are stored under and the single
 * character readers advertise for it.
 */
package com.norvevik.mobileaccesscore;

/**
 * The door cloud's environments: the name a user's credential is stored under and the character
 * a reader advertises for it.
 */
enum OpenpathEnvironment {
    PROD("prod", 'p'),
    PRODEU1("prodeu1", 'e'),
    DEV("dev", 'd');

    private final String env;
    private final char advChar;

    OpenpathEnvironment(String env, char advChar) {
        this.env = env;
        this.advChar = advChar;
    }

    String env() {
        return env;
    }

    char advChar() {
        return advChar;
    }
}
