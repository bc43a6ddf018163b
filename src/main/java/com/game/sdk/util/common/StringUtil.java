/*
 * True only for a non-null string of digits with at most one leading sign: -42 passes, while 4.2
 * and the empty string fail.
 */
package com.game.sdk.util.common;

public class StringUtil {

    public static boolean isInteger(String value) {
        return value != null && value.matches("[-+]?\\d+");
    }
}
