/*
 * Drives the login path of RegisterActivity against the stub server, using the seeded account
 * "linxiaoyu". A wrong password gets a toast and starts nothing. The forgot-password dialog then
 * sends a new password to the account's phone, which the test reads back from the server. Logging
 * in with that password opens MainActivity, finishes the login screen and fills UserSession with
 * the server's token, user and account name. StubApp is started before each test and stopped after
 * it.
 */
package com.brivonex.marriage.platform;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.RegisterActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    @Test
    public void wrongPasswordRefusedThenRecoveredByPhoneAndLoggedIn() {
        Store.Account seed = StubApp.server.account("linxiaoyu");
        // The masked phone checked in the toast below is built from this seeded number, so the
        // seed must still carry it.
        assertEquals(PHONE, seed.phone);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        screen.findViewById(R.id.login_btn).performClick(); // 已有账号登录
        ((EditText) screen.findViewById(R.id.user_name)).setText("linxiaoyu");
        // The password box is a compound widget, and the text goes into its inner edit view, not
        // into user_password itself.
        EditText password = screen.findViewById(R.id.user_password).findViewById(R.id.edit);

        password.setText("654321");
        // This is the same login_btn as above, but now that the screen is in login mode the click
        // submits the form.
        screen.findViewById(R.id.login_btn).performClick();
        assertTrue(StubApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused login must leave no session, so the stored token cannot be the seeded
        // account's.
        assertNotEquals(seed.token, UserSession.getToken());
        assertFalse(StubApp.server.lastQuery("userLogin").contains("userPwd")); // the password travels in the body

        screen.findViewById(R.id.forget_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(PHONE);
        dialog.findViewById(R.id.confim).performClick();
        // The toast shows the phone with its middle four digits hidden: 13800000001 becomes
        // 138****0001.
        assertTrue(StubApp.waitFor(() -> "新密码已发送到手机 138****0001，请查收".equals(ShadowToast.getTextOfLatestToast())));
        // The server records the password it sent to this phone, so the test can type exactly that
        // value.
        String sent = StubApp.server.sentPassword(PHONE);

        password.setText(sent);
        screen.findViewById(R.id.login_btn).performClick();
        // Login runs asynchronously, so the test waits. Peeking does not consume the intent, so
        // getNextStartedActivity below still returns it.
        assertTrue(StubApp.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(seed.token, UserSession.getToken());
        assertEquals(seed.id, UserSession.getUser().getId());
        assertEquals("linxiaoyu", UserSession.getAccount());
    }
}
