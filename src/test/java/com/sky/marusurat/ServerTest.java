/*
 * Base for the Robolectric tests: each test gets a fresh MockWebServer, and ApiClient.BASE_URL
 * points at it before the test body runs, so activities created in the test send their requests
 * there.
 */
package com.sky.marusurat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sky.marusurat.Rest.ApiClient;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;

/** Points ApiClient at a MockWebServer and waits for Retrofit's callbacks on the main looper. */
abstract class ServerTest {
    final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        ApiClient.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Checks up to 200 times, running queued main-looper tasks with 10 ms sleeps between checks,
     * so it gives up after about two seconds without failing. The final idle runs callbacks posted
     * during the last sleep; callers assert afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
