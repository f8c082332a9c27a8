/*
 * Exercises the state that UserSession stores: the power list that grants privileges, the coin
 * balance read from the user's currency field, and the stored version that decides a first launch.
 * The privilege and version checks call init again to show that the saved values are read back.
 */
package com.brivonex.marriage.platform.api;

import android.app.Application;

import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void privilegesComeOnlyFromTheStoredPowerList() {
        // Before any power list is saved, no privilege is granted.
        assertFalse(UserSession.hasPrivilege(22));
        assertFalse(UserSession.hasPower(22));

        // userPowerList as the server answers it
        UserSession.saveUserPower(JsonRequest.GSON.fromJson("{powers:[1,19]}", UserPower.class));
        // With powers 1 and 19 stored, every check for 22 is false; once 22 is in the list, all
        // four checks agree that it is granted.
        assertFalse(UserSession.hasPrivilege(22));
        assertFalse(UserSession.hasFeature(22));
        assertFalse(UserSession.checkPrivilege(22));

        UserSession.saveUserPower(JsonRequest.GSON.fromJson("{powers:[1,22]}", UserPower.class));
        assertTrue(UserSession.hasPrivilege(22));
        assertTrue(UserSession.hasPower(22));
        assertTrue(UserSession.hasFeature(22));
        assertTrue(UserSession.checkPrivilege(22));
        // kept for the next launch
        UserSession.init(RuntimeEnvironment.getApplication());
        assertTrue(UserSession.hasPrivilege(22));
    }

    @Test
    public void coinsAreTheUsersCurrency() {
        assertFalse(UserSession.hasEnoughCoins(0));
        // currency is a string: "30" is enough for a cost of 30 but not 31, while a non-number or
        // a missing value fails even a cost of 0, as does having no user at all.
        UserSession.saveUser(user("{id:'7',currency:'30'}"));
        assertTrue(UserSession.hasEnoughCoins(30));
        assertFalse(UserSession.hasEnoughCoins(31));
        UserSession.saveUser(user("{id:'7',currency:'abc'}"));
        assertFalse(UserSession.hasEnoughCoins(0));
        UserSession.saveUser(user("{id:'7'}"));
        assertFalse(UserSession.hasEnoughCoins(0));
    }

    @Test
    public void firstLaunchUntilAPreviousLaunchStoredTheVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // StartActivity stores the version before it asks
        SharedPreferenceLess.$put(app, UserSession.VERSION_KEY, AppLess.$vername(app));
        // Although the stored version equals the current one, the session reports a first launch
        // until init reads it; a different stored version, 0.9, makes it a first launch again.
        assertTrue(UserSession.isFirstLaunch());

        UserSession.init(app);
        assertFalse(UserSession.isFirstLaunch());

        SharedPreferenceLess.$put(app, UserSession.VERSION_KEY, "0.9");
        UserSession.init(app);
        assertTrue(UserSession.isFirstLaunch());
    }

    private static User user(String json) {
        return JsonRequest.GSON.fromJson(json, User.class);
    }
}
