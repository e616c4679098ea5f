/*
 * Checks the timeout of the SDK's loading dialog on an SDK page. The dialog is started on the page
 * and its message is shown. After 17 simulated seconds, the latest toast must be the network-error
 * string. No account is seeded, because the default prepare() leaves the server empty.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorratra.sdk.R;
import com.dorratra.sdk.common.LoadingDialogUtils;
import com.dorratra.sdk.view.activity.DraroRexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The SDK pages' loading dialog: a countdown that runs out ends in the network-error toast. */
public class LoadingDialogTest extends JobTest {

    @Test
    public void aCountdownThatRunsOutEndsInTheNetworkErrorToast() {
        ExampleGameActivity game = Jobs.startGame();
        Jobs.waitForCallback(game, 80000);
        DraroRexActivity page = Jobs.openSdkPage(game);

        LoadingDialogUtils.getInstance().startLoading(page);
        shadowOf(Looper.getMainLooper()).idle();
        LoadingDialogUtils.getInstance().showLoadingMessage();
        // Idling for 17 seconds of looper time runs the countdown out without real waiting. The
        // toast text is compared with the page's own resource string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals(page.getString(R.string.drarorex_network_error), ShadowToast.getTextOfLatestToast());
    }
}
