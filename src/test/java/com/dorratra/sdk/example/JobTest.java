/*
 * Base class for the tests that need the platform server. Before each test it creates a
 * PlatformServer on the default port, lets the subclass seed it through prepare(), and then starts
 * it. The server is stopped after each test.
 */
package com.dorratra.sdk.example;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

/** A job test: the stand-in platform server runs on the SDK's port around each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(PlatformServer.DEFAULT_PORT);
        // prepare() runs before start(), so seeded accounts exist before any request can arrive.
        prepare();
        server.start();
    }

    /** What the server holds before the game starts: accounts, balances, codes. */
    protected void prepare() {
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
