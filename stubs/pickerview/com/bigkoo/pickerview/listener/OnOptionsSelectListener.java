/*
 * Stand-in for Android-PickerView 4.x listener.OnOptionsSelectListener: gets the chosen index of
 * each level (0 for levels the picker does not have) and the view that confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
