package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dorratra.sdk.R;
import com.dorratra.sdk.manager.SdkManager;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;

/** Web pages from the panel: the official site, customer service and news, with the jssdk bridge. */
public class WebPagesTest extends JobTest {

    @Override
    protected void prepare() {
        Jobs.createAccount(server, "web.player");
    }

    @Test
    public void thePanelOpensItsWebPagesWithTheBridge() {
        ExampleGameActivity game = Jobs.startLoggedIn(server, "web.player");
        DraroRexActivity panel = Jobs.openPanel(game);
        String token = SdkManager.getInstance().getToken();
        int[][] entries = {{R.id.website, R.string.drarorex_window_home_text3}, {R.id.kf_text, R.string.drarorex_window_home_text5},
                {R.id.gong_lu_bg, R.string.drarorex_window_home_text18}};
        String[] pages = {"/page/web", "/page/kf", "/page/news"};
        for (int i = 0; i < entries.length; i++) {
            Jobs.tap(panel, entries[i][0]);
            assertEquals(panel.getString(entries[i][1]), ((TextView) panel.findViewById(R.id.title)).getText().toString());
            WebView web = panel.findViewById(R.id.web_layout);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.getBaseUrl() + pages[i] + "?") && url.contains("token=" + token));
            assertTrue(shadowOf(web).getJavascriptInterface("jssdk") != null);
            Jobs.tap(panel, R.id.back);
        }
    }
}
