/*
 * Trims a field's text back to a maximum length after every edit, instead of using a length
 * InputFilter. editTextCustomerChangedListener registers the cap watcher first and the caller's
 * watcher second on the same field.
 */
package com.dorratra.sdk.common.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Caps a field's length, through a TextWatcher since the fields' filters are taken by
 * NoChineseInputFilter.
 */
public class EditTextChangedListener {

    private static final EditTextChangedListener INSTANCE = new EditTextChangedListener();

    private EditTextChangedListener() {
    }

    public static EditTextChangedListener getInstance() {
        return INSTANCE;
    }

    public void editTextChangedListener(EditText editText, int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    // Deleting fires afterTextChanged again, but the text is then exactly
                    // maxLength long, so the second pass does nothing. With maxLength 6, a paste
                    // that makes "abcdefghij" leaves "abcdef".
                    s.delete(maxLength, s.length());
                }
            }
        });
    }

    /** Caps the length, and hands each change on to the caller's watcher too. */
    public void editTextCustomerChangedListener(EditText editText, int maxLength, TextWatcher watcher) {
        editTextChangedListener(editText, maxLength);
        editText.addTextChangedListener(watcher);
    }
}
