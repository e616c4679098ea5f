/*
 * Follows the chain of started activities by hand. Robolectric records started Intents but does
 * not launch them, so each test reads the next Intent from the shadow and builds the following
 * activity from it. The tests check the address and token header the browser loads, that an
 * ordinary link leaves through a new activity while the page stays, and that the deep link
 * resolves and always finishes its own activity.
 */
package com.dorratra.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorratra.sdk.common.appbrowser.WebViewActivity;
import com.dorratra.sdk.view.activity.DeepLinkActivity;
import com.dorratra.sdk.view.activity.OpenWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web-page activities: openWebPage, and the platform:// deep link that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivitiesTest {

    @Test
    public void openWebPageShowsThePageWithTheTokenAndStaysOnAnOrdinaryLink() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        OpenWebPageActivity.openWebPage(game, Uri.parse("https://example.com/help"), "token-1");

        // openWebPage starts OpenWebPageActivity, which in turn starts WebViewActivity; each hop
        // is taken from getNextStartedActivity.
        Activity opener = Robolectric.buildActivity(OpenWebPageActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        Intent toBrowser = shadowOf(opener).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toBrowser.getComponent().getClassName());

        Activity browser = Robolectric.buildActivity(WebViewActivity.class, toBrowser).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView((ViewGroup) browser.getWindow().getDecorView());
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        // The token given to openWebPage must reach the page load as a header named token.
        assertEquals("token-1", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        // an ordinary link goes to the device's browser, and the page stays
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertFalse(browser.isFinishing());
        assertEquals("https://example.com/next", shadowOf(browser).getNextStartedActivity().getDataString());
    }

    @Test
    public void theDeepLinkHandsTheAddressToOpenWebPage() {
        // The link's path embeds the app's package name, and resolveActivity proves that the
        // manifest routes this link to DeepLinkActivity.
        String link = "platform://platform.games/" + RuntimeEnvironment.getApplication().getPackageName() + "/openWebPage";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Activity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        Intent toOpener = shadowOf(deepLink).getNextStartedActivity();
        // DeepLinkActivity only forwards: it starts the opener and finishes itself.
        assertTrue(deepLink.isFinishing());
        Activity opener = Robolectric.buildActivity(OpenWebPageActivity.class, toOpener).setup().get();

        assertFalse(opener.isFinishing());
        Intent toBrowser = shadowOf(opener).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toBrowser.getComponent().getClassName());
        // The browser receives the whole deep link under this extra key.
        assertEquals(Uri.parse(link), toBrowser.getParcelableExtra("games.platform.sdk.util.WebViewController.EXTRA_URI"));
    }

    @Test
    public void aDeepLinkToAnUnknownPageLeavesNoEmptyScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("platform://platform.games/unknown"));
        Activity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        // Even when there is no page to open, the activity finishes and no blank screen stays.
        assertTrue(deepLink.isFinishing());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none. OverlayAndTransparentTest also uses it.
     */
    static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            // A nested group is searched fully before the next sibling; a null result moves the
            // loop on.
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
