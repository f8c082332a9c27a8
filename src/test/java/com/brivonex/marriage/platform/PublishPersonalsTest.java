/*
 * Follows a man's personals notice from publishing to editing. The publish screen needs a login, a
 * photo picked and uploaded to the server, tags from the server's configuration, and text.
 * Publishing costs 2 coins, after which the notice leads the women's cards, his rank and his own
 * notice screen. The store field holds the server's Store, so notices and files can be read under
 * its lock. PersonalsTest's helpers read cards and texts, and findGrid finds the picker's grid.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MyPersonalsActivity;
import com.brivonex.marriage.platform.activity.PersonalsActivity;
import com.brivonex.marriage.platform.activity.PersonalsSortActivity;
import com.brivonex.marriage.platform.activity.PublishPersonalsActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.brivonex.marriage.platform.PersonalsTest.card;
import static com.brivonex.marriage.platform.PersonalsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishPersonalsTest {

    /**
     * The Store returned by StubApp.start(); every read of it here is synchronized.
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
     * A man publishes from the personals screen: a photo from the picker uploaded, tags of the
     * server's lists, his text; 2 coins, else the recharge dialog. His
     * notice then leads the women's list; saving an edit costs nothing.
     */
    @Test
    public void publishThenEditANotice() throws Exception {
        UserSession.clear(RuntimeEnvironment.getApplication()); // no one logged in: the screen just closes
        assertTrue(Robolectric.buildActivity(PublishPersonalsActivity.class).setup().get().isFinishing());
        Store.Account he = StubApp.server.register("1", 32);
        StubApp.loginAs(he);
        PersonalsActivity personals = Robolectric.buildActivity(PersonalsActivity.class).setup().get();
        // Also waits for the tag configuration, which fills the publish screen's tag grids.
        assertTrue(StubApp.waitFor(() -> "立即发布".equals(text(personals.getWindow().getDecorView(), R.id.editmypersonals))
                && UserSession.getTagConfig(false) != null));
        personals.findViewById(R.id.editmypersonals).performClick();
        ActivityController<PublishPersonalsActivity> controller = Robolectric.buildActivity(PublishPersonalsActivity.class,
                shadowOf(personals).getNextStartedActivity()).setup();
        PublishPersonalsActivity publish = controller.get();
        ViewGroup advantages = publish.findViewById(R.id.myadvantage_griv);
        ViewGroup wanted = publish.findViewById(R.id.like_friend_griv);
        assertEquals("有房", ((TextView) advantages.getChildAt(0)).getText().toString());
        assertEquals("温柔体贴", ((TextView) wanted.getChildAt(0)).getText().toString());

        // With no photo, saving is refused before anything else is checked.
        publish.findViewById(R.id.save_butn).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // the photo: picked from the device's images, uploaded
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x44, 0x88, 0xcc));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.findViewById(R.id.headerphoto_imgv).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // Two cells are expected, with the photo at position 1.
        assertTrue(StubApp.waitFor(() -> grid.getChildCount() == 2));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The two activities were built separately, so the picker's result is handed to publish
        // through receiveResult, which then uploads the photo.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(StubApp.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));

        // The first two advantages and the third wanted trait are selected; the advantages are
        // stored joined with '-', and the wanted trait is stored on its own.
        advantages.getChildAt(0).performClick();
        advantages.getChildAt(1).performClick();
        wanted.getChildAt(2).performClick();
        EditText content = publish.findViewById(R.id.user_content_edit);
        content.setText("真诚找一个温柔的你");

        // no coins: the recharge dialog, nothing published
        publish.findViewById(R.id.save_butn).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge instanceof OpenVipDialog);
        assertEquals("你的金币余额不足，充值后即可继续", ((TextView) recharge.findViewById(R.id.text)).getText().toString());
        assertEquals("立即充值", ((TextView) recharge.findViewById(R.id.confim)).getText().toString());
        synchronized (store) {
            assertTrue(store.notices.get(he.id) == null);
        }

        // 3 coins cover the 2-coin cost and leave the 1 asserted below.
        StubApp.server.setCoins(he.id, 3);
        StubApp.loginAs(he);
        publish.findViewById(R.id.save_butn).performClick();
        // A successful publish finishes with RESULT_OK and a toast about the ranking refresh.
        assertTrue(StubApp.waitFor(publish::isFinishing));
        assertEquals("刷新排名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        String img;
        synchronized (store) {
            Store.Notice notice = store.notices.get(he.id);
            assertEquals("有房-有车", notice.my_advantage);
            assertEquals("顾家", notice.like_friend);
            assertEquals("真诚找一个温柔的你", notice.user_content);
            img = notice.img;
        }
        // The notice's img must name a file the server holds from the upload.
        assertNotNull(StubApp.server.file(img));
        assertEquals(1, StubApp.server.user(he.id).num("currency"));
        controller.pause().stop().destroy();
        // After the publish screen is torn down, the personals screen must show him ranked first.
        assertTrue(StubApp.waitFor(() -> "第1名".equals(text(personals.getWindow().getDecorView(), R.id.mysort))));

        // a woman sees it first among the notices
        StubApp.loginAs(StubApp.server.register("0", 27));
        PersonalsActivity hers = Robolectric.buildActivity(PersonalsActivity.class).setup().get();
        ViewPager pager = hers.findViewById(R.id.viewpage);
        assertTrue(StubApp.waitFor(() -> card(pager, he) != null));
        assertEquals("第1名", text(card(pager, he), R.id.num_texv));
        assertEquals("真诚找一个温柔的你", text(card(pager, he), R.id.user_content_texv));

        // and leads the men's ranking
        StubApp.loginAs(he);
        PersonalsSortActivity ranking = Robolectric.buildActivity(PersonalsSortActivity.class).setup().get();
        // username_texv may still be null while the ranking loads, so it is checked before it is
        // read.
        assertTrue(StubApp.waitFor(() -> ranking.findViewById(R.id.username_texv) != null
                && he.get("user_name").equals(text(ranking.getWindow().getDecorView(), R.id.username_texv))));

        // his edit: saved for free; saving and moving up costs 2 coins, he has 1
        MyPersonalsActivity mine = Robolectric.buildActivity(MyPersonalsActivity.class).setup().get();
        assertTrue(StubApp.waitFor(() -> "真诚找一个温柔的你".equals(text(mine.getWindow().getDecorView(), R.id.user_content_texv))));
        // The first row of the header menu opens the notice for editing.
        mine.findViewById(R.id.header).findViewById(R.id.right_image).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        PublishPersonalsActivity editing = Robolectric.buildActivity(PublishPersonalsActivity.class, edit).setup().get();
        EditText text = editing.findViewById(R.id.user_content_edit);
        assertEquals("真诚找一个温柔的你", text.getText().toString());
        // When editing, save_butn only saves; the separate publish_reflash_butn is the one that
        // costs coins.
        assertEquals("仅保存", text(editing.getWindow().getDecorView(), R.id.save_butn));
        // 310 characters are cut to 300, with a toast naming the limit.
        text.setText(new String(new char[310]).replace('\0', '好'));
        assertEquals(300, text.getText().length());
        assertEquals("字数不能超过300个字", ShadowToast.getTextOfLatestToast());
        text.setText("周末一起去爬山吧");
        // With 1 coin, save-and-refresh shows the recharge text. The free save then stores the new
        // text, keeps the same img and leaves the balance at 1.
        editing.findViewById(R.id.publish_reflash_butn).performClick();
        assertEquals("你的金币余额不足，充值后即可继续", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        editing.findViewById(R.id.save_butn).performClick();
        assertTrue(StubApp.waitFor(editing::isFinishing));
        synchronized (store) {
            assertEquals("周末一起去爬山吧", store.notices.get(he.id).user_content);
            assertEquals(img, store.notices.get(he.id).img);
        }
        assertEquals(1, StubApp.server.user(he.id).num("currency"));
    }

    /**
     * Searches depth first in child order and returns the first GridView found, or null when there
     * is none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
