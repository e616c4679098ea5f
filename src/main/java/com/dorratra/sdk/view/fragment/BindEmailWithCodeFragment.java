/*
 * Page that binds an email to the account using an emailed code. The get-code text asks the
 * presenter to send a code to the typed address, and the action button sends the address and code
 * to bindEmail. While the page is resumed it listens to a shared seconds countdown from
 * TimeFactory. Each tick is handed to secondsHandler in a Message, and the handler keeps both
 * buttons unclickable until the count reads "0". An empty field stops either click silently, with
 * no message shown.
 */
package com.dorratra.sdk.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.code.SecondsWatcher;
import com.dorratra.sdk.common.code.TimeFactory;
import com.dorratra.sdk.common.edittext.CheckEditTextContent;
import com.dorratra.sdk.listener.BindEmailWithCodeView;
import com.dorratra.sdk.presenter.BindEmailWithCodePresenter;

public class BindEmailWithCodeFragment extends BaseFragment<BindEmailWithCodeView, BindEmailWithCodePresenter> implements BindEmailWithCodeView {

    private ImageView mCloseImage;
    private TextView mGetCodeText, mActionButton;
    private EditText mFirstEdittext, mSecondEditText;

    @Override
    public void createPresenter() {
        mPresenter = new BindEmailWithCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drarorex_bind_email;
    }

    @Override
    public void init() {
        super.init();
        initData();
    }

    private void initData() {

    }

    @Override
    public void initView(View view) {
        mCloseImage = view.findViewById(R.id.play_best_bind_or_unbind_email_close);
        mGetCodeText = view.findViewById(R.id.play_best_bind_or_unbind_email_get_code_text);
        mFirstEdittext = view.findViewById(R.id.play_best_bind_or_unbind_email_edittext);
        mSecondEditText = view.findViewById(R.id.play_best_bind_or_unbind_email_code_edittext);
        mActionButton = view.findViewById(R.id.play_best_bind_or_unbind_email_button);

        // Forces the address field visible, whatever visibility the layout gives it.
        mFirstEdittext.setVisibility(View.VISIBLE);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPress();
            }
        });
        mGetCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so an address made only of spaces counts as empty.
                String account = mFirstEdittext.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                mPresenter.getEmailCode(account);
            }
        });
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = mFirstEdittext.getText().toString().trim();
                String code = mSecondEditText.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                mPresenter.bindEmail(account, code);
            }
        });
        CheckEditTextContent.getInstance().setMonitorEditText(mActionButton, mFirstEdittext, mSecondEditText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is removed here and added back in onResume, so ticks only reach this page
        // between onResume and onPause.
        TimeFactory.creator(0).getTimeChange().removeWatcher(secondsWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        TimeFactory.creator(0).getTimeChange().addWatcher(secondsWatcher);
    }

    /**
     * Touches no views itself. It packs the seconds string into a message with what 0 and leaves
     * the button changes to secondsHandler.
     */
    SecondsWatcher secondsWatcher = new SecondsWatcher() {
        @Override
        public void updateSeconds(String sec) {
            Message message = new Message();
            message.what = 0;
            message.obj = sec;
            secondsHandler.sendMessage(message);
        }
    };

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler secondsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String seconds = (String) msg.obj;
                // Ignores ticks that arrive before initView has found the views.
                if (mGetCodeText != null) {
                    // Buttons are usable again only once the countdown reaches zero
                    if (seconds.equals("0")) {
                        mGetCodeText.setClickable(true);
                        mActionButton.setClickable(true);
                    } else {
                        mGetCodeText.setClickable(false);
                        mActionButton.setClickable(false);
                    }
                }
            }
        }
    };
}
