/*
 * Stores a freshly loaded User as the session user via UserSession.setUser. Errors do nothing,
 * which leaves the previous session user in place, and the activity reference is never read.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.User;

class UserResultCallback implements ResultCallback<User> {

    final ProfileActivity activity;

    UserResultCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User result) {
        UserSession.setUser(result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
