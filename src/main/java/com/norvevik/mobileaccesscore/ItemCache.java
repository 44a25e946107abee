package com.norvevik.mobileaccesscore;

/**
 * Declared by the service; holds nothing yet.
 */
class ItemCache<T> {
}
