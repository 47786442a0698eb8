package com.telvitix.ice.utils;

import android.view.View;

public class ViewFindUtils {

    /**
     * findViewById typed by the caller's variable.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
