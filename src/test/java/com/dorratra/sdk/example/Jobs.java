/*
 * Shared helpers that drive the example game and the SDK's pages under Robolectric. Network
 * answers come back on other threads, so waitUntil alternates between draining the main looper and
 * polling a condition. Most helpers idle the looper after a click so that work posted by the click
 * runs. The usual order is startGame or startLoggedIn, then waitForCallback, then openSdkPage or
 * openPanel to build the activity the SDK asked for, then type and tap on it. startLoggedIn calls
 * saveAccounts before it starts the game.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorratra.sdk.R;
import com.dorratra.sdk.common.MD5;
import com.dorratra.sdk.common.SpUtils;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.PlatformServer;

/** What the job tests share: starting the example game and waiting for the SDK's answers. */
public final class Jobs {

    private Jobs() {
    }

    public static ExampleGameActivity startGame() {
        // setup() runs the activity through create, start and resume, so the game's own start-up
        // calls into the SDK have begun when this returns.
        return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; the network answers on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The limit is ten seconds of real time. Each round idles the looper, checks the
        // condition, then sleeps 10 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test error instead of letting the loop run on.
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so the caller never continues after a timeout.
        fail("timed out waiting for " + what);
    }

    /** Opens the SDK page that the game's last call asked for, as Android would. */
    public static DraroRexActivity openSdkPage(ExampleGameActivity game) {
        Intent intent = null;
        // Drains every started intent and keeps the last one aimed at DraroRexActivity. If none
        // matches, intent stays null and the activity is built without one.
        for (Intent next = shadowOf(game).getNextStartedActivity(); next != null; next = shadowOf(game).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DraroRexActivity.class.getName())) {
                intent = next;
            }
        }
        DraroRexActivity page = Robolectric.buildActivity(DraroRexActivity.class, intent).setup().get();
        // Idling after setup runs the page's posted work before the test looks for its views.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    public static void type(DraroRexActivity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    public static void tap(DraroRexActivity page, int id) {
        View view = page.findViewById(id);
        view.performClick();
        // Idling after the click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass, e.g. beyond the SDK's one-second guard against double taps. */
    public static void pause(long millis) {
        // Uses waitUntil so the looper keeps running while real time passes; for example,
        // pause(1100) gets past a one-second guard.
        long end = System.currentTimeMillis() + millis;
        waitUntil("time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** The float icon on the game's screen, or null. */
    public static View floatIcon(android.app.Activity game) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches the game's whole window by content description, then keeps only an exact match,
        // because findViewsWithText also accepts views whose description merely contains the text.
        game.getWindow().getDecorView().findViewsWithText(found, "Account", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if ("Account".contentEquals(view.getContentDescription())) {
                return view;
            }
        }
        return null;
    }

    /** Saved accounts on the device (newest first), as an earlier login leaves them. */
    public static void saveAccounts(PlatformServer server, boolean autoLogin, String... usernames) {
        // Each entry mirrors a login record: the plain PASSWORD, the server's uin, an empty token
        // and login type ap. Entries keep the order of the usernames given, with the first treated
        // as newest.
        JSONArray history = new JSONArray();
        for (String username : usernames) {
            JSONObject user = new JSONObject();
            user.put("username", username);
            user.put("password", PASSWORD);
            user.put("uin", server.account(username).uin);
            user.put("token", "");
            user.put("login_type", "ap");
            history.add(user);
        }
        Context app = RuntimeEnvironment.getApplication();
        // OldAccountTest reads the same history key back through SpUtils.
        SpUtils.setSpString(app, "drarorex_login_history", history.toJSONString());
        SpUtils.setSpBoolean(app, "is_auto_login", autoLogin);
    }

    /** The password of the accounts that tests create. */
    public static final String PASSWORD = "secret-pass1";

    /** An account on the stand-in server, with PASSWORD. */
    public static void createAccount(PlatformServer server, String username) {
        // The server is given the MD5 of PASSWORD, so it holds the hash rather than the password
        // itself.
        server.createAccount(username, MD5.getMD5Str(PASSWORD));
    }

    /** The dialog on screen: its two buttons, by their place. */
    public static void tapDialogButton(int id) {
        // Only the latest dialog is searched, so it must already be showing; the button is picked
        // by its id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the saved account in by itself, as a game start does, and lets the mail and notices that follow arrive. */
    public static ExampleGameActivity startLoggedIn(PlatformServer server, String username) {
        // With auto-login on, the game logs in by itself, so callback 10000 arrives without any
        // page being opened.
        saveAccounts(server, true, username);
        ExampleGameActivity game = startGame();
        waitForCallback(game, 10000);
        // Three simulated seconds cover the mail request at one second and the notices at three,
        // and pause(200) gives their network answers real time to land.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        pause(200);
        // Clearing the list lets callers wait for new codes without matching the login's own
        // callback.
        game.callbacks.clear();
        // the unread notices' page is left unopened
        while (shadowOf(game).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return game;
    }

    /** Taps the float icon, as a finger would. */
    public static void tapFloatIcon(android.app.Activity game) {
        // The touch pair goes to the parent of the view that carries the description.
        View icon = (View) floatIcon(game).getParent();
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, with no movement between them, are what
        // make up the tap.
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the account panel from the float icon. */
    public static DraroRexActivity openPanel(ExampleGameActivity game) {
        tapFloatIcon(game);
        return openSdkPage(game);
    }

    /** Taps the row at this position of a list on an SDK page. */
    public static void tapRow(DraroRexActivity page, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(listId);
        // Measuring and laying out make the RecyclerView create its rows; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the saved-accounts list under the account field of a login page. */
    public static android.widget.ListView openSavedAccountsList(DraroRexActivity page) {
        tap(page, R.id.play_best_history_login_account_expend_icon);
        // The list lives in a PopupWindow, not in the page, so it is found through the latest
        // popup the application showed.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.play_best_history_login_expend_list);
    }

    public static void waitForCallback(ExampleGameActivity game, int code) {
        // Callbacks are stored as "code message", so matching the code plus a space keeps 1000
        // from matching 10000.
        waitUntil("callback " + code, () -> game.callbacks.stream().anyMatch(c -> c.startsWith(code + " ")));
    }
}
