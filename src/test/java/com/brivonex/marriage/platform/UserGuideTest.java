/*
 * Checks where the first-run guide sends the user, once with no session and once with a saved
 * token and user. Both tests take the same path through throughGuide: build the splash, take the
 * activity it starts, build the guide from that intent, jump to the last page and tap enter. The
 * class of the activity the guide starts next is what each test compares.
 */
package com.brivonex.marriage.platform;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivonex.marriage.platform.activity.MainActivity;
import com.brivonex.marriage.platform.activity.RegisterActivity;
import com.brivonex.marriage.platform.activity.StartActivity;
import com.brivonex.marriage.platform.activity.UserGuideActivity;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

    @Before
    public void setUp() throws Exception {
        StubApp.start();
    }

    @After
    public void tearDown() {
        StubApp.stop();
    }

    /** A fresh install: the splash opens the guide, whose last page leads to the register screen. */
    @Test
    public void guideLeadsNewUserToRegister() {
        assertEquals(RegisterActivity.class.getName(), throughGuide());
    }

    /** A logged-in user's first launch of this version: the guide leads to the main screen. */
    @Test
    public void guideLeadsLoggedInUserToMain() {
        // Unlike StubApp.loginAs, no app version is stored here, so this still counts as the first
        // launch of this version and the splash still opens the guide; the saved user carries only
        // an id.
        Store.Account account = StubApp.server.register("0", 26);
        User user = new User();
        user.setId(account.id);
        UserSession.setToken(account.token);
        UserSession.saveUser(user);
        assertEquals(MainActivity.class.getName(), throughGuide());
    }

    private static String throughGuide() {
        // The splash may start its next screen only after some work, so the test waits with
        // peekNextStartedActivity, which leaves the intent queued for getNextStartedActivity.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(StubApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        // The index of the last page is the count minus one; for example, 3 pages give 2.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        // Lets the page change and its frames run before the enter button's visibility is checked.
        StubApp.run(500);
        View enter = pager.getChildAt(last).findViewById(R.id.enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }
}
