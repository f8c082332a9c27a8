/*
 * Drives the settings screens under Robolectric against the server replacement, checking account
 * naming, setting and changing the password, and binding a phone. Each test walks from
 * SettingActivity by clicking a row. next() takes the intent that screen started, and open()
 * builds the screen it names. The account stored on the server is then compared with what the UI
 * sent. Before each test, setUp registers one account and logs in as it, and tearDown stops the
 * replacement, so every test starts from a fresh account.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.marriage.platform.activity.AccountActivity;
import com.brivonex.marriage.platform.activity.CertificationPhoneActivity;
import com.brivonex.marriage.platform.activity.ModfityPasswordActivity;
import com.brivonex.marriage.platform.activity.SettingActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The account registered in setUp. Its fields are read after UI actions to see what the server
     * stored, e.g. pwd as a lower-case MD5 hex string.
     */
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
     * Settings → account: a taken name is refused as it is typed, a free one saved with its
     * password; the account shows afterwards and its password changes (the old one checked).
     */
    @Test
    public void setAccountThenChangePassword() {
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.account_container).performClick();
        // next() fails the test unless the settings screen started another activity, and open()
        // then builds that screen from the class named in the intent.
        Activity account = open(next(settings));
        assertEquals("账号密码", title(account));
        // The form fields are used only once the scroll view has become visible.
        assertTrue(StubApp.waitFor(() -> account.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE));
        EditText name = account.findViewById(R.id.account_edit);
        View submit = account.findViewById(R.id.submit_butn);

        typeName(name, "linxiaoyu"); // a seed account's name
        // Leaving the field runs the name check: a taken name shows the tip and disables submit,
        // and a free one hides the tip again.
        assertTrue(StubApp.waitFor(() -> account.findViewById(R.id.acount_tip).getVisibility() == View.VISIBLE));
        assertFalse(submit.isEnabled());
        typeName(name, "newname01");
        assertTrue(StubApp.waitFor(() -> account.findViewById(R.id.acount_tip).getVisibility() == View.GONE));
        assertTrue(submit.isEnabled());

        ((EditText) account.findViewById(R.id.password_edit).findViewById(R.id.edit)).setText("secret1");
        ((EditText) account.findViewById(R.id.repassword_edit)).setText("secret2");
        // The mismatch toast is read right after the click, without waiting.
        submit.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.repassword_edit)).setText("secret1");
        submit.performClick();
        // The finishing screen marks the save as done. Only then are the toast, the name stored on
        // the server and the password hash compared.
        assertTrue(StubApp.waitFor(account::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.id, StubApp.server.account("newname01").id);
        assertEquals(md5("secret1"), me.pwd);
        assertFalse(StubApp.server.lastQuery("bindUserAccount").contains("user_pwd")); // passwords travel in the body

        // Back on settings, the same row now opens a screen that shows the saved name and hides
        // the edit field; its change row leads to the password screen.
        settings.findViewById(R.id.account_container).performClick();
        Activity again = open(next(settings));
        TextView shown = again.findViewById(R.id.myaccount_texv);
        assertTrue(StubApp.waitFor(() -> "newname01".equals(shown.getText().toString())));
        assertEquals(View.GONE, again.findViewById(R.id.account_edit).getVisibility());
        again.findViewById(R.id.modtify_container).performClick();
        Activity change = open(next(again));
        assertTrue(change instanceof ModfityPasswordActivity);
        assertEquals("newname01", ((TextView) change.findViewById(R.id.myaccount_texv)).getText().toString());

        ((EditText) change.findViewById(R.id.oldpassword_edit)).setText("wrong12");
        ((EditText) change.findViewById(R.id.password_edit).findViewById(R.id.edit)).setText("secret9");
        ((EditText) change.findViewById(R.id.repassword_edit)).setText("secret9");
        // A wrong old password gives a toast and leaves the screen open, with the stored hash
        // still that of secret1.
        change.findViewById(R.id.submit_butn).performClick();
        assertTrue(StubApp.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
        assertEquals(md5("secret1"), me.pwd);
        ((EditText) change.findViewById(R.id.oldpassword_edit)).setText("secret1");
        // With the right old password the change goes through, and the hash becomes that of
        // secret9.
        change.findViewById(R.id.submit_butn).performClick();
        assertTrue(StubApp.waitFor(change::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("secret9"), me.pwd);
        // As with setting the account, the new password must not appear as user_pwd in the query
        // string.
        assertFalse(StubApp.server.lastQuery("alterUserPwd").contains("user_pwd"));
    }

    /** Settings → bind phone: the titled phone screen binds it; the row then shows the bound phone. */
    @Test
    public void bindPhone() {
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.phone_container).performClick();
        Activity phone = open(next(settings));
        assertTrue(phone instanceof CertificationPhoneActivity);
        assertEquals("绑定手机", title(phone));
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("13912345678");
        // The code button makes the server hold an SMS code for the number; the test reads that
        // code back and types it.
        phone.findViewById(R.id.code_butn).performClick();
        assertTrue(StubApp.waitFor(() -> StubApp.server.smsCode("13912345678") != null));
        ((EditText) phone.findViewById(R.id.code_edit)).setText(StubApp.server.smsCode("13912345678"));
        phone.findViewById(R.id.submit_butn).performClick();
        assertTrue(StubApp.waitFor(phone::isFinishing));
        // The binding shows both in the client's session flag and in the phone stored on the
        // account.
        assertTrue(UserSession.phoneBound);
        assertEquals("13912345678", me.phone);

        // Once a phone is bound, the phone row starts AccountActivity instead of the certification
        // screen, with a bound-phone heading and the number shown.
        settings.findViewById(R.id.phone_container).performClick();
        Intent bound = next(settings);
        assertEquals(AccountActivity.class.getName(), bound.getComponent().getClassName());
        Activity account = open(bound);
        assertEquals("绑定手机", title(account));
        assertEquals("已绑定手机", ((TextView) account.findViewById(R.id.account_title)).getText().toString());
        TextView shown = account.findViewById(R.id.myaccount_texv);
        assertTrue(StubApp.waitFor(() -> "13912345678".equals(shown.getText().toString())));
    }

    /** Types a name and leaves the field, as the focus moving to the password does. */
    private static void typeName(EditText name, String text) {
        name.setText(text);
        // Calls the focus listener directly with hasFocus false, because setText alone never calls
        // a focus listener, so the name check would not run.
        name.getOnFocusChangeListener().onFocusChange(name, false);
    }

    static String md5(String s) {
        // Lower-cased hex MD5, the same form that Store.Account.pwd holds.
        return com.jayfeng.lesscode.core.EncodeLess.$md5(s).toLowerCase();
    }

    static String title(Activity screen) {
        // The screens share a header layout, and the title text sits in the title view inside it.
        return ((TextView) screen.findViewById(R.id.header).findViewById(R.id.title)).getText().toString();
    }

    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // only once; the peek in the wait leaves it in place.
        assertTrue(StubApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            // Builds the class named in the intent's component and runs it through setup to a
            // resumed, visible state; a class that can't be found becomes an assertion failure.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
