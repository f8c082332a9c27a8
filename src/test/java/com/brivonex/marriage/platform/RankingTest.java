/*
 * Drives the ranking screen under Robolectric against the stub server that StubApp starts before
 * each test and stops after it. The test logs in a seeded account and reaches the rankings through
 * the header entry on the personals screen. It waits until both ranking pages hold two rows, then
 * checks their order, the caller's own rank, the girls tab, a row's profile link and the edit
 * button. It finishes with a freshly registered man who has no notice. The rows helper finds a
 * page's list by its fragment's sex argument, so it returns null until that fragment has a view.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brivonex.marriage.platform.activity.MyPersonalsActivity;
import com.brivonex.marriage.platform.activity.PersonalsActivity;
import com.brivonex.marriage.platform.activity.PersonalsSortActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.PublishPersonalsActivity;
import com.brivonex.marriage.platform.fragment.PersonalsSortFragment;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.brivonex.marriage.platform.PersonalsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Before
    public void setUp() throws Exception {
        // Paired with StubApp.stop in tearDown, so each test runs against a stub server started
        // for it.
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /** From the personals screen: the boys' and the girls' rankings, a row's profile, my rank and my notice; without a notice, publish. */
    @Test
    public void rankingsOfBoysAndGirlsWithMyRank() {
        Store.Account zhangwei = StubApp.server.account("zhangwei");
        StubApp.loginAs(zhangwei);
        PersonalsActivity personals = Robolectric.buildActivity(PersonalsActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The ranking entry is found by its visible text inside the header, not by id;
        // findViewsWithText fills found and the first match is clicked.
        personals.findViewById(R.id.header).findViewsWithText(found, "榜单", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is taken and the ranking screen is built from it by hand.
        Intent sort = shadowOf(personals).getNextStartedActivity();
        PersonalsSortActivity screen = Robolectric.buildActivity(PersonalsSortActivity.class, sort).setup().get();
        // Loading is asynchronous, so this polls until each page exists and its list has exactly
        // two rows; rows returns null before a page's fragment has a view, hence the null checks
        // before getChildCount.
        assertTrue(StubApp.waitFor(() -> rows(screen, 0) != null && rows(screen, 0).getChildCount() == 2
                && rows(screen, 1) != null && rows(screen, 1).getChildCount() == 2));
        ListView boys = rows(screen, 0);
        assertEquals("第1名", text(boys.getChildAt(0), R.id.num_texv));
        assertEquals(StubApp.server.account("liuyang").get("user_name"), text(boys.getChildAt(0), R.id.username_texv));
        assertEquals("第2名", text(boys.getChildAt(1), R.id.num_texv));
        assertEquals(zhangwei.get("user_name"), text(boys.getChildAt(1), R.id.username_texv));
        // zhangwei is second on the boys' list, so his own-rank box must show the same place as
        // his row.
        assertEquals("第2名", text(screen.getWindow().getDecorView(), R.id.mysort));
        assertEquals("我的排名", text(screen.getWindow().getDecorView(), R.id.mysort_title));

        // The girls button must move the pager to page 1; the girls list was already filled by the
        // earlier wait.
        screen.findViewById(R.id.girls_btn).performClick();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        ListView girls = rows(screen, 1);
        assertEquals(StubApp.server.account("chenjing").get("user_name"), text(girls.getChildAt(0), R.id.username_texv));
        assertEquals(StubApp.server.account("linxiaoyu").get("user_name"), text(girls.getChildAt(1), R.id.username_texv));
        // Clicking the second girls row, at position 1, must start the profile screen with that
        // woman's id in the user_id extra.
        girls.performItemClick(girls.getChildAt(1), 1, 1);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(StubApp.server.account("linxiaoyu").id, profile.getStringExtra("user_id"));

        screen.findViewById(R.id.editmypersonals).performClick();
        assertEquals(MyPersonalsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // a man without a notice: no rank, the button publishes
        StubApp.loginAs(StubApp.server.register("1", 33));
        PersonalsSortActivity mine = Robolectric.buildActivity(PersonalsSortActivity.class).setup().get();
        // The no-notice state appears only after the server answers, so the title text is polled
        // rather than read once.
        assertTrue(StubApp.waitFor(() -> "你还没有征友启事".equals(text(mine.getWindow().getDecorView(), R.id.mysort_title))));
        assertEquals(View.GONE, mine.findViewById(R.id.mysort).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.seduce).getVisibility());
        assertEquals("立即发布", text(mine.getWindow().getDecorView(), R.id.editmypersonals));
        mine.findViewById(R.id.editmypersonals).performClick();
        assertEquals(PublishPersonalsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list of the ranking page at position (0 boys, 1 girls), null before it is built. */
    private static ListView rows(PersonalsSortActivity screen, int position) {
        // Page position 0 matches a fragment whose sex argument is "1" and position 1 matches "0";
        // a fragment without a view is skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalsSortFragment && f.getView() != null
                    && f.getArguments().getString("sex").equals(position == 0 ? "1" : "0")) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        // No built page matched yet; callers treat null as not loaded.
        return null;
    }
}
