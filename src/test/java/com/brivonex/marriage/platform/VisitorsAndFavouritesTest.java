/*
 * Tests the visitors and favourites lists of the account logged in by setUp. Visits and favourites
 * are created on the server with the same user.php setUserVisit call, with type=1 in the visitor
 * test and type=0 in the favourite test, before any screen opens. The visitor list is paged by
 * scroll states sent straight to the fragment's listener. Gating is checked by taps that open the
 * VIP dialog until the server grants the privilege. A favourite is removed through a synthesized
 * right-to-left swipe, then checked both in the list and in the server's store, which is read
 * under its lock.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MeFavoriteActivity;
import com.brivonex.marriage.platform.activity.MeVisitActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VisitorsAndFavouritesTest {

    /**
     * A new account for each test, registered and logged in by setUp.
     */
    private Store.Account me;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
        me = StubApp.server.register("1", 35);
        StubApp.loginAs(me);
    }

    @After
    public void tearDown() {
        // The visitor test starts the IM client; stopping it here keeps it from carrying into the
        // next test.
        MessageSender.stopService();
        StubApp.stop();
    }

    /**
     * 43 visitors: 20 a page, the next when scrolled to the end (even when the scroll goes idle there
     * twice before the answer). A man without the privilege is asked
     * to open VIP when he taps one; once the server grants it, the visitor's profile opens.
     */
    @Test
    public void visitorsPagedAndGated() throws Exception {
        Store.Account first = null;
        // 43 visitors aged 20 to 62, each recording a visit to me. first ends up holding the last
        // one registered, the row the list shows at the top.
        for (int i = 0; i < 43; i++) {
            Store.Account she = StubApp.server.register("0", 20 + i);
            MeSteps.call(she, "user.php?action=setUserVisit&type=1&userid=" + me.id + "&visitid=" + she.id);
            first = she;
        }
        MessageSender.start();
        // The list is opened only once the server counts the account as online.
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(me.id)));
        Activity visits = MeSteps.start(MeVisitActivity.class, new Intent());
        ListView list = visits.findViewById(R.id.listview);
        // At 20 a page, 43 rows load as 20, then 40, then 43: three requests.
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(list) == 20));
        assertEquals(first.get("user_name"), ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The page fragment is the scroll listener, so scroll states are sent to it directly after
        // each setSelection.
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) fragment(visits);
        list.setSelection(20);
        StubApp.run(100);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two idle events arrive before the second page does; the list must still come to 40 rows.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(list) == 40));
        list.setSelection(40);
        StubApp.run(100);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(list) == 43));
        // Once all 43 rows are loaded, no footer is left on the list.
        assertEquals(0, list.getFooterViewsCount());

        list.setSelection(0);
        StubApp.run(100);
        // This tap comes before the privilege: the dialog text is checked, and its confirm button
        // leads to the privilege page in a web view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof OpenVipDialog);
        assertEquals("开通会员服务即可查看", ((TextView) vip.findViewById(R.id.text)).getText().toString());
        vip.findViewById(R.id.confim).performClick();
        Intent pay = MeSteps.next(visits);
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("privilege_info.php?id=1&"));

        // Once the server grants privilege 7 and UserSession shows it, the same tap opens the
        // visitor's profile, carrying that visitor's id.
        StubApp.server.setPrivileges(me.id, 7);
        assertTrue(StubApp.waitFor(() -> com.brivonex.marriage.platform.api.UserSession.hasPrivilege(7)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent profile = MeSteps.next(visits);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(first.id, profile.getStringExtra("user_id"));
    }

    /**
     * Who liked me is gated for a man like the visitors; under my favourites a swipe shows the cancel
     * item, which removes the favourite on the server and the row (once, when tapped twice).
     */
    @Test
    public void favouritesGatedAndSwipeCancelled() throws Exception {
        Store.Account fan = StubApp.server.register("0", 28);
        Store.Account liked = StubApp.server.register("0", 29);
        Store.Account alsoLiked = StubApp.server.register("0", 30);
        MeSteps.call(fan, "user.php?action=setUserVisit&type=0&userid=" + fan.id + "&visitid=" + me.id);
        MeSteps.call(me, "user.php?action=setUserVisit&type=0&userid=" + me.id + "&visitid=" + liked.id);
        MeSteps.call(me, "user.php?action=setUserVisit&type=0&userid=" + me.id + "&visitid=" + alsoLiked.id);

        MeFavoriteActivity favourites = MeSteps.start(MeFavoriteActivity.class, new Intent());
        // The first fragment is the liked-me page; a tap there is gated like a tap on a visitor.
        ListView likedMe = fragment(favourites).getView().findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(likedMe) == 1));
        assertEquals(fan.get("user_name"), ((TextView) likedMe.getChildAt(0).findViewById(R.id.name)).getText().toString());
        likedMe.performItemClick(likedMe.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipDialog);

        favourites.findViewById(R.id.favorite_btn).performClick();
        StubApp.run(200);
        // My favourites page is found by its tag once the button's switch has had 200 ms to run.
        Fragment mine = favourites.getSupportFragmentManager().findFragmentByTag("favorite");
        ListView myList = mine.getView().findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(myList) == 2));
        // alsoLiked was favourited last and is the top row.
        assertEquals(alsoLiked.get("user_name"), ((TextView) myList.getChildAt(0).findViewById(R.id.name)).getText().toString());

        View row = myList.getChildAt(0);
        // The swipe runs along the row's vertical middle from right to left: down 20 px in from
        // the right edge, a short move, a move to x 40, then up. For a width of 480 that is 460,
        // 420, 40, 40.
        float y = row.getTop() + row.getHeight() / 2f;
        swipe(myList, myList.getWidth() - 20, y, MotionEvent.ACTION_DOWN);
        swipe(myList, myList.getWidth() - 60, y, MotionEvent.ACTION_MOVE);
        swipe(myList, 40, y, MotionEvent.ACTION_MOVE);
        swipe(myList, 40, y, MotionEvent.ACTION_UP);
        // Lets the swipe settle; the cancel item must then be at least partly on screen.
        StubApp.run(400);
        TextView cancel = MeSteps.find(row, TextView.class, "取消关注");
        assertTrue(cancel.getGlobalVisibleRect(new android.graphics.Rect()));
        cancel.performClick();
        cancel.performClick(); // tapped again before the server answers
        // The count drops to 1 and is still 1 after another 500 ms, so the second tap removed
        // nothing more.
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(myList) == 1));
        StubApp.run(500);
        assertEquals(1, MeSteps.rows(myList));
        assertEquals(liked.id, ((Favorite) myList.getItemAtPosition(0)).getAnother_userId());
        // The store is read under its monitor, the same lock StubApp.loginAs takes. Two favourites
        // remain, the fan's and mine of liked, and none of them points at alsoLiked.
        synchronized (StubApp.server.store()) {
            assertEquals(2, StubApp.server.store().favorites.size());
            for (Store.Visit v : StubApp.server.store().favorites) {
                assertFalse(v.to.equals(alsoLiked.id));
            }
        }
    }

    private static Fragment fragment(Activity activity) {
        // Returns the first fragment the support manager holds; the activity must be a
        // FragmentActivity, or the cast throws ClassCastException.
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private static void swipe(ListView list, float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        // Each event takes the current uptime as both its down time and its event time; it is
        // recycled after dispatch, returning it to MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
