/*
 * Dialog that displays the account and password passed to its constructor and exposes its login
 * button so the caller can attach a click handler. The values are written into the text views
 * during onCreate, and getPlayBestAccountLoginButton returns null until then. Back presses and
 * outside touches do not dismiss it, so it closes only through code the caller wires up.
 */
package com.dorratra.sdk.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.device.ScreenUtils;

public class ShowAccountAndPasswordDialog extends Dialog {

    private TextView accountTv;
    private TextView passwordTv;
    private final String account;
    private final String password;
    private View play_best_account_login_button;

    public ShowAccountAndPasswordDialog(Context context, String account, String password) {
        super(context, R.style.drarorex_tips_dialog_style);
        this.account = account;
        this.password = password;
    }

    public View getPlayBestAccountLoginButton() {
        return play_best_account_login_button;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.getInstance().setDialogScreen(getWindow());
        setContentView(R.layout.fragment_drarorex_show_account_and_password);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back press; repeats fall to default handling, which does not
                // close the dialog because it is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        accountTv = findViewById(R.id.play_best_account_login_account_edittext);
        passwordTv = findViewById(R.id.play_best_account_login_password_edittext);
        play_best_account_login_button = findViewById(R.id.play_best_account_login_button);
        accountTv.setText(account);
        passwordTv.setText(password);
    }


}
