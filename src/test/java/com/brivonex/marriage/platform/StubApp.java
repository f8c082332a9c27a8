package com.brivonex.marriage.platform;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.server.Store;
import com.brivonex.marriage.server.StubServer;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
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
        forgetEarlierRun();
        // frames only when a step moves the clock: setup()'s idle would otherwise run the frames of
        // a pull-to-refresh animation on and on
        ShadowChoreographer.setPaused(true);
        server = new StubServer().start();
        ApiUrls.apiUrl = server.apiUrl();
        ApiUrls.payUrl = server.payUrl();
        ApiUrls.webUrl = server.webUrl();
        ApiUrls.manageUrl = server.manageUrl();
        ApiUrls.imageUrl = server.imageUrl();
        ApiUrls.soundUrl = server.soundUrl();
        ApiUrls.AUDIO_BASE_URL = server.soundUrl();
        ApiUrls.uploadUrl = server.uploadUrl();
        ApiUrls.debugUpdateUrl = server.webUrl() + "app/latest.json";
        ApiUrls.imUrl = server.imUrl();
        Application app = RuntimeEnvironment.getApplication();
        HttpClientSpiceService service = Robolectric.setupService(HttpClientSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HttpClientSpiceService.class), service.onBind(new Intent()));
        return server;
    }

    /**
     * Each test is a fresh start of the app, but the JVM keeps the statics of the one before: the
     * IM client and the screens an earlier test left registered on the event bus (a killed process
     * takes both with it).
     */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierRun() throws ReflectiveOperationException {
        MessageSender.stopService();
        EventBus bus = EventBus.getDefault();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
        bus.removeAllStickyEvents();
    }

    /**
     * The state a past login of this account left on the device: the app's version stored (no
     * first launch), the token and the user as the server holds it now.
     */
    public static void loginAs(Store.Account account) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceLess.$put(app, UserSession.VERSION_KEY, AppLess.$vername(app));
        UserSession.init(app);
        UserSession.setToken(account.token);
        synchronized (server.store()) {
            UserSession.saveUser(JsonRequest.GSON.fromJson(JsonRequest.GSON.toJson(account.fields), User.class));
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds; false after about 20 s of real time (the
     * app's clock is Robolectric's, so real time is counted in sleeps).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper for the given time of the app's clock while background work goes on. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += STEP) {
            step();
        }
    }

    private static final long STEP = 20;

    /**
     * Runs the tasks that are due, then moves the clock on by one frame. A bounded number of tasks
     * a step: an animation that re-posts itself at once (a scroller) only ends when time moves.
     */
    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(STEP));
        sleep(5);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
