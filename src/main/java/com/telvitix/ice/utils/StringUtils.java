package com.telvitix.ice.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Resident ID number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Keeps the first keepStart and the last keepEnd characters and masks the rest with '*',
     * e.g. ("13812345678", 3, 4) gives "138****5678". Empty or too short text is returned as is.
     */
    public static String changeMessage(String str, int keepStart, int keepEnd) {
        if (TextUtils.isEmpty(str) || str.length() <= keepStart + keepEnd) {
            return str;
        }
        StringBuilder builder = new StringBuilder(str.substring(0, keepStart));
        for (int i = keepStart; i < str.length() - keepEnd; i++) {
            builder.append('*');
        }
        builder.append(str.substring(str.length() - keepEnd));
        return builder.toString();
    }
}
