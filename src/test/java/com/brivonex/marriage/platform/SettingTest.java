/*
 * Drives the settings screen for a man who is registered and logged in fresh in setUp. One test
 * opens the help pages and fetches their HTML. It edits the stub server's update catalogue to get
 * past the no-update answer, then clears a cached file, shares the app and checks that the sound
 * switch persists across a session reload. Another test reveals the debug rows by seven quick taps
 * on the title. A third logs out from a running main screen. tearDown resets AppConfig.isDebug,
 * which debugRows sets, before stopping the message sender and the stub app. open and next come
 * from AccountTest.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.DebugUserActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.RegisterActivity;
import com.brivonex.marriage.platform.activity.SettingActivity;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.widget.MessageDialog;
import com.brivonex.marriage.platform.widget.UpdateDialog;
import com.brivonex.marriage.server.Store;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.brivonex.marriage.platform.AccountTest.next;
import static com.brivonex.marriage.platform.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The account logged in for every test; debugRows and logout check its id, token and online
     * state.
     */
    private Store.Account me;
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
        me = StubApp.server.register("1", 30);
        StubApp.loginAs(me);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // isDebug is a static flag that debugRows turns on; resetting it here keeps later tests on
        // a release build.
        AppConfig.isDebug = false;
        MessageSender.stopService();
        StubApp.stop();
    }

    /**
     * The help pages open; an update check finds none, then offers the catalogue's new version
     * and downloads it; the cache is cleared; the app is shared; the sound switch stays off on
     * the next launch.
     */
    @Test
    public void pagesUpdateCacheShareAndSound() throws Exception {
        SettingActivity settings = settings();
        int[] rows = {R.id.about_container, R.id.userguide_container, R.id.feedback_container};
        String[] titles = {"关于我们", "新手指引", "意见反馈"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each row opens a web page screen whose loaded URL is fetched directly, and the body
            // must carry that page's title.
            Activity page = open(next(settings));
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) { // as the WebView escapes it
                assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + titles[i] + "</title>"));
            }
        }

        settings.findViewById(R.id.version_container).performClick();
        // Before the catalogue is edited, the check answers with a toast that this version is the
        // latest.
        assertTrue(StubApp.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // The store is changed while holding its lock; the update entry keyed "1" gets versioncode
        // 2, a path on the stub's web URL, an intro and upgrade '0'.
        synchronized (StubApp.server.store()) {
            StubApp.server.store().data.root.getAsJsonObject("update").add("1", JsonParser.parseString(
                    "[{versioncode:'2',number:'1.1',path:'" + StubApp.server.webUrl() + "app-1.1.apk',intro:'修复问题',upgrade:'0'}]"));
        }
        settings.findViewById(R.id.version_container).performClick();
        assertTrue(StubApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复问题", ((TextView) update.findViewById(R.id.text)).getText().toString());
        // Confirming closes the dialog, shows the download toast and enqueues a DownloadManager
        // request for the catalogue path, read back through the shadow's first request.
        update.findViewById(R.id.confirm).performClick();
        assertFalse(update.isShowing());
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(StubApp.server.webUrl() + "app-1.1.apk", shadowOf(downloads().getRequest(0)).getUri().toString());

        // A file placed under the cache directory must be gone once clearing reports success.
        File cached = new File(app.getCacheDir(), "audio/clip");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clear_container).performClick();
        assertTrue(StubApp.waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());

        // Sharing starts a chooser that wraps a send intent; the wrapped intent's text carries the
        // app's slogan.
        settings.findViewById(R.id.shere_container).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("简单真实的约会神器"));

        // The sound setting starts as "1", and one tap turns it to "0".
        assertEquals("1", UserSession.getSoundSetting());
        settings.findViewById(R.id.sound).performClick();
        assertEquals("0", UserSession.getSoundSetting());
        // the next launch reads the stored session again; a tap now turns the sound back on
        UserSession.init(app);
        settings().findViewById(R.id.sound).performClick();
        assertEquals("1", UserSession.getSoundSetting());
    }

    /**
     * Quick taps on the title: a release build only names its version; a debug build shows the
     * debug rows, whose update check reads the server's update file and whose user row shows the
     * session.
     */
    @Test
    public void debugRows() {
        SettingActivity settings = settings();
        View debug = settings.findViewById(R.id.debug_container);
        // Seven taps, with 100 ms between them, on a release build only toast the app name and
        // version, and the debug rows stay gone.
        tapTitle(settings);
        assertEquals("佳缘婚恋_1.0", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, debug.getVisibility());

        // With isDebug on, the same taps make the debug rows visible.
        AppConfig.isDebug = true;
        tapTitle(settings);
        assertEquals(View.VISIBLE, debug.getVisibility());
        settings.findViewById(R.id.debug_version_container).performClick();
        assertTrue(StubApp.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        synchronized (StubApp.server.store()) {
            StubApp.server.store().data.root.getAsJsonObject("update").add("1", JsonParser.parseString(
                    "[{versioncode:'3',number:'1.2',path:'" + StubApp.server.webUrl() + "app-1.2.apk',intro:'调试版本',upgrade:'0'}]"));
        }
        settings.findViewById(R.id.debug_version_container).performClick();
        // The debug check shows a plain AlertDialog with the entry's intro as its message; its
        // positive button enqueues the 1.2 download within 100 ms.
        assertTrue(StubApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("调试版本", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubApp.run(100);
        assertEquals(StubApp.server.webUrl() + "app-1.2.apk", shadowOf(downloads().getRequest(0)).getUri().toString());

        settings.findViewById(R.id.debug_user_container).performClick();
        Activity user = open(next(settings));
        assertTrue(user instanceof DebugUserActivity);
        String shown = ((TextView) user.findViewById(R.id.content)).getText().toString();
        // The debug user screen must show the logged-in account's id and token.
        assertTrue(shown, shown.contains("id: " + me.id) && shown.contains("token: " + me.token));
    }

    /** Log out: the main screen closes, the IM stops, the session is cleared and the login form opens. */
    @Test
    public void logout() {
        // Building the main screen connects the messaging service, so the test polls until the
        // server sees the account online.
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("to_conversation", false)).setup().get();
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(me.id)));
        SettingActivity settings = settings();
        // submit is the logout button; it asks for confirmation in a MessageDialog.
        settings.findViewById(R.id.submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        dialog.findViewById(R.id.confim).performClick();
        Intent login = next(settings);
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        // Logout opens RegisterActivity with login true and finishes both the settings and the
        // main screens.
        assertTrue(login.getBooleanExtra("login", false));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // The messaging connection closes asynchronously, so the offline state is polled; the
        // token and the user must be cleared.
        assertTrue(StubApp.waitFor(() -> !StubApp.server.isOnline(me.id)));
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
        assertNull(UserSession.getUser());
        Activity form = open(login);
        // A visible forget button shows the screen opened as the login form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.forget_btn).getVisibility());
    }

    private SettingActivity settings() {
        return (SettingActivity) open(new Intent(app, SettingActivity.class));
    }

    private static void tapTitle(Activity settings) {
        View header = settings.findViewById(R.id.header);
        // Each tap is followed by 100 ms on the test clock, keeping the seven taps within a short
        // span.
        for (int i = 0; i < 7; i++) {
            header.performClick();
            StubApp.run(100);
        }
    }

    private org.robolectric.shadows.ShadowDownloadManager downloads() {
        // The shadow of the system DownloadManager records enqueued requests, which the tests read
        // by index.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }
}
