/*
 * Binds a bare HTTP server on PlatformServer's default port and answers every path with a 200 and
 * no body. Init must then report callback 8001 with the init-failed message. The server is stopped
 * in finally so the port is free for the tests that follow.
 */
package com.dorratra.sdk.example;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import stubs.PlatformServer;

/** Init fails (8001) when the server answers with an empty page. */
@RunWith(RobolectricTestRunner.class)
public class InitEmptyPageTest {

    @Test
    public void anEmptyPageIsAFailure() throws Exception {
        HttpServer emptyPages = HttpServer.create(new InetSocketAddress("127.0.0.1", PlatformServer.DEFAULT_PORT), 0);
        emptyPages.createContext("/", exchange -> {
            // A length of -1 sends headers only, so every response has an empty body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        emptyPages.start();
        try {
            ExampleGameActivity game = Jobs.startGame();
            // Waiting for code 8001 alone is not enough, so the first callback is also checked for
            // the exact init-failed text.
            Jobs.waitForCallback(game, 8001);
            assertEquals("8001 drarorex init failed", game.callbacks.get(0));
        } finally {
            emptyPages.stop(0);
        }
    }
}
