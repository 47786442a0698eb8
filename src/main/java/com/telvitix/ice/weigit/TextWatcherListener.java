package com.telvitix.ice.weigit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an EditText with spaces. Type "idCard" splits an ID number as
 * region (6), birth date (8) and the rest: "110101 19900307 1234". The watcher attaches itself to
 * the EditText, so the caller need not keep it.
 */
public class TextWatcherListener implements TextWatcher {

    private final String mType;
    private final EditText mEditText;
    private boolean mFormatting;

    public TextWatcherListener(String type, EditText editText) {
        mType = type;
        mEditText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting || !"idCard".equals(mType)) {
            return;
        }
        String raw = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i == 6 || i == 14) {
                formatted.append(' ');
            }
            formatted.append(raw.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            mFormatting = true;
            mEditText.setText(formatted);
            mEditText.setSelection(mEditText.getText().length());
            mFormatting = false;
        }
    }
}
