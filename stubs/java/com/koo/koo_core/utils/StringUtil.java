// Stand-in for the maker's string helper com.koo.koo_core.utils.StringUtil (not served): the null-or-empty check.
package com.koo.koo_core.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
