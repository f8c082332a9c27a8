/*
 * Drives a man's search from launch to liked result against women seeded in the stub server.
 * Twenty-five women in 广东深圳 with ages cycling 21 to 26 are seeded, plus one outside the place and
 * one outside the age. The man starts at the splash screen and opens the search form from the main
 * screen. He checks the empty-form refusal and the VIP prompts, sets place and age through pick,
 * and pages through results, liking the first woman. Once granted power 6 he narrows the search to
 * women with a WeChat id. search and vipMessage wrap the header button and the VIP dialog;
 * scrolling and view lookup come from HomeTest.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.SearchActivity;
import com.brivonex.marriage.platform.activity.SearchResultActivity;
import com.brivonex.marriage.platform.activity.StartActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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
    public void manSearchesWomenOfAPlaceAndAgeThenLikesOne() {
        Store.Account me = StubApp.server.register("1", 30);
        for (int i = 0; i < 25; i++) {
            // i % 6 cycles the ages 21 to 26 across the 25 Shenzhen women.
            Store.Account she = StubApp.server.register("0", 21 + i % 6);
            StubApp.server.setUserField(she.id, "addr", "广东深圳");
        }
        // The Guangzhou woman fails the place and the 40-year-old fails the age, so neither may
        // appear in the results.
        StubApp.server.setUserField(StubApp.server.register("0", 23).id, "addr", "广东广州");
        StubApp.server.setUserField(StubApp.server.register("0", 40).id, "addr", "广东深圳");
        StubApp.loginAs(me);
        // the launch loads the search dictionary on the way to the main screen
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The splash screen starts the main screen only after its loading finishes, so this polls
        // for the recorded intent.
        assertTrue(StubApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.filter).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity form = Robolectric.buildActivity(SearchActivity.class, next).setup().get();

        // an empty form is refused
        search(form);
        assertEquals("您未设置搜索条件，请设置搜索条件后搜索", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // the optional rows and the WeChat toggle want VIP of a man without the power
        form.findViewById(R.id.edu).findViewById(R.id.form_content).performClick();
        assertEquals("开通会员即可使用高级搜索!", vipMessage());
        form.findViewById(R.id.weixin).performClick();
        assertEquals("开通会员才能使用高级搜索", vipMessage());

        // The wheel indices are pinned by the two asserts that follow: province 19 and city 1 give
        // 广东深圳, min 2 and max 5 give 20-26.
        pick(form, R.id.addr, R.id.wheelview_province, 19, R.id.wheelview_city, 1);
        pick(form, R.id.age, R.id.wheelview_min, 2, R.id.wheelview_max, 5);
        assertEquals("广东深圳", ((FormView) form.findViewById(R.id.addr)).getFormValue());
        assertEquals("20-26", ((FormView) form.findViewById(R.id.age)).getFormValue());
        search(form);
        Intent query = shadowOf(form).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), query.getComponent().getClassName());
        // Without the power, the query carries no user_wechat extra at all.
        assertFalse(query.hasExtra("user_wechat"));

        // 26 women of Shenzhen between 20 and 26: two pages of 12, then the rest
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, query).setup().get();
        ListView list = results.findViewById(R.id.listview);
        // getCount includes the footer, so 13 is the first page of 12 plus the footer; 600 ms more
        // lets the rows bind.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 13));
        StubApp.run(600);
        User first = (User) list.getItemAtPosition(0);
        assertEquals("广东深圳", ((TextView) list.getChildAt(0).findViewById(R.id.location)).getText().toString());
        ImageView heart = list.getChildAt(0).findViewById(R.id.like);
        heart.performClick();
        // The heart is disabled at once on click; the like itself reaches her as an offline
        // message with media like.
        assertFalse(heart.isEnabled());
        assertTrue(StubApp.waitFor(() -> HomeTest.offline(first.getId()).contains("\"media\":\"like\"")));

        // settling twice on the footer before the reply asks for the next page once; the last page takes the footer
        HomeTest.scrollToEnd(list, results);
        // A second idle settle before the reply must not ask again: the count reaches 25, which is
        // 24 rows plus the footer, and no more.
        results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(StubApp.waitFor(() -> list.getCount() == 25));
        HomeTest.scrollToEnd(list, results);
        // The last page adds the remaining two rows, reaching 26, and removes the footer.
        assertTrue(StubApp.waitFor(() -> list.getCount() == 26 && list.getFooterViewsCount() == 0));
        Set<String> found = new HashSet<>();
        // Every row must be a woman in Shenzhen aged 20 to 26, and the id set must reach 26, so
        // paging repeated no one.
        for (int i = 0; i < 26; i++) {
            User u = (User) list.getItemAtPosition(i);
            assertEquals("广东深圳", u.getAddr());
            int age = Integer.parseInt(u.getAge());
            assertTrue(age >= 20 && age <= 26 && "0".equals(u.getSex()));
            found.add(u.getId());
        }
        assertEquals(26, found.size());
        list.setSelection(0);
        StubApp.run(300);
        heart = list.getChildAt(0).findViewById(R.id.like);
        // After scrolling back to the top and rebinding, the first heart must show the selected
        // drawable, so the like is remembered in the list.
        assertEquals(R.mipmap.ic_nearby_like_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // granted the power, he narrows the search to women with a WeChat id
        StubApp.server.setUserField(first.getId(), "wechat", "wx_shenzhen");
        StubApp.server.setPrivileges(me.id, 6);
        // The session learns of the new power asynchronously, so this polls until hasPower(6) is
        // true.
        assertTrue(StubApp.waitFor(() -> UserSession.hasPower(6)));
        Dialog shown = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.weixin).performClick();
        // With the power, the WeChat toggle opens no dialog: the latest dialog is still the same
        // object.
        assertSame(shown, ShadowDialog.getLatestDialog());
        search(form);
        query = shadowOf(form).getNextStartedActivity();
        // Only the first woman was given a WeChat id, so the narrowed query has user_wechat true
        // and returns her alone.
        assertTrue(query.getBooleanExtra("user_wechat", false));
        ListView wechat = Robolectric.buildActivity(SearchResultActivity.class, query).setup().get().findViewById(R.id.listview);
        assertTrue(StubApp.waitFor(() -> wechat.getCount() == 1));
        assertEquals(first.getId(), ((User) wechat.getItemAtPosition(0)).getId());
    }

    private static void search(SearchActivity form) {
        // The search button is found by its text in the header, and its clickable ancestor
        // receives the click.
        HomeTest.clickAncestor(HomeTest.find(form.findViewById(R.id.header), "搜索"));
    }

    /** Opens the row's two-wheel picker, turns the wheels and confirms. */
    private static void pick(SearchActivity form, int row, int wheel1, int item1, int wheel2, int item2) {
        // Tapping the row's content opens its picker dialog, which is then the latest dialog.
        form.findViewById(row).findViewById(R.id.form_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel1)).setCurrentItem(item1);
        ((WheelView) dialog.findViewById(wheel2)).setCurrentItem(item2);
        dialog.findViewById(R.id.confim).performClick();
        // Confirming must close the dialog after writing the chosen values into the row.
        assertFalse(dialog.isShowing());
    }

    private static String vipMessage() {
        // The latest dialog must be an OpenVipDialog and still showing; it is dismissed after its
        // text is read.
        OpenVipDialog dialog = (OpenVipDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.text)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
