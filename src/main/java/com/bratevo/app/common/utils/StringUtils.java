/*
 * Treats null and zero-length strings alike; a string of only whitespace counts as content.
 */
package com.bratevo.app.common.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
