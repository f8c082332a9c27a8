/*
 * Checks that the Me tab's paid-service rows and the VIP dialog open web pages served by the stub
 * server. It also checks that closing such a page makes the app reload account data. Each test
 * registers and logs in a 30-year-old man, changes his account directly in the server store while
 * the page is open, then finishes and destroys the page. It then waits for the tab or list to show
 * the new values. pageTitle reads the served page to tell which page a URL leads to.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.MeVisitActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.brivonex.marriage.platform.AccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {

    private Store.Account me;

    @Before
    public void setUp() throws Exception {
        StubApp.start();
        me = StubApp.server.register("1", 30);
        StubApp.loginAs(me);
    }

    @After
    public void tearDown() {
        MessageSender.stopService();
        StubApp.stop();
    }

    /**
     * The Me tab's VIP, letter, gold, points-shop and upgrade rows open their pages; once the points
     * shop closes, the tab shows what the server now holds.
     */
    @Test
    public void meRowsOpenPagesAndReloadOnClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("to_conversation", false)).setup().get();
        main.findViewById(R.id.tab_me_btn).performClick();
        // Gives the tab switch time to run before the gold title is read.
        StubApp.run(200);
        TextView gold = main.findViewById(R.id.gold_title);
        assertTrue(StubApp.waitFor(() -> "金币 0".equals(gold.getText().toString())));
        // Rows and titles are parallel arrays: a click on rows[i] must open the page titled
        // titles[i]. After the loop, page holds the points-shop intent.
        int[] rows = {R.id.me_vip_container, R.id.me_message_container, R.id.vip_container, R.id.gold_container,
                R.id.integral_container};
        String[] titles = {"VIP会员", "包月写信", "我要升级", "金币充值", "积分商城"};
        Intent page = null;
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            page = next(main);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], pageTitle(page.getStringExtra("url")));
        }

        ActivityController<WebViewActivity> shown = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        // The purchase is written directly into the account under the store's lock while the page
        // is open.
        synchronized (StubApp.server.store()) { // bought on the page
            me.fields.put("currency", "120");
            me.fields.put("is_vip", "1");
            me.fields.put("vip_time", "30");
        }
        StubApp.run(1000);
        // While the page stays open the tab keeps its old value; the reload only follows the
        // close.
        assertEquals("金币 0", gold.getText().toString());
        shown.get().finish();
        // The controller then drives the page through pause, stop and destroy, after which the tab
        // is expected to reload.
        shown.pause().stop().destroy();
        // The reloaded gold title has no space before the number, unlike the initial "金币 0".
        assertTrue(StubApp.waitFor(() -> "金币120".equals(gold.getText().toString())));
        assertEquals("VIP30天", ((TextView) main.findViewById(R.id.me_vip_title)).getText().toString());
    }

    /**
     * A man without the visitors privilege gets the VIP dialog on a visitor; it opens the VIP page,
     * and once the page closes the privilege the server now holds lets him through.
     */
    @Test
    public void vipDialogOpensPageAndPowersReloadOnClose() throws Exception {
        Store.Account her = StubApp.server.register("0", 25);
        // She records a visit to him through the API with her own token, so he has one visitor to
        // list.
        try (InputStream in = new URL(StubApp.server.apiUrl() + "user.php?action=setUserVisit&userid=" + me.id + "&visitid="
                + her.id + "&type=1&token=" + her.token).openStream()) {
            in.readAllBytes();
        }
        Activity visitors = Robolectric.buildActivity(MeVisitActivity.class).setup().get();
        ListView list = visitors.findViewById(R.id.listview);
        // Waits until the list has rows beyond its footer views.
        assertTrue(StubApp.waitFor(() -> list.getCount() > list.getFooterViewsCount()));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenVipDialog);
        assertEquals("开通会员服务即可查看", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.confim).performClick();
        Intent page = next(visitors);
        assertEquals("VIP会员", pageTitle(page.getStringExtra("url")));

        ActivityController<WebViewActivity> shown = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        synchronized (StubApp.server.store()) {
            // Privilege 7 is added to his stored account while the page is open, as if bought
            // there.
            me.powers.add(7);
        }
        shown.get().finish();
        shown.pause().stop().destroy();
        // Allows time for the reload that follows the close, before the visitor is tapped again.
        StubApp.run(1000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent profile = next(visitors);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her.id, profile.getStringExtra("user_id"));
    }

    /**
     * Fetches the page behind a URL and returns its title text. toASCIIString percent-encodes
     * non-ASCII characters so URL can open it. The +7 skips the "<title>" tag itself, so
     * "<title>VIP会员</title>" yields "VIP会员".
     */
    private static String pageTitle(String url) throws Exception {
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }
}
