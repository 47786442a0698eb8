/*
 * Installs an input filter that keeps only the Han-script characters of each edit and drops the
 * rest.
 */
package com.telvitix.ice.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class IsChinese {

    /**
     * Lets only Chinese characters be typed into editText.
     */
    public static void IsChinese(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                        builder.append(c);
                    }
                }
                // Null tells the EditText to accept the edit unchanged; otherwise the kept
                // characters replace it, so pasting "a中b" inserts only "中".
                if (builder.length() == end - start) {
                    return null;
                }
                return builder.toString();
            }
        };
        // This replaces any filters set earlier on editText, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }
}
