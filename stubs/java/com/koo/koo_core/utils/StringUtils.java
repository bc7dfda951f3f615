// Stand-in for the maker's string helpers (com.koo.koo_core.utils.StringUtils, not served): the null-or-empty check.
package com.koo.koo_core.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
