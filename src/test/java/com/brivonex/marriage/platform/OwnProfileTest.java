/*
 * Checks the logged-in user's own profile and its edit screen against the stub server. Each test
 * registers a 30-year-old man and logs in as him. The test opens the profile through MeSteps and
 * follows each section into MeEditActivity, where it changes rows through wheel and text dialogs.
 * It then checks both the fields stored on the server and what the profile shows once it reloads.
 * Last, the WeChat entry is checked for its input rules and for showing the saved id on a fresh
 * open.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MeEditActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.widget.ProfileFlowLayout;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    private Store.Account me;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
        me = StubApp.server.register("1", 30);
        StubApp.loginAs(me);
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /**
     * The own profile offers to fill its empty sections; the basic, detail and wanted-partner rows of
     * the edit screen are saved on the server and shown on the profile; the WeChat id refuses
     * Chinese, is cut at 20 characters and shows on the next open.
     */
    @Test
    public void editProfileAndWechat() throws Exception {
        ProfileActivity profile = MeSteps.ownProfile();
        TextView personArrow = profile.findViewById(R.id.person_arrow);
        // A fresh account has no filled sections, so each arrow shows the fill-in prompt, trailing
        // space included. The wait covers the profile's load.
        assertTrue(StubApp.waitFor(() -> "去填写 ".equals(personArrow.getText().toString())));
        assertEquals("去填写 ", text(profile, R.id.friend_arrow));
        assertEquals("去填写 ", text(profile, R.id.weixin_arrow));

        profile.findViewById(R.id.person).performClick();
        Intent basic = MeSteps.next(profile);
        assertEquals("我的资料", basic.getStringExtra("page_title"));
        MeEditActivity edit = MeSteps.<MeEditActivity>open(basic).get();
        // The basic-info page keeps the detail rows hidden; the page opened from the detail
        // section shows them.
        assertEquals(View.GONE, edit.findViewById(R.id.detail_container).getVisibility());
        select(edit, R.id.height, 35); // 140 + 35
        assertTrue(StubApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("175", StubApp.server.user(me.id).get("height"));

        profile.findViewById(R.id.detail_container).performClick();
        edit = MeSteps.<MeEditActivity>open(MeSteps.next(profile)).get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.detail_container).getVisibility());
        // Wheel item 0 of the marriage row is saved as "未婚", which is checked once the job
        // dialog's save has landed.
        select(edit, R.id.marriage, 0);
        edit.findViewById(R.id.job).findViewById(R.id.form_content).performClick();
        Dialog job = ShadowDialog.getLatestDialog();
        ((EditText) job.findViewById(R.id.edit)).setText("工程师");
        job.findViewById(R.id.confim).performClick();
        assertTrue(StubApp.waitFor(() -> "工程师".equals(StubApp.server.user(me.id).get("job"))));
        assertEquals("未婚", StubApp.server.user(me.id).get("marriage"));

        profile.findViewById(R.id.friend_container_parent).performClick();
        Intent wanted = MeSteps.next(profile);
        assertEquals("我想找", wanted.getStringExtra("page_title"));
        edit = MeSteps.<MeEditActivity>open(wanted).get();
        edit.findViewById(R.id.friend_height).findViewById(R.id.form_content).performClick();
        // Confirmed without turning the wheels, the wanted-height range is saved as "140-141".
        ShadowDialog.getLatestDialog().findViewById(R.id.confim).performClick();
        assertTrue(StubApp.waitFor(() -> "140-141".equals(StubApp.server.user(me.id).get("friend_height"))));

        // the profile reloads on each save
        assertTrue(StubApp.waitFor(() -> tags(profile, R.id.friend_content).contains("140-141")));
        assertTrue(tags(profile, R.id.person_content).containsAll(Arrays.asList("工程师", "未婚")));
        // Once the basic section holds data, its arrow text is emptied.
        assertEquals("", personArrow.getText().toString());
        assertEquals("175cm", text(profile, R.id.height));

        profile.findViewById(R.id.weixin_container).performClick();
        Dialog wechat = ShadowDialog.getLatestDialog();
        ((EditText) wechat.findViewById(R.id.edit)).setText("微信abc");
        wechat.findViewById(R.id.confim).performClick();
        // Input holding Chinese characters is refused with a toast.
        assertEquals("微信号不能包含中文", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.weixin_container).performClick();
        wechat = ShadowDialog.getLatestDialog();
        ((EditText) wechat.findViewById(R.id.edit)).setText("wx_0123456789abcdefghij");
        wechat.findViewById(R.id.confim).performClick();
        // Waits for a 20-character value: the 19-character prefix plus one.
        assertTrue(StubApp.waitFor(() -> "wx_0123456789abcdef".length() + 1 == StubApp.server.user(me.id).get("wechat").length()));
        assertEquals("wx_0123456789abcdefg", StubApp.server.user(me.id).get("wechat"));

        ProfileActivity again = MeSteps.ownProfile();
        TextView shown = again.findViewById(R.id.weixin_num_hide);
        assertTrue(StubApp.waitFor(() -> "wx_0123456789abcdefg".equals(shown.getText().toString())));
        // With a WeChat id saved, the arrow no longer prompts.
        assertEquals("", text(again, R.id.weixin_arrow));
    }

    /** Taps the form row and confirms the wheel's item. */
    private static void select(MeEditActivity edit, int row, int item) {
        edit.findViewById(row).findViewById(R.id.form_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelview)).setCurrentItem(item);
        dialog.findViewById(R.id.confim).performClick();
    }

    /**
     * Gathers the texts of a flow layout's TextView children in order, skipping children of any
     * other type.
     */
    private static List<String> tags(ProfileActivity profile, int id) {
        ProfileFlowLayout layout = profile.findViewById(id);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                tags.add(((TextView) layout.getChildAt(i)).getText().toString());
            }
        }
        return tags;
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
