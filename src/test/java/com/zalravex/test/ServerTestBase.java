package com.zalravex.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.stub.BTGoServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the BTGo server stand-in: it runs for the whole class, so the
 * application that Robolectric creates for each test loads its config from it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() throws IOException {
        // One server for the whole class, so the requests it records pile up across that class's
        // tests.
        BTGoServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BTGoServer.stop();
    }

    /**
     * SdkSettings keeps the context of its first caller; each test has a new application.
     */
    @Before
    public void resetSettings() {
        // Cleared so the settings are built again from this test's application.
        SdkSettings.instance = null;
    }

    /**
     * Runs the main looper until done holds; the server's answers arrive on it.
     */
    public static void waitUntil(BooleanSupplier done) {
        // 10 s limit before the wait fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the server in time");
            }
            // Each pass delivers whatever the server's answers have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
        // One last idle runs what the final answer posted after done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The params of the server's last request of this action. */
    public static Map<String, String> last(String action) {
        List<Map<String, String>> all = BTGoServer.received(action);
        // Throws IndexOutOfBoundsException when the server never got this action.
        return all.get(all.size() - 1);
    }
}
