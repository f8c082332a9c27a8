/*
 * Checks what a logged-in man sees on women's profiles: seeded fields and tags, a masked id
 * unlocked by a privilege, voice playback, video launch, his recorded visit, and favourites with
 * their limit. Each test seeds the server first, then logs in and opens ProfileActivity through
 * open. Accounts come from account, fields are set with setUserField and purchases are made
 * through HomeTest.get. text and tags read the views. favourites reads the server's favourite
 * records, so taps can be checked where they land.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MeVideoPlayActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.util.DateFormatter;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {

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
    public void manSeesHerProfilePlaysHerVoiceAndIsListedAsVisitor() throws Exception {
        // A prepared account whose stored profile supplies the values asserted below.
        Store.Account she = StubApp.server.account("linxiaoyu");
        Store.Account me = StubApp.server.register("1", 30);
        Store.Account giver = StubApp.server.register("1", 35);
        StubApp.server.setCoins(giver.id, 10);
        // A separate giver buys one present for her, so the present strip holds one item.
        HomeTest.get("present.php?action=buyPresent&pid=1&toid=" + she.id + "&token=" + giver.token);
        StubApp.server.setUserField(she.id, "friend_addr", "北京");
        StubApp.server.setUserField(she.id, "friend_age", "28-35");
        StubApp.server.setUserField(she.id, "audio_url", "audio_xiaoyu.mp3");
        // The audio bytes must exist on the server under audio_url. The media info provider gives
        // every source a 3000 ms duration and no preparation delay, so playback can start.
        synchronized (StubApp.server.store()) {
            StubApp.server.store().files.put("audio_xiaoyu.mp3", new byte[2048]);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        StubApp.loginAs(me);
        MessageSender.start();

        ProfileActivity profile = open(she);
        // img_num reaching 2 shows the profile data has arrived, and 300 ms more lets the
        // remaining views fill.
        assertTrue(StubApp.waitFor(() -> "2".equals(text(profile, R.id.img_num))));
        StubApp.run(300);
        assertEquals("林小雨", text(profile, R.id.name));
        assertEquals(" 26岁", text(profile, R.id.age));
        assertEquals("163cm", text(profile, R.id.height));
        assertEquals("北京朝阳", text(profile, R.id.addr));
        assertTrue(tags(profile, R.id.person_content).containsAll(List.of("双鱼座", "48kg", "本科", "教师", "5000-10000元", "未婚", "租房")));
        assertEquals(List.of("北京", "28-35"), tags(profile, R.id.friend_content));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.auth_mark_phone).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.auth_mark_id).getVisibility());
        assertEquals(1, ((ViewGroup) profile.findViewById(R.id.user_present)).getChildCount());
        // The stored login_time is multiplied by 1000 before formatting, which must match what the
        // profile displays.
        assertEquals(DateFormatter.formatLoginTime(Long.parseLong(she.get("login_time")) * 1000), text(profile, R.id.last_login_time));

        // the WeChat id stays masked until the viewer holds its privilege
        assertEquals("xi**********", text(profile, R.id.weixin_num_hide));
        // Without the privilege the tap opens OpenVipDialog, and its confirm starts the page for
        // privilege 1.
        profile.findViewById(R.id.weixin_num).performClick();
        OpenVipDialog vip = (OpenVipDialog) ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        vip.findViewById(R.id.confim).performClick();
        assertEquals(ApiUrls.getPrivilegeInfoUrl(1), shadowOf(profile).getNextStartedActivity().getStringExtra("url"));
        // Privilege 4 is granted on the server; once UserSession reports it, the next tap shows
        // the id in full.
        StubApp.server.setPrivileges(me.id, 4);
        assertTrue(StubApp.waitFor(() -> UserSession.hasPrivilege(4)));
        profile.findViewById(R.id.weixin_num).performClick();
        assertEquals("xiaoyu_lin", text(profile, R.id.weixin_num_hide));

        // Playing swaps in the pause control while AudioPlayer reports that it is playing.
        profile.findViewById(R.id.audio_play).performClick();
        assertTrue(StubApp.waitFor(() -> profile.findViewById(R.id.audio_pause).getVisibility() == View.VISIBLE && AudioPlayer.isPlaying()));

        // she sees him among her visitors
        String visitors = HomeTest.get("user.php?action=getUserVisitList&type=1&page=1&limit=12&userid=" + she.id + "&token=" + she.token);
        assertTrue(visitors.contains("\"another_userId\":\"" + me.id + "\""));
    }

    @Test
    public void videoOfAnotherWomanPlays() {
        Store.Account she = StubApp.server.account("chenjing");
        // Only video_url is set here; the length label and the path handed to the player are
        // checked.
        StubApp.server.setUserField(she.id, "video_url", "video_15300_100002.mp4");
        StubApp.loginAs(StubApp.server.register("1", 30));
        ProfileActivity profile = open(she);
        assertTrue(StubApp.waitFor(() -> "15''".equals(text(profile, R.id.vedio_lenght))));
        profile.findViewById(R.id.vedio_play).performClick();
        Intent play = shadowOf(profile).getNextStartedActivity();
        assertEquals(MeVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The path is the server's soundUrl followed by the file name.
        assertEquals(StubApp.server.soundUrl() + "video_15300_100002.mp4", play.getStringExtra("path"));
    }

    @Test
    public void manFavouritesAndUnfavouritesHerAndPastTheMaximumIsAskedToOpenVip() throws Exception {
        Store.Account she = StubApp.server.account("wangtingting");
        Store.Account me = StubApp.server.register("1", 30);
        StubApp.loginAs(me);
        ProfileActivity profile = open(she);
        TextView favourite = profile.findViewById(R.id.profile_tab_favorite);
        // The 500 ms run lets the favourite state load before the label is read.
        StubApp.run(500);
        assertEquals("关注", favourite.getText().toString());
        favourite.performClick();
        assertTrue(StubApp.waitFor(() -> "已关注".equals(favourite.getText().toString())));
        assertTrue(favourites(me).contains(she.id));
        // Finished so that the next open is a fresh activity that must learn the favourite state
        // from the server.
        profile.finish();

        // opened again, the profile knows; a second tap takes her off
        ProfileActivity again = open(she);
        TextView favourited = again.findViewById(R.id.profile_tab_favorite);
        assertTrue(StubApp.waitFor(() -> "已关注".equals(favourited.getText().toString())));
        favourited.performClick();
        assertTrue(StubApp.waitFor(() -> "关注".equals(favourited.getText().toString())));
        assertTrue(favourites(me).isEmpty());
        again.finish();

        // 21 favourites are past the maximum of 20 for a man without the power
        for (int i = 0; i < 21; i++) {
            // setUserVisit with type=0 adds a favourite directly on the server, as the count of 21
            // asserted at the end confirms. 21 of them is one past the maximum of 20.
            HomeTest.get("user.php?action=setUserVisit&type=0&userid=" + me.id + "&visitid="
                    + StubApp.server.register("0", 25).id + "&token=" + me.token);
        }
        ProfileActivity full = open(she);
        StubApp.run(500);
        full.findViewById(R.id.profile_tab_favorite).performClick();
        // At the limit the tap shows OpenVipDialog instead of favouriting. Cancelling it leaves a
        // toast with the current count of 21, and confirming it opens privilege page 1.
        OpenVipDialog vip = (OpenVipDialog) ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        vip.cancel();
        StubApp.run(100);
        assertEquals("关注人数已达上限21", ShadowToast.getTextOfLatestToast());
        full.findViewById(R.id.profile_tab_favorite).performClick();
        ((OpenVipDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confim).performClick();
        Intent page = shadowOf(full).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.getPrivilegeInfoUrl(1), page.getStringExtra("url"));
        StubApp.run(500);
        // Neither path added her: the count stays at 21 and she is not among them.
        assertEquals(21, favourites(me).size());
        assertTrue(!favourites(me).contains(she.id));
    }

    static List<String> favourites(Store.Account a) {
        // Collects, in store order, the to id of every favourite record whose from is a.
        List<String> ids = new ArrayList<>();
        synchronized (StubApp.server.store()) {
            for (Store.Visit v : StubApp.server.store().favorites) {
                if (v.from.equals(a.id)) {
                    ids.add(v.to);
                }
            }
        }
        return ids;
    }

    static ProfileActivity open(Store.Account user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("user_id", user.id)
                .putExtra("user_name", user.get("user_name"))
                .putExtra("user_img", user.get("img"));
        // Builds and fully sets up the activity, with no age extra.
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    static String text(android.app.Activity a, int id) {
        // Assumes the id names a TextView within a's views.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> tags(android.app.Activity a, int id) {
        // Skips children that are not TextViews and keeps the tags in layout order.
        List<String> tags = new ArrayList<>();
        ViewGroup flow = a.findViewById(id);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (flow.getChildAt(i) instanceof TextView) {
                tags.add(((TextView) flow.getChildAt(i)).getText().toString());
            }
        }
        return tags;
    }
}
