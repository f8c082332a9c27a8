/*
 * Exercises the main screen's two home pages, the recommend grid and the nearby list, against the
 * server held by StubApp: paging, pull to refresh, banner and profile clicks, and likes sent over
 * IM. Each test seeds accounts with StubApp.server.register, logs in, builds MainActivity with
 * openMain and reaches a child fragment of TabHomeFragment through homePage. Scrolling is done
 * with setSelection plus a direct call to the fragment's onScrollStateChanged, and refresh with
 * synthetic touch events in pull. Likes are checked by reading the server's offline store under
 * its lock.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.fragment.HomeHotFragment;
import com.brivonex.marriage.platform.fragment.HomeRecommendFragment;
import com.brivonex.marriage.platform.fragment.TabHomeFragment;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserForGroup;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.server.Store;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
    public void manBrowsesRecommendedWomenAsGridAndListPageByPage() {
        Store.Account me = StubApp.server.register("1", 30);
        for (int i = 0; i < 10; i++) {
            StubApp.server.register("0", 22 + i);
        }
        // Another man, who must never appear among the recommended women.
        StubApp.server.register("1", 28);
        StubApp.loginAs(me);
        MainActivity main = openMain();
        HomeRecommendFragment recommend = (HomeRecommendFragment) homePage(main, HomeRecommendFragment.class);
        ListView list = recommend.getView().findViewById(R.id.listview);

        // the first page: 12 of the 14 women, three a row, every third row the VIP style; the banner over them
        assertTrue(StubApp.waitFor(() -> list.getCount() == 6));
        Set<String> shown = new HashSet<>();
        // Positions 1 to 4 are the rows; rows 1 and 4, the first and the fourth, carry the VIP
        // style.
        for (int i = 1; i < 5; i++) {
            UserForGroup row = (UserForGroup) list.getItemAtPosition(i);
            assertEquals(i == 1 || i == 4, row.isVip());
            for (User u : new User[] {row.getUser_1(), row.getUser_2(), row.getUser_3()}) {
                assertEquals("0", u.getSex());
                shown.add(u.getId());
            }
        }
        // 12 distinct ids in the set means no woman filled two cells.
        assertEquals(12, shown.size());
        assertFalse(shown.contains(me.id));

        View banner = list.getChildAt(0);
        // The banner's text is awaited, not read at once, because it can fill in after the list.
        assertTrue(StubApp.waitFor(() -> find(banner, "真诚交友，拒绝骗子") != null));
        // The matched TextView has no listener of its own; clickAncestor climbs to the container
        // that handles the click.
        clickAncestor(find(banner, "真诚交友，拒绝骗子"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StubApp.server.webUrl() + "event/safe.html", page.getStringExtra("url"));

        // findViewById from the fragment root returns the first photo_2 in the tree, which the
        // assertion ties to the second cell of row 1.
        recommend.getView().findViewById(R.id.photo_2).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(((UserForGroup) list.getItemAtPosition(1)).getUser_2().getId(), profile.getStringExtra("user_id"));

        // the list, then the next page when scrolled to the end: the last two women, no more after them
        recommend.getView().findViewById(R.id.switch_list).performClick();
        // The switch button hides itself once list mode is on.
        assertEquals(View.GONE, recommend.getView().findViewById(R.id.switch_list).getVisibility());
        // 14 = header + the 12 women, now one per row + footer; in list mode the items are User
        // objects, not groups.
        assertEquals(14, list.getCount());
        User first = (User) list.getItemAtPosition(1);
        scrollToEnd(list, recommend);
        // 15 = header + 14 women; the footer is gone because the server had no further page.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 15));
        assertEquals(0, list.getFooterViewsCount());
        for (int i = 1; i < 15; i++) {
            shown.add(((User) list.getItemAtPosition(i)).getId());
        }
        // The two new ids raise the distinct set from 12 to 14, so the second page repeated no
        // woman from the first.
        assertEquals(14, shown.size());

        // pull to refresh shows what the server holds now
        StubApp.server.setUserField(first.getId(), "user_name", "新名字");
        // Back to the top first, so the pull starts from the list's first row.
        list.setSelection(0);
        StubApp.run(200);
        pull(recommend.getView().findViewById(R.id.fragment_rotate_header_with_listview_frame));
        // After the refresh the list holds just the first page again: 14 = header + 12 + footer.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 14 && "新名字".equals(((User) list.getItemAtPosition(1)).getUser_name())));
        // The data can change before the rows are rebound, so the row's title is read only after a
        // further wait.
        StubApp.run(500);
        assertEquals("新名字", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void manBrowsesNearbyWomenMostVisitedFirstPageByPage() throws Exception {
        Store.Account me = StubApp.server.register("1", 30);
        Store.Account visited = null;
        for (int i = 0; i < 22; i++) {
            // visited ends as the last of the 22 women registered.
            visited = StubApp.server.register("0", 22 + i);
        }
        Store.Account other = StubApp.server.register("1", 35);
        get("user.php?action=setUserVisit&type=1&userid=" + visited.id + "&visitid=" + other.id + "&token=" + other.token);
        StubApp.loginAs(me);
        MainActivity main = openMain();
        main.findViewById(R.id.home_nearby_btn).performClick();
        HomeHotFragment hot = (HomeHotFragment) homePage(main, HomeHotFragment.class);
        ListView list = hot.getView().findViewById(R.id.listview);
        // 13 = 12 women on the first page + the footer; this list has no header, as position 0 is
        // already a User.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 13));
        // The nearby button also moves the view pager to its second page.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(visited.id, ((User) list.getItemAtPosition(0)).getId());
        // Rows are bound after the data arrives, so their text is read only after this wait.
        StubApp.run(500);
        View row = list.getChildAt(0);
        assertEquals(visited.get("user_name"), ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(visited.get("addr"), ((TextView) row.findViewById(R.id.location)).getText().toString());

        // settling twice on the footer before the reply asks for the next page once; the last page takes the footer
        scrollToEnd(list, hot);
        // A second idle event before the reply lands; 25 = 24 women from two pages + footer proves
        // only one further page was requested.
        hot.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(StubApp.waitFor(() -> list.getCount() == 25));
        scrollToEnd(list, hot);
        // The third page brings the last 2 of the 26 women (22 added plus 4 seeded), and the
        // footer goes away.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 26 && list.getFooterViewsCount() == 0));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 26; i++) {
            User u = (User) list.getItemAtPosition(i);
            assertEquals("0", u.getSex());
            shown.add(u.getId());
        }
        assertEquals(26, shown.size());

        // row is the view captured before paging; position 0 still holds visited.
        list.performItemClick(row, 0, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(visited.id, profile.getStringExtra("user_id"));
    }

    @Test
    public void likedWomanGetsTheLikeOverImAndIsNotOfferedAgain() {
        Store.Account me = StubApp.server.register("1", 30);
        Store.Account she = StubApp.server.register("0", 24);
        StubApp.server.setUserField(she.id, "img", "seed/wangtingting.png");
        // the last to log in: first on both lists
        StubApp.server.setUserField(she.id, "login_time", String.valueOf(System.currentTimeMillis() / 1000 + 60));
        StubApp.loginAs(me);
        MainActivity main = openMain();
        // The like goes out over the IM connection, so the test waits until the server sees me
        // online.
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(me.id)));
        HomeRecommendFragment recommend = (HomeRecommendFragment) homePage(main, HomeRecommendFragment.class);
        ListView grid = recommend.getView().findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> grid.getCount() > 2));
        StubApp.run(500);
        assertEquals(she.id, ((UserForGroup) grid.getItemAtPosition(1)).getUser_1().getId());
        // like_1 is the heart of the first cell in row 1.
        ImageView heart = grid.getChildAt(1).findViewById(R.id.like_1);
        assertEquals(R.mipmap.ic_recommend_like_unselected, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // tapped keeps the clicked view so its scale can be checked after the click animation;
        // heart is then re-read from the row, which may have been rebound.
        ImageView tapped = heart;
        heart.performClick();
        StubApp.run(500);
        assertEquals(1f, tapped.getScaleX(), 0f);
        heart = grid.getChildAt(1).findViewById(R.id.like_1);
        assertEquals(R.mipmap.ic_recommend_like_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Once liked, the heart loses its listener, so the same woman cannot be liked from it
        // twice.
        assertFalse(heart.hasOnClickListeners());
        // The like waits in the server's offline store for her, as a message with media like whose
        // sender is me.
        assertTrue(StubApp.waitFor(() -> offline(she.id).contains("\"media\":\"like\"")));
        assertTrue(offline(she.id).contains("\"from_client_id\":\"" + me.id + "\""));

        // the nearby list, pulled to refresh, remembers her; another woman is liked there
        main.findViewById(R.id.home_nearby_btn).performClick();
        HomeHotFragment hot = (HomeHotFragment) homePage(main, HomeHotFragment.class);
        ListView list = hot.getView().findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> list.getCount() > 2));
        // A new adapter instance is the sign that the refresh's reload has landed.
        ListAdapter before = list.getAdapter();
        pull(hot.getView().findViewById(R.id.fragment_rotate_header_with_listview_frame));
        assertTrue(StubApp.waitFor(() -> list.getAdapter() != before));
        StubApp.run(500);
        // After the refresh she is first again, and her heart is drawn selected with no listener,
        // since the like is remembered on the device.
        assertEquals(she.id, ((User) list.getItemAtPosition(0)).getId());
        ImageView liked = list.getChildAt(0).findViewById(R.id.like);
        assertEquals(R.mipmap.ic_nearby_like_selected, shadowOf(liked.getDrawable()).getCreatedFromResId());
        assertFalse(liked.hasOnClickListeners());
        String otherId = ((User) list.getItemAtPosition(1)).getId();
        list.getChildAt(1).findViewById(R.id.like).performClick();
        StubApp.run(500);
        ImageView other = list.getChildAt(1).findViewById(R.id.like);
        assertEquals(R.mipmap.ic_nearby_like_selected, shadowOf(other.getDrawable()).getCreatedFromResId());
        assertTrue(StubApp.waitFor(() -> offline(otherId).contains("\"media\":\"like\"")));
        // Both likes are recorded in HelloRecord, whichever list they were made from.
        assertTrue(HelloRecord.isLiked(otherId) && HelloRecord.isLiked(she.id));

        // a woman who logged in later takes her cell in the grid, and can be liked there
        Store.Account next = StubApp.server.register("0", 25);
        StubApp.server.setUserField(next.id, "img", "seed/wangtingting.png");
        // Her login time is 120 s ahead, later than the first woman's 60 s, so she takes the
        // grid's first cell.
        StubApp.server.setUserField(next.id, "login_time", String.valueOf(System.currentTimeMillis() / 1000 + 120));
        main.findViewById(R.id.home_recommend_btn).performClick();
        StubApp.run(500);
        pull(recommend.getView().findViewById(R.id.fragment_rotate_header_with_listview_frame));
        assertTrue(StubApp.waitFor(() -> next.id.equals(((UserForGroup) grid.getItemAtPosition(1)).getUser_1().getId())));
        StubApp.run(500);
        heart = grid.getChildAt(1).findViewById(R.id.like_1);
        // A woman not yet liked gets an unselected, enabled heart.
        assertEquals(R.mipmap.ic_recommend_like_unselected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(heart.isEnabled());
    }

    /**
     * Reads a user's offline queue under the store's lock; String.valueOf turns a missing entry
     * into "null", so the contains checks then return false instead of throwing.
     */
    static String offline(String userId) {
        synchronized (StubApp.server.store()) {
            return String.valueOf(StubApp.server.store().offline.get(userId));
        }
    }

    /**
     * Calls the server's HTTP API directly, bypassing the app, and returns the body decoded as
     * UTF-8.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(StubApp.server.apiUrl() + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Waits until the recommend page has a view, so callers can read from it right away.
        assertTrue(StubApp.waitFor(() -> homePage(main, HomeRecommendFragment.class) != null));
        return main;
    }

    /**
     * Looks through the home tab's child fragments for one of the given type whose view exists; it
     * returns null until then, which openMain's wait relies on.
     */
    static Fragment homePage(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c) && c.getView() != null) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** The list laid out at its last row, and the scroll coming to rest there. */
    static void scrollToEnd(ListView list, AbsListView.OnScrollListener listener) {
        // The short run lets the list lay out at its last row before the idle state is delivered
        // to the listener by hand.
        list.setSelection(list.getCount() - 1);
        StubApp.run(200);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * A finger drawn down over the pull-to-refresh frame. The frame's scroller ends a few pixels short
     * of closing the header after a refresh, and then the first pull only closes it: a second one
     * refreshes.
     */
    static void pull(PtrFrameLayout frame) {
        // At most two drags, stopping as soon as the frame reports refreshing; each is followed by
        // 1500 ms for the header to settle.
        for (int i = 0; i < 2 && !frame.isRefreshing(); i++) {
            drag(frame);
            StubApp.run(1500);
        }
    }

    private static void drag(View frame) {
        // Every event shares one timestamp; the move steps y from 110 to 700 by 10, a 600 px drag
        // down from the 100 px touch.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 700; y += 10) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; null
     * when none does.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickAncestor(View view) {
        // Climbs from the view itself to the nearest one that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
