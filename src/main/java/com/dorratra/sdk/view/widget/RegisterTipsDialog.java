/*
 * Non-cancelable dialog presenting the registration terms. onCreate inflates the layout, wires
 * cancel to dismiss and builds the terms text. Callers get the agree and cancel views through the
 * getters and attach their own agree handling. Both getters return null until the dialog has been
 * created.
 */
package com.dorratra.sdk.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.device.ScreenUtils;
import com.dorratra.sdk.manager.SdkManager;

/**
 * @Des 注册协议弹窗
 */
public class RegisterTipsDialog extends Dialog {
    private final boolean isKo;
    private TextView mCancel;
    private TextView mSure;
    private TextView mContentText;

    public RegisterTipsDialog(Context context,boolean isKo) {
        super(context, R.style.drarorex_tips_dialog_style);
        this.isKo = isKo;
    }
    /**
     * Joins the rule strings with newlines, inserting the age-14 line after the general rules only
     * when isKo is true. The strings come from the manager's current activity, not from the
     * dialog's own context.
     */
    private void setRules() {
        Context context = SdkManager.getInstance().getActivity();
        String rules = context.getString(R.string.drarorex_accept_all_rules);
        if (isKo) {
            rules += "\n" + context.getString(R.string.drarorex_accept_all_rules_age_14);
        }
        rules += "\n" + context.getString(R.string.drarorex_game_rules);
        rules += "\n" + context.getString(R.string.drarorex_privacy_rules);
        mContentText.setText(rules);
    }

    public TextView getCancel() {
        return mCancel;
    }

    public TextView getSure() {
        return mSure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        ScreenUtils.getInstance().setDialogScreen(getWindow());
        setContentView(R.layout.layout_drarorex_register_tips_dialog);
        mContentText = findViewById(R.id.login_exit_dialog_content_text);
        mCancel = findViewById(R.id.login_exit_dialog_cancel);
        mSure = findViewById(R.id.login_exit_dialog_agree);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterTipsDialog.this.dismiss();
            }
        });
        setRules();
    }
}
