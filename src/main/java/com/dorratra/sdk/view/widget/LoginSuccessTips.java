/*
 * Shows a short-lived login banner on top of the current activity's content. show inflates it,
 * wires the switch-account button and an upward-swipe gesture, fills in the account name and icon,
 * and schedules a slide-out after 2 seconds. Only then does it end the loading dialogs and clear
 * navigation state. The banner leaves by the slide-out, by a swipe up, or at once through the
 * switch-account button. show and its helpers read the activity and user from SdkManager, so an
 * activity must be set before show.
 */
package com.dorratra.sdk.view.widget;

import android.animation.Animator;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.FastLoginTools;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.Utils;
import com.dorratra.sdk.common.device.ScreenUtils;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.model.DraroRexUserModel;
import com.drarorex.core.util.pack.PackUtils;

public class LoginSuccessTips {

    public static LoginSuccessTips getInstance() {
        return SingletonHolder.getInstance();
    }

    public void dismissLoading() {
        FastLoginTools.getInstance().endLoading();
        LoadingDialogUtils.getInstance().endLoading();
    }

    /**
     * Clears the manager's fragment list and router, skipping either when it is null, then hands
     * off to LoadingDialogUtils.finishActivity.
     */
    public void finishActivity() {
        if (SdkManager.getInstance().getFragmentList() != null) {
            SdkManager.getInstance().getFragmentList().clear();
        }
        if (SdkManager.getInstance().getRouterManager() != null) {
            SdkManager.getInstance().getRouterManager().clear();
        }
        LoadingDialogUtils.getInstance().finishActivity();
    }

    private void setContent(TextView accountTextView, ImageView typeImageView) {
        DraroRexUserModel currentUser = SdkManager.getInstance().getCurrentUser();
        if (currentUser == null) return;
        // Starts from the guest icon and the generic welcome text; a non-null user name replaces
        // the text, and a name that passes the mail check also switches to the mailbox icon.
        int currentResult = R.drawable.drarorex_login_guest;
        String currentContent = SdkManager.getInstance().getActivity().getString(R.string.drarorex_welcome_login_success);
        String userName = currentUser.getUsername();
        if (userName != null) {
            if (Utils.REGULAR_MAIL(userName)) {
                currentResult = R.drawable.drarorex_login_mailbox;
            }
            currentContent = currentUser.getUsername();
        }
        accountTextView.setText(currentContent);
        typeImageView.setImageDrawable(SdkManager.getInstance().getActivity().getDrawable(currentResult));
    }

    private void setResult(ViewGroup container, View viewChild) {
        // Slides the banner to y = -500 over 500 ms and detaches it when the animation ends; both
        // the 2-second timer and the swipe use this.
        viewChild.animate().y(-500).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                container.removeView(viewChild);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    private void setListener(ViewGroup container, View viewChild) {
        ImageView imageView = viewChild.findViewById(R.id.swithc_account_iv);
        // INVISIBLE keeps the button's space in the layout when switching is disabled.
        imageView.setVisibility(SdkManager.getInstance().getConfig().isShowSwitchButton() ? View.VISIBLE : View.INVISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the banner at once, skipping the slide-out, before switching accounts.
                container.removeView(viewChild);
                SdkManager.getInstance().switchAccount();
            }
        });
        viewChild.setOnTouchListener(new View.OnTouchListener() {
            public float startY;
            public float currentY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        currentY = startY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only an upward drag of more than 25 px counts. From y 120 to 80, sd =
                        // -40 and the banner slides out; to 100, sd = -20, or on any downward
                        // drag, nothing happens.
                        float sd = currentY - startY;
                        if (sd < 0 && Math.abs(sd) > 25) setResult(container, viewChild);
                        break;
                }
                // Consuming DOWN keeps MOVE and UP coming to this listener for the rest of the
                // gesture.
                return true;
            }
        });
    }

    public void show() {
        ScreenUtils.getInstance().invokeResource(SdkManager.getInstance().getActivity());
        final ViewGroup container = SdkManager.getInstance().getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the container for layout params, but not attached until content and
        // padding are set.
        View viewChild = SdkManager.getInstance().getActivity().getLayoutInflater().inflate(R.layout.layout_drarorex_login_success_tips, container, false);
        ImageView typeImageView = viewChild.findViewById(R.id.login_type_iv);
        TextView accountTextView = viewChild.findViewById(R.id.account_tv);
        setListener(container, viewChild);
        viewChild.setAnimation(AnimationUtils.loadAnimation(SdkManager.getInstance().getActivity(), R.anim.drarorex_popup_anim_fade_in));
        setContent(accountTextView, typeImageView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(container, viewChild);
            }
        }, 2000);
        int screenWidthForPortrait = Utils.getScreenWidth(SdkManager.getInstance().getActivity());
        RelativeLayout relativeLayout = viewChild.findViewById(R.id.play_best_login_success_tips_relativelayout);
        int defHeight;
        // Landscape uses an 80 px top offset and half the screen width for the banner body, e.g.
        // 540 of 1080 px; other orientations keep the layout width with a 150 px offset.
        if ("sensorLandscape".equals(PackUtils.getInstance().getSDKParams().getString("screenOrientation", ""))) {
            defHeight = 80;
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            params.width = (int) (screenWidthForPortrait * 0.5);
            relativeLayout.setLayoutParams(params);
        } else {
            defHeight = 150;
        }
        viewChild.setPadding(0, defHeight, 0, 0);
        container.addView(viewChild);
        dismissLoading();
        finishActivity();
    }

    public static class SingletonHolder {

        public final static LoginSuccessTips instance = new LoginSuccessTips();

        public static LoginSuccessTips getInstance() {
            return instance;
        }
    }

}
