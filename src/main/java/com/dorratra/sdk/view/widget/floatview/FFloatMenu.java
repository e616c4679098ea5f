/*
 * Builds the float icon by hand as a FrameLayout attached to the activity's decor view, so it sits
 * over the game without a separate window. The constructor places it from the saved
 * float_x/float_y or a default. Every settle() snaps it to the current side, saves its position
 * and restarts the half-hide timer on the main-thread handler. DragListener drives all movement: a
 * drag updates the side in position, and a touch that does not move counts as a tap that calls
 * open.
 */
package com.dorratra.sdk.view.widget.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.SpUtils;

/**
 * The float icon: a logo on the game activity's window that the player can drag, that settles at
 * the nearer side and keeps its place under float_x/float_y, half hides after a while, shows a red
 * dot when there is news, and calls open(position) when tapped.
 */
public class FFloatMenu {

    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;
    private static final int LOGO_SIZE_DP = 48;

    private final FFloatMenuBuilder builder;
    private final Activity activity;
    private final FrameLayout floatView;
    private final ImageView logoView;
    private final View redDotView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so that removeCallbacks can find and cancel the exact task
     * that postDelayed queued.
     */
    private final Runnable halfHide = this::halfHide;
    private OnMenuClickListener onMenuClickListener;
    private int position;

    public interface OnMenuClickListener {
        void open(int position);

        void dismiss();

        void onItemClick(int position);
    }

    FFloatMenu(FFloatMenuBuilder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        int logoSize = dp(LOGO_SIZE_DP);

        floatView = new FrameLayout(activity);
        logoView = new ImageView(activity);
        logoView.setImageResource(builder.logoRes);
        logoView.setContentDescription("Account");
        floatView.addView(logoView, new FrameLayout.LayoutParams(logoSize, logoSize));
        redDotView = new View(activity);
        redDotView.setBackgroundResource(R.drawable.red_dot);
        redDotView.setVisibility(View.GONE);
        // A 10 dp dot in the top-end corner over the logo, hidden until setShowRedot(true).
        floatView.addView(redDotView, new FrameLayout.LayoutParams(dp(10), dp(10), Gravity.TOP | Gravity.END));
        floatView.setOnTouchListener(new DragListener());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(floatView, new FrameLayout.LayoutParams(logoSize, logoSize));

        int savedX = SpUtils.getSpInt(activity, "float_x", 0);
        int savedY = SpUtils.getSpInt(activity, "float_y", 0);
        // (0, 0) is read as nothing saved, so the icon starts on the builder's side, a third of
        // the way down; on a screen 1080 px tall that is y 360.
        if (savedX == 0 && savedY == 0) {
            position = builder.defPosition == POSITION_RIGHT ? POSITION_RIGHT : POSITION_LEFT;
            floatView.setY(screenHeight() / 3f);
        } else {
            // The side follows the icon's centre. With a 144 px logo on a screen 1920 px wide, a
            // saved x of 900 gives 972 > 960, so the icon goes right.
            position = savedX + logoSize / 2 > screenWidth() / 2 ? POSITION_RIGHT : POSITION_LEFT;
            floatView.setY(savedY);
        }
        settle();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    public void setShowRedot(boolean show) {
        redDotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Takes the icon off the screen. */
    public void hideFloat() {
        // The timer is cancelled first so that a pending half-hide does not move the detached
        // view. Nothing in this class attaches the view again.
        handler.removeCallbacks(halfHide);
        ViewGroup parent = (ViewGroup) floatView.getParent();
        if (parent != null) {
            parent.removeView(floatView);
        }
    }

    /** Brings the icon back in full sight, to half hide again after the set time. */
    public void hideMenu() {
        settle();
    }

    /** Moves the icon to its side, in full sight, and starts the half-hide countdown. */
    private void settle() {
        int logoSize = dp(LOGO_SIZE_DP);
        // On the right, a screen 1920 px wide with a 144 px logo and no margin gives x 1776; on
        // the left, the icon sits at its margin. Both coordinates are saved in pixels.
        float x = position == POSITION_RIGHT
                ? screenWidth() - logoSize - dp(builder.marginLogoRight)
                : dp(builder.marginLogoLeft);
        floatView.setX(x);
        floatView.setAlpha(1f);
        SpUtils.setSpInt(activity, "float_x", (int) x);
        SpUtils.setSpInt(activity, "float_y", (int) floatView.getY());
        handler.removeCallbacks(halfHide);
        // millisInFuture is taken as seconds, so 5 gives 5000 ms. Zero or less leaves the icon
        // fully shown.
        if (builder.millisInFuture > 0) {
            handler.postDelayed(halfHide, builder.millisInFuture * 1000L);
        }
    }

    private void halfHide() {
        int logoSize = dp(LOGO_SIZE_DP);
        int shown = Math.min(dp(builder.hideLogoSize), logoSize);
        // Only the shown pixels stay on screen. With 72 px shown of a 144 px logo, x is -72 on the
        // left and 1848 on the right of a 1920 px screen. Nothing is saved here, so the stored
        // spot stays the settled one.
        floatView.setX(position == POSITION_RIGHT ? screenWidth() - shown : shown - logoSize);
        floatView.setAlpha(builder.viewAlpha);
    }

    private void open() {
        if (builder.rotateLogo) {
            // A 360-degree turn over 300 ms. settle then brings the icon back into full sight
            // before the listener is told.
            logoView.animate().rotationBy(360f).setDuration(300).start();
        }
        settle();
        if (onMenuClickListener != null) {
            onMenuClickListener.open(position);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private int screenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Drags the icon; a touch that does not move is a tap. */
    private class DragListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private float startX;
        private float startY;
        private boolean dragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handler.removeCallbacks(halfHide);
                    floatView.setAlpha(1f);
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would shift coordinates relative to the view. Returning true keeps the
                    // following events coming.
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = floatView.getX();
                    startY = floatView.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Movement counts as a drag only past the system touch slop. Once past it, the
                    // touch stays a drag until the next down.
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        floatView.setX(startX + dx);
                        // x moves freely, since settle snaps it to a side on release, while y is
                        // clamped so the icon stays fully on screen vertically.
                        floatView.setY(Math.max(0, Math.min(screenHeight() - dp(LOGO_SIZE_DP), startY + dy)));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        position = floatView.getX() + dp(LOGO_SIZE_DP) / 2f > screenWidth() / 2f ? POSITION_RIGHT : POSITION_LEFT;
                        settle();
                    } else {
                        open();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch keeps the dragged y but snaps back to the side held before
                    // it, since position changes only on a release.
                    settle();
                    return true;
                default:
                    return false;
            }
        }
    }
}
