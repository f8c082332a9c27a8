/*
 * Runs the own-notice screen end to end against the stub server. Two men publish notices, and
 * thirteen women send notice actions for the first man's notice. The test then logs in as him and
 * checks the rank, counts, tags and likers that the screen loads. From there it follows the likers
 * into the full list and a profile, tries the move-up action with and without coins, and uses the
 * header menu's edit and delete entries. Server state is read from the shared store under its
 * lock, and StubApp is started before each test and stopped after it.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.LikeMeActivity;
import com.brivonex.marriage.platform.activity.MyPersonalsActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.PublishPersonalsActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brivonex.marriage.platform.PersonalsTest.encode;
import static com.brivonex.marriage.platform.PersonalsTest.get;
import static com.brivonex.marriage.platform.PersonalsTest.publish;
import static com.brivonex.marriage.platform.PersonalsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPersonalsTest {

    /**
     * The stub server's data, kept so the end of the test can check the stored notices under the
     * store's lock.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = StubApp.start().store();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * My notice: rank, views, likes, the first 12 who liked it and all of them in LikeMeActivity;
     * moving it up with too few coins offers the recharge, with 20 it takes the first place; edit
     * opens the publish screen on it; delete removes it.
     */
    @Test
    public void myNoticeWithItsLikersMovedUpAndDeleted() throws Exception {
        // His notice is published first and the second man's after it. Each publish ends with a
        // rank refresh, so the later notice leads, which is why his rank reads as second below.
        Store.Account he = publish(StubApp.server.register("1", 31), "有房-顾家", "温柔体贴", "我的启事");
        publish(StubApp.server.register("1", 29), "有车", "善良", "后来的启事");
        // There are thirteen women, aged 20 to 32. The first 3 send type "0" and then type "1",
        // and the other 10 send only type "1". That makes 3 type-0 calls and 13 type-1 calls,
        // which the view count of 3 and the like count of 13 below check.
        for (int i = 0; i < 13; i++) {
            Store.Account she = StubApp.server.register("0", 20 + i);
            String type = i < 3 ? "0" : "1";
            assertTrue(get("notice.php?action=updataUserRersonals&data=" + encode("{\"type\":\"" + type + "\",\"ids\":\"" + he.id + "\"}")
                    + "&token=" + she.token).contains("\"code\":200"));
            if (i < 3) {
                get("notice.php?action=updataUserRersonals&data=" + encode("{\"type\":\"1\",\"ids\":\"" + he.id + "\"}") + "&token=" + she.token);
            }
        }
        StubApp.loginAs(he);
        MyPersonalsActivity screen = Robolectric.buildActivity(MyPersonalsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ListView likers = screen.findViewById(R.id.likes_lisv);
        // The screen loads asynchronously, so the checks wait until the content block is shown and
        // the likers adapter is set.
        assertTrue(StubApp.waitFor(() -> screen.findViewById(R.id.context_relt).getVisibility() == View.VISIBLE
                && likers.getAdapter() != null));
        assertEquals("第2名", text(root, R.id.number_texv));
        assertEquals("3", text(root, R.id.view_num_texv));
        assertEquals("13", text(root, R.id.like_num_texv));
        assertEquals("我的启事", text(root, R.id.user_content_texv));
        // The advantage text "有房-顾家" splits on the dash into 2 tags.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.myadvantage_griv)).getChildCount());
        // Only 12 of the 13 likers are listed here, and the more button is shown to reach the
        // rest.
        assertEquals(12, likers.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.more).getVisibility());

        screen.findViewById(R.id.more).performClick();
        Intent all = shadowOf(screen).getNextStartedActivity();
        assertEquals(LikeMeActivity.class.getName(), all.getComponent().getClassName());
        LikeMeActivity likeMe = Robolectric.buildActivity(LikeMeActivity.class, all).setup().get();
        ListView everyone = likeMe.findViewById(R.id.listview);
        // The full list must hold all 13, and the wait also needs a built row because the click
        // below uses child 0.
        assertTrue(StubApp.waitFor(() -> everyone.getAdapter().getCount() == 13 && everyone.getChildCount() > 0));
        everyone.performItemClick(everyone.getChildAt(0), 0, 0);
        Intent profile = shadowOf(likeMe).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        String latest = profile.getStringExtra("user_id");
        // The first row's shown name must match the server's user_name for the id that the profile
        // intent carries.
        assertEquals(StubApp.server.user(latest).get("user_name"), text(everyone.getChildAt(0), R.id.username_texv));

        // no coins: the recharge page is offered, nothing moves
        screen.findViewById(R.id.seduce_butn).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        // Publishing spent his coins, so the move-up tap brings up the VIP dialog rather than a
        // confirm.
        assertTrue(recharge instanceof OpenVipDialog);
        assertEquals("金币不足", ((TextView) recharge.findViewById(R.id.text)).getText().toString());
        recharge.findViewById(R.id.confim).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").contains("id=99999"));

        // with 20 coins it takes the first place
        StubApp.server.setCoins(he.id, 25);
        // The login is repeated after the balance change, so the next tap runs with the 25-coin
        // account.
        StubApp.loginAs(he);
        screen.findViewById(R.id.seduce_butn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("抢榜将消耗20金币，你的征友启事将排到第一位", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.findViewById(R.id.confim).performClick();
        assertTrue(StubApp.waitFor(() -> "第1名".equals(text(root, R.id.number_texv))));
        assertEquals("抢榜成功", ShadowToast.getTextOfLatestToast());
        // 25 coins minus the 20 that the move-up costs leaves 5.
        assertEquals(5, StubApp.server.user(he.id).num("currency"));

        screen.findViewById(R.id.header).findViewById(R.id.right_image).performClick();
        // The header's right image opens a popup menu; its first child is edit and its second is
        // delete.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("编辑", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishPersonalsActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the notice itself as a serializable extra, checked here by its
        // content.
        assertEquals("我的启事", ((Personals) edit.getSerializableExtra("mPersonals")).getUser_content());

        screen.findViewById(R.id.header).findViewById(R.id.right_image).performClick();
        menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(1).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("删除后征友启事将无法恢复，确认删除？", ((TextView) delete.findViewById(R.id.text)).getText().toString());
        delete.findViewById(R.id.confim).performClick();
        // After deletion the screen swaps the content block for the no-data block.
        assertTrue(StubApp.waitFor(() -> screen.findViewById(R.id.nodata_relt).getVisibility() == View.VISIBLE));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.context_relt).getVisibility());
        synchronized (store) {
            assertFalse(store.notices.containsKey(he.id));
        }
    }
}
