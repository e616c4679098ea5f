/*
 * Modal loading dialog that closes itself after 16 seconds, driven by two CountDownTimers and a
 * Handler that share the TIME counter. Showing it resets state and starts the silent
 * countDownTimer. A later showLoadingMessage swaps in showLoadingMessageDownTimer, whose
 * one-second ticks post to the handler so the label counts down. Either timer's onFinish dismisses
 * the dialog, with a network-error toast only in the message mode, and dismissing cancels both
 * timers.
 */
package com.dorratra.sdk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.ToastUtil;
import com.dorratra.sdk.common.device.ScreenUtils;

public class LoadingDailog extends Dialog {
    private final Activity activity;
    private String message;
    private boolean isCancelOutside;
    private boolean isTransparent;
    private boolean isCancelable;
    private TextView progresTextView;
    /**
     * Seconds left; reset to 16 on show and by showLoadingMessage, decremented by the handler and
     * set to 0 on dismiss.
     */
    private int TIME = 16;
    /**
     * True only after showLoadingMessage and cleared on each show, so only that mode toasts on
     * timeout.
     */
    private boolean isNeededToast = false;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // TIME starts at 16 and drops by one per message, so the label reads 15, 14 … 1.
            // The last tick leaves 0 for the timer's onFinish; below 0 (after a dismiss) stops the
            // timer and dismisses.
            TIME--;
            if (TIME > 0 && progresTextView != null) {
                progresTextView.setVisibility(View.VISIBLE);
                progresTextView.setText(String.format(activity.getString(R.string.drarorex__loading), TIME));
            }
            if (TIME < 0) {
                if (showLoadingMessageDownTimer != null) {
                    showLoadingMessageDownTimer.cancel();
                }
                // Dismiss is skipped once the activity is finishing or the dialog has no window.
                if (getWindow() != null
                        && activity != null
                        && !activity.isFinishing()) {
                    dismiss();
                }
            }
        }
    };
    /**
     * Same 16-second span as countDownTimer, but its ticks drive the label; it is started only by
     * showLoadingMessage.
     */
    CountDownTimer showLoadingMessageDownTimer = new CountDownTimer(16 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onFinish() {
            dismiss();
            if (activity != null && isNeededToast) {
                ToastUtil.show(activity, activity.getString(R.string.drarorex_network_error));
            }
        }
    };

    /**
     * Silent timeout started on show; its empty onTick means no label appears until
     * showLoadingMessage replaces it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(16 * 1000, 1000) {

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            dismiss();
            if (activity != null && isNeededToast) {
                ToastUtil.show(activity, activity.getString(R.string.drarorex_network_error));
            }
        }
    };

    public LoadingDailog(Activity activity) {
        super(activity, R.style.drarorex_loading_style);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read only here, so setTransparent must be called before the dialog is first
        // created.
        if (isTransparent) {
            getWindow().setDimAmount(0);
        }
        ScreenUtils.getInstance().setDialogScreen(getWindow());
        setContentView(R.layout.layout_drarorex_dialog_loading);
        // This goes through the override, so isCancelable becomes false too; back and outside
        // touches do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        progresTextView = findViewById(R.id.play_best_progress_text_view);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each show starts a fresh silent timeout: the counter and toast flag are reset,
                // the label is hidden, and a message timer left from an earlier showing is
                // stopped.
                TIME = 16;
                isNeededToast = false;
                progresTextView.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                if (showLoadingMessageDownTimer != null) {
                    showLoadingMessageDownTimer.cancel();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (showLoadingMessageDownTimer != null) {
                    showLoadingMessageDownTimer.cancel();
                }
                // With TIME at 0, this message and any tick still queued go below 0 and take the
                // stop branch, so the label cannot reappear after dismiss.
                TIME = 0;
                handler.sendEmptyMessage(1);
            }
        });
    }

    public void setCancelOutside(boolean cancel) {
        isCancelOutside = cancel;
    }

    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        isCancelable = cancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransparent(boolean transparent) {
        isTransparent = transparent;
    }

    /**
     * 实现currentActivity页面超时提示语提示
     */
    public void showLoadingMessage() {
        // Restarts the timeout from this call with a visible countdown: the silent timer is
        // cancelled and the ticking timer is started from 16 seconds. A show after this call
        // cancels the ticking timer and clears the toast flag again.
        TIME = 16;
        isNeededToast = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (showLoadingMessageDownTimer != null) {
            showLoadingMessageDownTimer.start();
        }
    }

}
