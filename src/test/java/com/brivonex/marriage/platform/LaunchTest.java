/*
 * Runs the splash StartActivity against the server held by StubApp and checks where each launch
 * leads: the guide on a fresh install, the main or register screen depending on the session, and a
 * toast when there is no network. launch builds a splash, records the time in started, and returns
 * the class of the screen it opens, which next reads once Robolectric has recorded one. The
 * recorded time lets tests check that the splash held for at least 2000 ms. Session state is set
 * through UserSession and shared preferences before each splash is built.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.ImageView;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.RegisterActivity;
import com.brivonex.marriage.platform.activity.StartActivity;
import com.brivonex.marriage.platform.activity.UserGuideActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.server.Store;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Uptime taken when the latest splash was built; launch and the first test set it, and the
     * 2000 ms checks read it.
     */
    private long started;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /** A fresh install: the splash loads the dictionary and the start images, then after the minimum wait opens the guide. */
    @Test
    public void firstLaunchLoadsDataAndOpensGuide() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        started = SystemClock.uptimeMillis();
        ImageView bg = splash.findViewById(R.id.start_bg);
        // With no start image cached yet, the splash shows the default background.
        assertEquals(R.mipmap.default_start_bg, shadowOf(bg.getDrawable()).getCreatedFromResId());

        Intent next = next(splash);
        // The guide opens only once the splash has waited at least 2 seconds.
        assertTrue(SystemClock.uptimeMillis() - started >= 2000);
        assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserGuideActivity.TO_LOGIN, next.getIntExtra("user_guide", -1));
        // The dictionary, read without refreshing, now holds the server's education entries, so
        // the splash stored it.
        assertTrue(UserSession.getDict(false).getEdu().contains("本科"));
        // The newest stored Start record carries the image path the server sent.
        assertEquals("start/start_1.png", DataSupport.findLast(Start.class).getImg());
    }

    /** A later launch: a session the server accepts opens the main screen, none or a revoked one the register screen; offline a toast. */
    @Test
    public void laterLaunchGoesWhereTheSessionLeads() {
        Application app = RuntimeEnvironment.getApplication();
        // Storing the current version name marks the app as launched before, so the splash skips
        // the guide.
        SharedPreferenceLess.$put(app, UserSession.VERSION_KEY, AppLess.$vername(app));
        UserSession.init(app);
        // No token yet, so the register screen.
        assertEquals(RegisterActivity.class.getName(), launch());

        Store.Account account = StubApp.server.register("1", 30);
        User user = new User();
        user.setId(account.id);
        // A token the server issued plus a saved user id make up a session it accepts.
        UserSession.setToken(account.token);
        UserSession.saveUser(user);
        assertEquals(MainActivity.class.getName(), launch());
        assertTrue(SystemClock.uptimeMillis() - started >= 2000);
        // Only the id was saved locally, so the name shows the splash reloaded the user from the
        // server.
        assertEquals(account.get("user_name"), UserSession.getUser().getUser_name());

        // A token the server does not know sends the splash back to register.
        UserSession.setToken("revoked");
        assertEquals(RegisterActivity.class.getName(), launch());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as disconnected before the splash is built.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(app.getString(R.string.net_not_work), ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The start image the server names is fetched at the next launch and shown from the cache at the one after. */
    @Test
    public void splashShowsStartImageOfEarlierLaunch() {
        launch();
        // The first launch learns the start image's name; the second fetches it into the image
        // loader's disk cache.
        launch();
        // Waits until the disk cache directory holds at least one file.
        assertTrue(StubApp.waitFor(() -> ImageLoader.getInstance().getDiskCache().getDirectory().list().length > 0));
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.start_bg)).getDrawable()).getBitmap();
        assertNotNull(shown);
        assertEquals(96, shown.getWidth());
    }

    private String launch() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        started = SystemClock.uptimeMillis();
        return next(splash).getComponent().getClassName();
    }

    /**
     * Waits until the activity has started another, then consumes that intent so later checks see
     * only newer ones.
     */
    private static Intent next(Activity activity) {
        assertTrue(StubApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }
}
