/*
 * Host activity that registers one global callback before init. Every code it receives is recorded
 * in callbacks, printed and shown in a TextView, and code 80000 (init success) triggers the
 * environment setup and then login. Tests read callbacks to wait for codes and to assert them.
 */
package com.dorratra.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorratra.sdk.manager.SdkManager;
import com.drarorex.core.util.DraroRexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: the host's part, as a game embeds the SDK. It starts the SDK, logs in once
 * init has succeeded, and keeps and shows each callback it gets.
 */
public class ExampleGameActivity extends Activity {

    public static final int GAME_ID = 1001;
    public static final String GAME_KEY = "example-game-key";

    /** Each callback the game got, as "code message". */
    public final List<String> callbacks = new ArrayList<>();
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        setContentView(status);

        SdkManager sdk = SdkManager.getInstance();
        // initWithApplication runs before setGlobalCallBack, and init runs last so that its result
        // reaches the registered callback.
        sdk.initWithApplication(getApplication(), GAME_ID, GAME_KEY);
        sdk.setGlobalCallBack((code, message) -> {
            callbacks.add(code + " " + message);
            System.out.println("[ExampleGame] callback " + code + " " + message);
            status.setText(code + " " + message);
            if (code == 80000) {
                // The lambda passed here does nothing, so login starts without waiting on it.
                DraroRexUtils.getInstance().initWithActivity(this, () -> { });
                sdk.login();
            }
        });
        sdk.init(this);
    }
}
