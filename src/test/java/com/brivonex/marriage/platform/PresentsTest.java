/*
 * Covers the screens for received presents: MePresentActivity splits them into unclaimed and
 * claimed pages, and UserPresentActivity shows another user's presents grouped by kind. Presents
 * are bought with MeSteps.call before login, so each list has data on its first load. Claims are
 * made through the row buttons and checked against the server's points and the frames it keeps for
 * offline users. The list helper finds each page's ListView by the state argument of its fragment.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MePresentActivity;
import com.brivonex.marriage.platform.activity.UserPresentActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.server.Store;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PresentsTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        MessageSender.stopService();
        StubApp.stop();
    }

    /**
     * Three presents wait unclaimed; claiming one credits its points and says hello to the giver; the
     * next open lists it as claimed. Another user's received presents show as a grid with counts.
     */
    @Test
    public void claimAndBrowse() throws Exception {
        Store.Account me = StubApp.server.register("0", 25);
        Store.Account giver = StubApp.server.register("1", 31);
        Store.Account other = StubApp.server.register("0", 27);
        StubApp.server.setCoins(giver.id, 200);
        // The giver's 200 coins pay for six purchases: pid 1 three times to other and pid 2 three
        // times to me. That gives me three unclaimed rows and gives other a single kind with a
        // count of 3.
        for (String to : new String[] {other.id, other.id, other.id, me.id, me.id, me.id}) {
            MeSteps.call(giver, "present.php?action=buyPresent&pid=" + (to.equals(me.id) ? "2" : "1") + "&toid=" + to);
        }
        StubApp.loginAs(me);
        MessageSender.start();
        // Waits until the server lists me as online before the screen is opened.
        assertTrue(StubApp.waitFor(() -> StubApp.server.isOnline(me.id)));

        MePresentActivity presents = MeSteps.start(MePresentActivity.class, new Intent());
        ListView unclaimed = list(presents, 0);
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(unclaimed) == 3));
        View row = unclaimed.getChildAt(0);
        // A pid 2 row shows that present's name after a prefix, next to the giver's user_name.
        assertEquals("送我巧克力", ((TextView) row.findViewById(R.id.present_name)).getText().toString());
        assertEquals(giver.get("user_name"), ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Claiming credits 16 points and changes the row's Present state to "1" in place. The
        // greeting to the giver ends up in the giver's offline queue, since the giver never
        // connects.
        row.findViewById(R.id.present_receive).performClick();
        assertTrue(StubApp.waitFor(() -> "+16积分".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(16, StubApp.server.user(me.id).num("point"));
        assertEquals("1", ((Present) unclaimed.getItemAtPosition(0)).getState());
        assertTrue(StubApp.waitFor(() -> {
            // Synchronized on the store, as every read of its collections in these tests is.
            synchronized (StubApp.server.store()) {
                List<String> kept = StubApp.server.store().offline.get(giver.id);
                return kept != null && kept.toString().contains("你好，很高兴认识你！");
            }
        }));

        // A fresh screen reloads from the server, where one present is now claimed and two are
        // waiting.
        presents = MeSteps.start(MePresentActivity.class, new Intent());
        // receive_btn is tapped before page 1 is looked up, so that page's fragment is among those
        // the list helper walks.
        presents.findViewById(R.id.receive_btn).performClick();
        ListView claimed = list(presents, 1);
        ListView waiting = list(presents, 0);
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(claimed) == 1 && MeSteps.rows(waiting) == 2));
        // A claimed row shows the points it earned in present_price.
        assertEquals(View.VISIBLE, claimed.getChildAt(0).findViewById(R.id.present_price).getVisibility());
        assertEquals("16积分", ((TextView) claimed.getChildAt(0).findViewById(R.id.present_price)).getText().toString());
        // claimed meanwhile on another device: the stale row's claim is refused and it stays as it was
        Present stale = (Present) waiting.getItemAtPosition(0);
        MeSteps.call(me, "present.php?action=receivePresent&upid=" + stale.getId());
        waiting.getChildAt(0).findViewById(R.id.present_receive).performClick();
        assertTrue(StubApp.waitFor(() -> "礼物已经领取过了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", stale.getState());
        // pulled down once its first load has settled, the claimed list shows both
        StubApp.run(1500);
        HomeTest.pull((PtrFrameLayout) claimed.getParent());
        assertTrue(StubApp.waitFor(() -> MeSteps.rows(claimed) == 2));

        // Other received pid 1 three times, so the grid shows one kind with a count of 3.
        UserPresentActivity grid = MeSteps.start(UserPresentActivity.class, new Intent().putExtra("user_id", other.id));
        RecyclerView kinds = grid.findViewById(R.id.recyclerview);
        assertTrue(StubApp.waitFor(() -> kinds.getAdapter() != null && kinds.getChildCount() == 1));
        assertEquals("×3", ((TextView) kinds.getChildAt(0).findViewById(R.id.num)).getText().toString());
    }

    /** The list of the pager's page (0 unclaimed, 1 claimed). */
    private static ListView list(MePresentActivity presents, int page) {
        StubApp.run(100);
        for (Fragment f : presents.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("state") == page) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no page " + page);
    }
}
