package com.brivonex.marriage.platform;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the start and the tests: runs the server replacement in-process, points
 * the app's settings at it, hands RoboSpice the real binder of its service (Robolectric's bound
 * services get none) and runs the main looper while the app works.
 */
public final class StubApp {

    public static StubServer server;

    private StubApp() {
    }

    public static StubServer start() throws Exception {
        server = new StubServer().start();
        ApiUrls.apiUrl = server.apiUrl();
        ApiUrls.payUrl = server.payUrl();
        ApiUrls.webUrl = server.webUrl();
        ApiUrls.manageUrl = server.manageUrl();
        ApiUrls.imageUrl = server.imageUrl();
        ApiUrls.soundUrl = server.soundUrl();
        ApiUrls.AUDIO_BASE_URL = server.soundUrl();
        ApiUrls.uploadUrl = server.uploadUrl();
        ApiUrls.imUrl = server.imUrl();
        Application app = RuntimeEnvironment.getApplication();
        HttpClientSpiceService service = Robolectric.setupService(HttpClientSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HttpClientSpiceService.class), service.onBind(new Intent()));
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper (its clock 50 ms a step) until the condition holds; false after about
     * 20 s of real time (the app's clock is Robolectric's, so real time is counted in sleeps).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 4000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(5);
        }
        return false;
    }

    /** Runs the main looper for the given simulated time while background work goes on. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
