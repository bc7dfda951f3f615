package com.ixleria.toefl2019.utils;

/**
 * 手机号显示处理
 */
public class PhoneUtil {

    /**
     * Hides the middle four digits of an 11-digit mobile number: "13812345678" gives "138****5678". Any other
     * value is returned as it is.
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
