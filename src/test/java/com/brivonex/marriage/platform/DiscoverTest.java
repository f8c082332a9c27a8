/*
 * Drives the main screen's discover tab against the server held by StubApp, checking that the
 * recommend rows open their screens and that the notice tab filters by sex. Each test registers
 * accounts on that server, logs in with StubApp.loginAs, builds MainActivity through openMain,
 * clicks the discover tab and waits with StubApp.waitFor for the list to fill. Opened screens are
 * read back from Robolectric's record of started activities, so nothing is actually launched.
 * tearDown resets the static notice-tab flag and stops the messaging service before the app, so
 * one test's setting never reaches the next.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.AdventureActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.PersonalsActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.server.Store;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        // The flag is a static field that noticeTabListsNoticesBySex turns on; clearing it here
        // leaves it false for the next test whatever this one did.
        AppConfig.noticeTabEnabled = false;
        MessageSender.stopService();
        StubApp.stop();
    }

    /** The server's rows open the matching and the personals screens; a row of a later version only tells so. */
    @Test
    public void discoverRowsOpenTheirScreens() {
        Store.Account he = StubApp.server.register("1", 30);
        Store store = StubApp.server.store();
        // Edits the stored JSON under the store's monitor, the same lock HomeTest.offline takes
        // before reading the store.
        synchronized (store) {
            // Appends one row, of a type this version does not handle, to the array under key "8";
            // with it the tab lists three rows.
            store.data.root.getAsJsonObject("recommend").getAsJsonArray("8")
                    .add(JsonParser.parseString("{type:'3',img:'discover/truth.png',title:'附近的人'}"));
        }
        StubApp.loginAs(he);
        MainActivity main = openMain();
        main.findViewById(R.id.tab_discover_btn).performClick();
        StubApp.run(200);
        ListView rows = main.findViewById(R.id.tab_discover_list);
        // Waits for both the adapter and exactly three laid-out children: the two rows already in
        // the store plus the one added above.
        assertTrue(StubApp.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 3));
        assertEquals("真心话大冒险", title(rows, 0));
        assertEquals("征友启事", title(rows, 1));

        // Each click's intent is consumed with getNextStartedActivity, so every pass of the loop
        // reads only the screen its own row opened.
        Class<?>[] opened = {AdventureActivity.class, PersonalsActivity.class};
        for (int i = 0; i < opened.length; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The added row starts no screen; it only shows the upgrade toast.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertEquals("当前版本暂不支持此功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** With the notice tab on, the tab lists the notices of the other sex first, then of the one chosen; a row opens its author. */
    @Test
    public void noticeTabListsNoticesBySex() {
        // Set before the main screen is built; tearDown turns it off again.
        AppConfig.noticeTabEnabled = true;
        StubApp.loginAs(StubApp.server.register("1", 30));
        MainActivity main = openMain();
        main.findViewById(R.id.tab_discover_btn).performClick();
        StubApp.run(200);
        ListView list = main.findViewById(R.id.notice_list);
        // Two notices for the sex shown first: the first row is the seeded account chenjing, the
        // second linxiaoyu.
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2));
        Store.Account chenjing = StubApp.server.account("chenjing");
        assertEquals(chenjing.get("user_name"), ((TextView) list.getChildAt(0).findViewById(R.id.username_texv)).getText().toString());
        assertEquals(StubApp.server.account("linxiaoyu").get("user_name"),
                ((TextView) list.getChildAt(1).findViewById(R.id.username_texv)).getText().toString());
        // The first row's num counter is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.num_texv).getVisibility());

        // The wait below checks the first name as well as the count, since the count is already 2
        // before the reload lands.
        main.findViewById(R.id.notice_boy_btn).performClick();
        String liuyang = StubApp.server.account("liuyang").get("user_name");
        assertTrue(StubApp.waitFor(() -> list.getChildCount() == 2
                && liuyang.equals(((TextView) list.getChildAt(0).findViewById(R.id.username_texv)).getText().toString())));

        // The row's click opens ProfileActivity with the author's id as user_id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(StubApp.server.account("liuyang").id, profile.getStringExtra("user_id"));
    }

    private static String title(ListView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Unlike HomeTest.openMain, this returns right after Robolectric's setup and does not wait for
     * any home page.
     */
    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
