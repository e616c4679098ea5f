/*
 * Drives the overlay browser and the loading dialog under Robolectric, advancing the main looper
 * by hand. Each step that posts work is followed by idle() or idleFor() before any assertion,
 * because dialogs, enabled states and reloads only change when the looper runs. findWebView is
 * borrowed from WebPageActivitiesTest in the same package.
 */
package com.dorratra.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.common.appbrowser.SdkBrowserHelper;
import com.dorratra.sdk.view.activity.TransparentActivity;
import com.dorratra.sdk.view.widget.LoadingDailog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The overlay browser over the game, loading a page again that does not report its DOM in time, and
 * the transparent activity with its loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayAndTransparentTest {

    @Test
    public void theOverlayBrowserOpensThePageWithItsBackToGameButton() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The back button stays disabled until the looper has advanced one second, which matches
        // the 1000 passed here.
        SdkBrowserHelper.getOverlayAppBrowser(game, 1000, false, false, null).launchUrl(Uri.parse("https://example.com/event"));
        shadowOf(Looper.getMainLooper()).idle();

        // The browser shows as an AlertDialog, so the latest shown dialog is cast to reach its
        // neutral button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button back = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(game.getString(R.string.xxsdk_dk_back_to_game), back.getText().toString());
        assertFalse("locked for the set time", back.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(back.isEnabled());
        WebView web = WebPageActivitiesTest.findWebView((android.view.ViewGroup) dialog.getWindow().getDecorView());
        assertEquals("https://example.com/event", shadowOf(web).getLastLoadedUrl());

        // Clicking back takes effect only after the looper runs, after which the dialog must be
        // gone.
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPageThatDoesNotReportItsDomInTimeIsLoadedAgain() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs are cleared first, so launchUrl lines from earlier work cannot inflate the count.
        ShadowLog.clear();
        // This call passes 0 as the number and true as the fourth flag. After three seconds of
        // looper time, the OverlayAppBrowser tag must have logged launchUrl exactly twice: the
        // first load plus one reload.
        SdkBrowserHelper.getOverlayAppBrowser(game, 0, false, true, null).launchUrl(Uri.parse("https://example.com/slow"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, ShadowLog.getLogsForTag("OverlayAppBrowser").stream().filter(log -> log.msg.startsWith("launchUrl")).count());
    }

    @Test
    public void theTransparentActivityOpensWithItsLoadingDialog() {
        ActivityController<TransparentActivity> controller = Robolectric.buildActivity(TransparentActivity.class).setup();
        LoadingDialogUtils.getInstance().startLoading(controller.get());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDailog);
        assertTrue(loading.isShowing());

        // Taking the activity through pause, stop and destroy must close the dialog that was shown
        // on it.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());

        // a page that opened earlier loads with a dialog of its own
        ActivityController<TransparentActivity> earlier = Robolectric.buildActivity(TransparentActivity.class).setup();
        // Both activities are set up and the later one is destroyed. startLoading on the earlier
        // one must then still show a dialog attached to the earlier activity.
        ActivityController<TransparentActivity> later = Robolectric.buildActivity(TransparentActivity.class).setup();
        later.pause().stop().destroy();
        LoadingDialogUtils.getInstance().startLoading(earlier.get());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // A dialog's context is a wrapper, so its base context is what gets compared with the
        // activity.
        assertSame(earlier.get(), ((ContextWrapper) shown.getContext()).getBaseContext());
    }
}
