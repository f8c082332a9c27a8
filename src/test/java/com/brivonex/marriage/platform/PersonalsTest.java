/*
 * Checks the notice browsing screen reached from the discover tab, and holds helpers that the
 * other notice tests import. publish creates a notice the way the app does, by giving the user 2
 * coins and calling the publish and rank-refresh endpoints. get and encode reach the stub server's
 * API, and card finds a built pager page by its user name. The test seeds 12 women's notices,
 * browses them as a man, likes one, and pages past them into the seed accounts' notices. After
 * closing the screen, it checks in the shared store which notices counted a view.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.PersonalsActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.widget.FlowLayout;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StubApp.start().store();
    }

    @After
    public void tearDown() {
        MessageSender.stopService();
        StubApp.stop();
    }

    /**
     * From the discover tab: the women's notices as cards (rank, tags, text), the next page at the
     * last card, a like (once, with its IM greeting), the author's profile, and the viewed notices
     * reported when the screen closes.
     */
    @Test
    public void browseLikeAndReportViewedNotices() throws Exception {
        List<Store.Account> women = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Each new woman goes to the front of the list, so index 0 is the last published
            // ("启事11", age 33). Because each publish refreshes the rank, index i lines up with
            // card i.
            women.add(0, publish(StubApp.server.register("0", 22 + i), "温柔体贴-善良", "有房-幽默风趣", "启事" + i));
        }
        Store.Account he = StubApp.server.register("1", 30);
        StubApp.loginAs(he);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.tab_discover_btn).performClick();
        StubApp.run(200);
        ListView rows = main.findViewById(R.id.tab_discover_list);
        // The discover list has two rows, and the second opens the notice screen.
        assertTrue(StubApp.waitFor(() -> rows.getChildCount() == 2));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ActivityController<PersonalsActivity> controller = Robolectric.buildActivity(PersonalsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PersonalsActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.viewpage);
        // Waits for 12 cards on the first page and for the top card to be built.
        assertTrue(StubApp.waitFor(() -> pager.getAdapter().getCount() == 12 && card(pager, women.get(0)) != null));

        View first = card(pager, women.get(0));
        assertEquals("第1名", text(first, R.id.num_texv));
        assertEquals("启事11", text(first, R.id.user_content_texv));
        FlowLayout tags = first.findViewById(R.id.myadvantage_griv);
        // The advantage text "温柔体贴-善良" gives two tags, and the wanted text's second tag is "幽默风趣".
        assertEquals(2, tags.getChildCount());
        assertEquals("温柔体贴", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("幽默风趣", ((TextView) ((ViewGroup) first.findViewById(R.id.like_friend_griv)).getChildAt(1)).getText().toString());

        View like = first.findViewById(R.id.seduce_butn);
        assertTrue(StubApp.waitFor(() -> like.getVisibility() == View.VISIBLE));
        like.performClick();
        // The like button is disabled right after the tap, before the server's answer arrives.
        assertFalse(like.isEnabled());
        assertTrue(StubApp.waitFor(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast())));
        StubApp.run(1500);
        assertEquals(View.VISIBLE, first.findViewById(R.id.seduced_butn).getVisibility());
        synchronized (store) {
            assertTrue(store.notices.get(women.get(0).id).likes.contains(he.id));
        }
        // The like also sends an IM frame. She is not connected, so the frame waits in her offline
        // queue in the store.
        assertTrue(StubApp.waitFor(() -> {
            synchronized (store) {
                List<String> frames = store.offline.get(women.get(0).id);
                return frames != null && frames.toString().contains("\"like\"");
            }
        }));

        first.findViewById(R.id.container).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(women.get(0).id, profile.getStringExtra("user_id"));

        // the last card asks for the next page: the seed women's notices follow, ranked on
        Store.Account chenjing = StubApp.server.account("chenjing");
        pager.setCurrentItem(11);
        // Reaching card 11, the last one of the first page, loads the next page: its 2 seed
        // notices make 14.
        assertTrue(StubApp.waitFor(() -> pager.getAdapter().getCount() == 14));
        assertEquals(11, pager.getCurrentItem()); // the user stays on the card
        pager.setCurrentItem(12);
        StubApp.run(500);
        assertEquals("第13名", text(card(pager, chenjing), R.id.num_texv));
        // Card 13 is again the last card; the next request returns nothing, and a toast says so.
        pager.setCurrentItem(13);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Viewed notices are reported when the screen is torn down, so the counts are read after
        // destroy.
        controller.pause().stop().destroy();
        Store.Account linxiaoyu = StubApp.server.account("linxiaoyu");
        assertTrue(StubApp.waitFor(() -> views(linxiaoyu) == 1));
        assertEquals(1, views(chenjing));
        // Only cards 0, 11, 12 and 13 were shown, so each of those counts one view. women.get(5)
        // was never scrolled to and counts none.
        assertEquals(1, views(women.get(0)));
        assertEquals(1, views(women.get(11)));
        assertEquals(0, views(women.get(5)));

        // opened again: the like is remembered
        screen = Robolectric.buildActivity(PersonalsActivity.class).setup().get();
        ViewPager again = screen.findViewById(R.id.viewpage);
        assertTrue(StubApp.waitFor(() -> card(again, women.get(0)) != null
                && card(again, women.get(0)).findViewById(R.id.seduced_butn).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, card(again, women.get(0)).findViewById(R.id.seduce_butn).getVisibility());
    }

    /**
     * View count of the owner's notice, read under the store lock.
     */
    private int views(Store.Account owner) {
        synchronized (store) {
            return store.notices.get(owner.id).views;
        }
    }

    /** The card of the owner's notice among the pager's pages, null when not built. */
    static View card(ViewPager pager, Store.Account owner) {
        // A ViewPager keeps only pages near the current one, so the card may not exist yet; pages
        // are matched by the shown user name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (owner.get("user_name").equals(text(page, R.id.username_texv))) {
                return page;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The user publishes a notice through the API with the 2 coins it costs, as the app does. */
    static Store.Account publish(Store.Account a, String advantage, String wanted, String content) throws Exception {
        // Exactly the 2 coins that publishing costs, so the user is left with no coins afterwards.
        StubApp.server.setCoins(a.id, 2);
        String answer = get("notice.php?action=setUserNotice&type=0&img=seed/linxiaoyu.png&my_advantage=" + encode(advantage)
                + "&like_friend=" + encode(wanted) + "&user_content=" + encode(content) + "&token=" + a.token);
        // The answer doubles as the failure message, so a rejected publish shows the server's
        // reply.
        assertTrue(answer, answer.contains("\"code\":200"));
        // as the app does: the rank refresh right after, paid by the publishing
        assertTrue(get("notice.php?action=brushList&token=" + a.token).contains("\"code\":200"));
        return a;
    }

    static String encode(String s) throws Exception {
        // URL-encodes in UTF-8, which the Chinese text and the JSON data in query values need.
        return URLEncoder.encode(s, "UTF-8");
    }

    static String get(String path) throws Exception {
        // Appends the path to the stub API base URL and returns the response body decoded as
        // UTF-8.
        try (InputStream in = new URL(StubApp.server.apiUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
