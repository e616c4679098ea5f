/*
 * Keeps a submit button in step with a set of fields. One shared TextWatcher re-checks every field
 * after any change, and the button is enabled, clickable and given the normal background only when
 * no field is empty.
 */
package com.dorratra.sdk.common.edittext;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratra.sdk.R;

/**
 * Enables a page's button only while every one of its fields has text.
 */
public class CheckEditTextContent {

    private static final CheckEditTextContent INSTANCE = new CheckEditTextContent();

    private CheckEditTextContent() {
    }

    public static CheckEditTextContent getInstance() {
        return INSTANCE;
    }

    public void setMonitorEditText(TextView button, EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(button, editTexts);
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Runs once straight away so the button's state matches any text already present before
        // the first keystroke. Each call adds new watchers, so calling it twice for the same
        // fields runs the check twice.
        update(button, editTexts);
    }

    private static void update(TextView button, EditText[] editTexts) {
        // Starts true, so with no fields at all the button is enabled; a field holding only spaces
        // counts as filled.
        boolean filled = true;
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText())) {
                filled = false;
                break;
            }
        }
        button.setEnabled(filled);
        button.setClickable(filled);
        button.setBackgroundResource(filled ? R.drawable.drarorex_button_shape : R.drawable.drarorex_button_gray_shape);
    }
}
