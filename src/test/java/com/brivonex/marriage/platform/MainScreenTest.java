/*
 * Walks a woman's first and second opening of MainActivity against server state seeded through
 * StubApp. The seeding covers a second account, a privilege, coins, a forced update for channel
 * "1" and a present he buys her over the plain HTTP API. A stale saved session is then put into
 * UserSession. The first open must refresh the user from the server and start the benefits page.
 * It must also show an update dialog that cannot be dismissed, animate a gift tag that opens the
 * present screen, show one fragment per tab, switch to the message tab on a new intent, and drop
 * its wake lock on destroy. The second open shows only the avatar prompt, and MeSteps picks a
 * photo that the server then stores as her avatar.
 */
package com.brivonex.marriage.platform;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivonex.marriage.platform.activity.GirlBenefitsActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.PresentOpenActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.fragment.TabDiscoverFragment;
import com.brivonex.marriage.platform.fragment.TabHomeFragment;
import com.brivonex.marriage.platform.fragment.TabMeFragment;
import com.brivonex.marriage.platform.fragment.TabMessageFragment;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.widget.UpdateAvatarDialog;
import com.brivonex.marriage.platform.widget.UpdateDialog;
import com.brivonex.marriage.server.Store;
import com.google.gson.JsonParser;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        MessageSender.stopService();
        StubApp.stop();
    }

    @Test
    public void womanOpensMainScreenAfterLogin() throws Exception {
        Store.Account she = StubApp.server.register("0", 26);
        Store.Account he = StubApp.server.register("1", 30);
        // Privilege 5 and the phone set below are what the session must report once the screen has
        // synced with the server.
        StubApp.server.setPrivileges(she.id, 5);
        StubApp.server.setCoins(he.id, 10);
        Store store = StubApp.server.store();
        // Both edits to the store's data are made while holding the store's lock.
        synchronized (store) {
            she.phone = "13800000001";
            // the catalogue offers a forced update of the app's channel
            store.data.root.getAsJsonObject("update").add("1", JsonParser.parseString(
                    "[{versioncode:'2',number:'1.1',path:'" + StubApp.server.webUrl() + "app-1.1.apk',intro:'新版本',upgrade:'1'}]"));
        }
        // He buys present 1 for her with his own token. This is the single gift the tag later
        // announces as "1份礼物".
        try (InputStream in = new URL(StubApp.server.apiUrl() + "present.php?action=buyPresent&pid=1&toid=" + she.id
                + "&token=" + he.token).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"code\":200"));
        }

        // a past login left the token and the user as it was then
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceLess.$put(app, UserSession.VERSION_KEY, AppLess.$vername(app));
        UserSession.init(app);
        UserSession.setToken(she.token);
        // The saved user carries an outdated name and no privileges, so the wait below only passes
        // once the screen has reloaded her from the server.
        UserSession.saveUser(JsonRequest.GSON.fromJson("{id:'" + she.id + "',sex:'0',user_name:'旧名字'}", User.class));

        ActivityController<MainActivity> first = open();
        MainActivity main = first.get();
        String name = StubApp.server.user(she.id).get("user_name");
        // All four must hold together: the server's name, privilege 5, the bound phone and her
        // online state on the server.
        assertTrue(StubApp.waitFor(() -> name.equals(UserSession.getUser().getUser_name())
                && UserSession.hasPrivilege(5) && UserSession.phoneBound && StubApp.server.isOnline(she.id)));
        // On this first open a woman is sent to GirlBenefitsActivity. The second open checks that
        // this does not happen again.
        assertEquals(GirlBenefitsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(StubApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // A forced update, given by upgrade '1', hides the cancel button and makes the dialog
        // non-cancellable.
        assertEquals(View.GONE, update.getCancelButton().getVisibility());
        assertFalse(shadowOf(update).isCancelable());

        ImageView gift = main.findViewById(R.id.gifttag);
        assertTrue(StubApp.waitFor(() -> gift.getVisibility() == View.VISIBLE));
        assertNotNull(gift.getAnimation());
        gift.performClick();
        Intent present = shadowOf(main).getNextStartedActivity();
        assertEquals(PresentOpenActivity.class.getName(), present.getComponent().getClassName());
        assertTrue(present.getStringExtra("giftNumMsg").contains("1份礼物"));

        ListView recommended = main.findViewById(R.id.listview);
        // The list counts as loaded only when it has rows beyond its header and footer views.
        assertTrue(StubApp.waitFor(() -> recommended.getCount() > recommended.getHeaderViewsCount() + recommended.getFooterViewsCount()));
        int[] tabs = {R.id.tab_message_btn, R.id.tab_discover_btn, R.id.tab_me_btn, R.id.tab_home_btn};
        Class<?>[] shown = {TabMessageFragment.class, TabDiscoverFragment.class, TabMeFragment.class, TabHomeFragment.class};
        // The tabs and their expected fragments are parallel arrays. After each click exactly one
        // fragment may be visible, and it must be the matching class. Home comes last, so the
        // screen ends on the home tab.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            StubApp.run(200);
            int visible = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    visible++;
                    assertEquals(shown[i], f.getClass());
                }
            }
            assertEquals(1, visible);
        }
        // a notification brings the running screen back: the message tab shows
        first.newIntent(new Intent(app, MainActivity.class).putExtra("to_conversation", true));
        assertTrue(((CompoundButton) main.findViewById(R.id.tab_message_btn)).isChecked());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        first.pause().stop().destroy();
        // The wake lock taken on resume goes away with the screen's destroy (see the inline
        // comment).
        assertFalse(lock.isHeld()); // the wake lock taken on resume goes with the screen

        // the next open (no update offered now, it would close the prompt): no benefits page again;
        // she still has no avatar, so the prompt shows
        synchronized (store) {
            store.data.root.getAsJsonObject("update").remove("1");
        }
        MainActivity second = open().get();
        assertTrue(StubApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAvatarDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        // Nothing is started on this open: the benefits page came only on the first one.
        assertNull(shadowOf(second).getNextStartedActivity());
        // she takes the prompt: the picked photo becomes her avatar
        File photo = MeSteps.photoOnDevice("portrait.png", 300, 400);
        // Confirming the prompt starts the picker. MeSteps.pick selects the photo and hands the
        // result back to the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confim).performClick();
        MeSteps.pick(second, photo);
        // The upload is asynchronous, so the test waits until the server's img field for her is
        // non-empty.
        assertTrue(StubApp.waitFor(() -> !StubApp.server.user(she.id).get("img").isEmpty()));
    }

    /**
     * Builds MainActivity with to_conversation false and NEW_TASK and CLEAR_TOP flags, and takes
     * it through Robolectric's setup (create, start and resume).
     */
    private static ActivityController<MainActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("to_conversation", false)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
