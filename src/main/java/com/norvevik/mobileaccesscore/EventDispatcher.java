package com.norvevik.mobileaccesscore;

/**
 * Declared by the service; holds nothing yet.
 */
class EventDispatcher {
}
