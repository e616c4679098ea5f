/*
 * Receives a view intent, picks a target activity from the last path segment of its URI, passes
 * the whole URI to that activity as an extra and then finishes. Only the OpenWebPageActivity
 * callback segment maps to a target. A missing URI, an empty segment or any other segment starts
 * nothing.
 */
package com.dorratra.sdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DeepLinkActivity extends Activity {
    private static String TAG = "DeepLinkActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // Finishes right after dispatching, so this activity never stays in the back stack,
        // whether or not a target was started.
        finish();
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String uriString = uri.getLastPathSegment();
            if (uriString == null || uriString.isEmpty()) {
                return;
            }
            Intent newIntent = createIntentByLastPath(uriString);
            if (newIntent != null) {
                // NEW_TASK is needed because the target may run in another task. CLEAR_TOP removes
                // any activities above an existing instance of the target.
                newIntent.addFlags(
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                              | Intent.FLAG_ACTIVITY_NEW_TASK
                              | Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                // The target reads this key in handleResumeIntent. No token extra is added, so the
                // browser launches without a token header.
                newIntent.putExtra(OpenWebPageActivity.EXTRA_URI, uri);
                startActivity(newIntent);
            }
        }
    }

    private Intent createIntentByLastPath(String lastPath) {
        switch (lastPath) {
            case OpenWebPageActivity.CALLBACK_PATH:
                return new Intent(this, OpenWebPageActivity.class);
            default:
                return null;
        }
    }
}
