/*
 * Declares a package-private class with no fields or methods.
 */
package com.norvevik.mobileaccesscore;

class ListUtils {
}
