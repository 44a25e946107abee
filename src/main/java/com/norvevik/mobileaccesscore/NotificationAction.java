/*
 * Pairs each notification button with the intent action string it sends and the short type string
 * that names it.
 */
package com.norvevik.mobileaccesscore;

/**
 * The buttons of the service's notification: each sends an intent with its action and type.
 */
enum NotificationAction {
    DISABLE_SERVICE("com.norvevik.mobileaccesscore.DISABLE_SERVICE", "disableService"),
    LEARN_MORE("com.norvevik.mobileaccesscore.LEARN_MORE", "learnMore");

    private final String intentFilter;
    private final String actionType;

    NotificationAction(String intentFilter, String actionType) {
        this.intentFilter = intentFilter;
        this.actionType = actionType;
    }

    String getIntentFilter() {
        return intentFilter;
    }

    String getActionType() {
        return actionType;
    }
}
