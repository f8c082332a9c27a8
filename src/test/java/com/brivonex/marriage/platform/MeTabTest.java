/*
 * Checks the Me tab of MainActivity against what the server holds for a logged-in man. He logs in
 * first, and then his VIP, letter-service, points, phone and coin fields are changed on the
 * server, so the tab can only show them by fetching fresh data. Two visit records made with her
 * token produce the visitor and admirer red dots. Opening those lists clears the dots, and they
 * stay cleared on a later open. Each row must start its screen with the right extras, and each pay
 * row must start a WebViewActivity whose url carries the expected page. openMe opens the screen on
 * the Me tab, and text reads a TextView's content.
 */
package com.brivonex.marriage.platform;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.CertificationActivity;
import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.MeFavoriteActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.activity.MePresentActivity;
import com.brivonex.marriage.platform.activity.MeVisitActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.SettingActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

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
     * The Me tab shows what the server holds of the user (services, coins, points, marks) and red
     * dots for a new visitor and a new admirer, which opening their lists clears; each row opens its
     * screen or pay page.
     */
    @Test
    public void summaryAndRows() throws Exception {
        Store.Account me = StubApp.server.register("1", 30);
        Store.Account she = StubApp.server.register("0", 25);
        // The avatar is set before login, unlike the fields below, which change only after the
        // device has seen the user.
        StubApp.server.setUserField(me.id, "img", "me.png");
        StubApp.loginAs(me);
        // what changed since the device last saw the user
        StubApp.server.setUserField(me.id, "is_vip", "1");
        StubApp.server.setUserField(me.id, "vip_time", "30");
        StubApp.server.setUserField(me.id, "msg", "1");
        StubApp.server.setUserField(me.id, "msg_time", "12");
        StubApp.server.setUserField(me.id, "point", "40");
        StubApp.server.setUserField(me.id, "phone_pass", "1");
        StubApp.server.setCoins(me.id, 25);
        // Both setUserVisit calls are made with her token, and between them they give him a new
        // visitor and a new admirer.
        MeSteps.call(she, "user.php?action=setUserVisit&type=1&userid=" + me.id + "&visitid=" + she.id);
        MeSteps.call(she, "user.php?action=setUserVisit&type=0&userid=" + she.id + "&visitid=" + me.id);

        ActivityController<MainActivity> first = openMe();
        MainActivity main = first.get();
        TextView gold = main.findViewById(R.id.gold_title);
        // Coins come from the server, so the test waits for them. The 25 is the value set through
        // setCoins above.
        assertTrue(StubApp.waitFor(() -> "金币25".equals(gold.getText().toString())));
        assertEquals("积分40", text(main, R.id.integral_title));
        // The tab shows vip_time 30 as "VIP30天" and msg_time 12 as "写信12天".
        assertEquals("VIP30天", text(main, R.id.me_vip_title));
        assertEquals("写信12天", text(main, R.id.me_message_title));
        assertEquals("ID：" + me.id, text(main, R.id.me_id));
        assertEquals(me.get("user_name"), text(main, R.id.me_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.icon_phone).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_id).getVisibility());
        View visitDot = main.findViewById(R.id.visit_point_red);
        View admirerDot = main.findViewById(R.id.favorite_else_point_red);
        assertTrue(StubApp.waitFor(() -> visitDot.getVisibility() == View.VISIBLE && admirerDot.getVisibility() == View.VISIBLE));

        int[] rows = {R.id.visit_container, R.id.favorite_else_container, R.id.favorite_container, R.id.me_container,
                R.id.me_img_camera, R.id.gift_container, R.id.auth_container, R.id.setting_container};
        Class<?>[] screens = {MeVisitActivity.class, MeFavoriteActivity.class, MeFavoriteActivity.class, ProfileActivity.class,
                MeImageActivity.class, MePresentActivity.class, CertificationActivity.class, SettingActivity.class};
        // Rows and screens are parallel arrays. Both favorite rows open MeFavoriteActivity, and
        // only index 1, the admirers row, is checked for favorite_type 2. Index 3 must open the
        // user's own profile with isMe set.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = MeSteps.next(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1) {
                assertEquals(2, next.getIntExtra("favorite_type", 0));
            } else if (i == 3) {
                assertTrue(next.getBooleanExtra("isMe", false));
            }
        }
        // Opening the visitor list and the admirer list in the loop above is what hides both dots.
        assertEquals(View.GONE, visitDot.getVisibility());
        assertEquals(View.GONE, admirerDot.getVisibility());

        int[] payRows = {R.id.me_vip_container, R.id.me_message_container, R.id.gold_container, R.id.integral_container,
                R.id.vip_container};
        // The gold page carries the coin count (gold=25) and the shop carries the points
        // (point=40), both taken from the values set above.
        String[] pages = {"privilege_info.php?id=1&", "privilege_info.php?id=2&", "privilege_info.php?id=99999&gold=25",
                "shop/index.php?point=40", "privilege.php"};
        for (int i = 0; i < payRows.length; i++) {
            main.findViewById(payRows[i]).performClick();
            Intent page = MeSteps.next(main);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains(pages[i]));
        }
        // The first screen is fully torn down, so the next open is a new MainActivity that reloads
        // its state.
        first.pause().stop().destroy();

        // seen once: the next open shows no dots until someone new comes
        MainActivity second = openMe().get();
        // An absent dot cannot be waited for, so the screen is given time to finish loading before
        // the dots are checked as hidden.
        StubApp.run(1500);
        assertEquals(View.GONE, second.findViewById(R.id.visit_point_red).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.favorite_else_point_red).getVisibility());
    }

    /**
     * Opens MainActivity with to_conversation false and switches to the Me tab. It then runs the
     * app for 200 so the tab's fragment is shown before the test reads its views.
     */
    private static ActivityController<MainActivity> openMe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("to_conversation", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.get().findViewById(R.id.tab_me_btn).performClick();
        StubApp.run(200);
        return controller;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
