/*
 * Returns the alternative when value is null or empty, and value itself otherwise.
 */
package com.fenvevo.merchant.reader.util;

public final class StringUtils {
    public static String getAltString(String value, String alternative) {
        return value == null || value.isEmpty() ? alternative : value;
    }
}
