/*
 * Generic non-cancelable confirm dialog: onCreate inflates the layout and looks up its message,
 * cancel and confirm views, and callers fill the text and attach handlers through the getters.
 * Neither button has a handler of its own, so closing depends on what the caller attaches. The
 * getters return null before the dialog is created, so callers should set them up after show or
 * create.
 */
package com.dorratra.sdk.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.device.ScreenUtils;

public class TipsDialog extends Dialog {
    private final Context context;
    private TextView mCancelButton;
    private TextView mSureButton;
    private TextView mContentText;

    public TipsDialog(Context context) {
        super(context, R.style.drarorex_tips_dialog_style);
        this.context = context;
    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public TextView getCancelButton() {
        return mCancelButton;
    }

    public TextView getContentText() {
        return mContentText;
    }

    public TextView getSureButton() {
        return mSureButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        ScreenUtils.getInstance().setDialogScreen(getWindow());
        setContentView(R.layout.layout_drarorex_exit_dialog);
        mContentText = findViewById(R.id.login_exit_dialog_content_text);
        mCancelButton = findViewById(R.id.login_exit_dialog_cancel_button);
        mSureButton = findViewById(R.id.login_exit_dialog_agree_button);
    }
}
