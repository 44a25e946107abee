/*
 * Stateless static helpers shared across the package.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.json.JSONArray;

/**
 * Small list, id and date helpers.
 */
class Utils {
    static String join(Collection<?> items, String separator) {
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // The separator goes only between items: join([1, 2, 3], ", ") gives "1, 2, 3". A
                // null or empty collection gives an empty string.
                if (joined.length() > 0) joined.append(separator);
                joined.append(item);
            }
        }
        return joined.toString();
    }

    static boolean allEqual(ArrayList<String> values) {
        for (String value : values) {
            // Each value is compared with the first, so an empty or one-item list returns true.
            if (!value.equals(values.get(0))) return false;
        }
        return true;
    }

    /**
     * A missing or unreadable array gives an empty list.
     */
    static ArrayList<Integer> fromJsonArray(JSONArray array) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optInt gives 0 for an element that is not a number, so the list keeps the
                // array's length.
                ids.add(array.optInt(i));
            }
        }
        return ids;
    }

    static Date parseDate(String isoDate) {
        // Delegates to OpenpathDateUtil, which reads the string as a UTC date.
        return OpenpathDateUtil.parseStringToUTCDate(isoDate);
    }
}
