package com.seldenor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import storage.EventBuilder;

/** Test helper: the stand-in server, fresh from its seed, and a wait for its answers. */
public final class TestServer {

    public static void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        StubServer.trustThisServer();
    }

    /** Stores the member as signed in. */
    public static void signIn(String matriId) {
        new EventBuilder().put("MatriId", matriId);
        new EventBuilder().put("TokenId", "token-" + matriId);
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
