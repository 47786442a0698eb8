/*
 * Wraps android.util.Base64 with DEFAULT flags, which insert line breaks into encoded output;
 * decode builds the String with the platform default charset.
 */
package com.telvitix.ice.utils;

import android.util.Base64;

public class Base64Utils {
    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static String decode(String input) {
        return new String(Base64.decode(input, Base64.DEFAULT));
    }
}
