/*
 * Client for the user endpoints, built on PduListener. Each request it sends goes through
 * PduListener.execute and is answered by a listener that checks the result, writes session state
 * into UserSession, then calls the default onOk. Login and registration share loginListener, which
 * stores the token and user; fetchUser, updateUserInfo and fetchPower likewise save the own record
 * or privileges first. Many public methods only forward to fetchUser, searchUsers or fetchPower.
 * The receiver interfaces adapt those results to other callback shapes, and in the checking
 * listeners a null result becomes onFail(2, NETWORK_ERROR).
 */
package com.brivonex.marriage.platform.manager;

import android.text.TextUtils;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.IdCertification;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.webservices.json.BaseResultJson;
import com.brivonex.marriage.platform.webservices.json.UserListJson;
import com.brivonex.marriage.platform.webservices.json.UserPowerJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The user client: login and registration, user records, the own privileges (userPowerList).
 * What the session needs (token, own user, privileges) is stored in UserSession before the
 * callback runs; callbacks run on the main thread.
 */
public class UserPowerManager {

    /**
     * Created eagerly; all session state lives in UserSession, not in the instance.
     */
    private static final UserPowerManager INSTANCE = new UserPowerManager();

    public static UserPowerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Used only by the updateUserPower overload that takes it: it gets the whole envelope on
     * success and no details on failure.
     */
    public interface UserPowerCallback {
        void onSuccess(BaseResultJson json);

        void onFail();
    }

    /**
     * Filled by toCallback from a fetchUser result.
     */
    public interface OnUserReceiver {
        // user, its photos and its presents; all null on failure
        void onReceive(User user, List<Album> photos, List<Present> presents);
    }

    public interface UserSaveListener {
        // the updated user, or null and the message to show
        void onReceive(User user, String errorMessage);
    }

    /**
     * Receiver of a privilege reload. It is also a ResultCallback, so loadUserPower(sm, null)
     * names one method: fromLocal is false when the server answered, true when the stored copy
     * stands. userPowerList carries no certification, so that argument is null.
     */
    public interface OnUserPowerReceiver extends ResultCallback<UserPower> {
        void onReceive(IdCertification certification, boolean fromLocal);

        @Override
        default void onSuccess(UserPower result) {
            onReceive(null, false);
        }

        @Override
        default void onError(int code, String msg) {
            onReceive(null, true);
        }
    }

    /**
     * Concrete envelope classes give execute a Class object that carries the decoded result type.
     */
    static class LoginJson extends PduJson<Login> {
    }

    static class UserJson extends PduJson<User> {
    }

    static class UsersJson extends PduJson<List<User>> {
    }

    static class RegisterBoyJson extends PduJson<RegisterBoy> {
    }

    /******************** 登录 注册 ********************/
    // null/null: 用保存的 token 重新登录; 否则账号 + 密码md5 登录 (POST 表单)
    public void validateUser(SpiceManager spiceManager, ResultCallback<Login> callback, String userName, String md5Password) {
        HashMap<String, String> credentials = null;
        // Either value being non-null makes this a credential login, and a null in the pair is
        // still put in the map, e.g. ("ab", null) posts userPwd as null.
        if (userName != null || md5Password != null) {
            credentials = new HashMap<>();
            credentials.put("userName", userName);
            credentials.put("userPwd", md5Password);
        }
        // No map means the saved-token login URL sent as a GET; a map means the credentials URL
        // with the fields posted.
        String url = credentials == null ? ApiUrls.getLoginUrl() : ApiUrls.getLoginWithCredentialsUrl();
        PduListener.execute(spiceManager, LoginJson.class, url, credentials, loginListener(callback));
    }

    public void register(SpiceManager spiceManager, ResultCallback<Login> callback, String sex, String age) {
        int years;
        try {
            // trim lets " 25 " parse as 25; a null age or non-numeric text throws a
            // RuntimeException, so both give error 1 without a request.
            years = Integer.parseInt(age.trim());
        } catch (RuntimeException e) {
            callback.onError(1, "请选择年龄");
            return;
        }
        PduListener.execute(spiceManager, LoginJson.class, ApiUrls.getRegisterUrl(sex, years), null, loginListener(callback));
    }

    public void loadRegistConfig(SpiceManager spiceManager, ResultCallback<RegisterBoy> callback, String sex) {
        PduListener.execute(spiceManager, RegisterBoyJson.class, ApiUrls.getRegistConfigUrl(sex), null,
                new PduListener<RegisterBoy, RegisterBoyJson>(callback) {
                    @Override
                    protected void onOk(RegisterBoyJson json) {
                        // A config without its list counts as a failure, so a successful callback
                        // can read getList() without a null check.
                        if (json.getResult() == null || json.getResult().getList() == null) {
                            onFail(2, NETWORK_ERROR);
                        } else {
                            super.onOk(json);
                        }
                    }
                });
    }

    /**
     * Shared by validateUser and register, so both logins store session state the same way.
     */
    private PduListener<Login, LoginJson> loginListener(ResultCallback<Login> callback) {
        return new PduListener<Login, LoginJson>(callback) {
            @Override
            protected void onOk(LoginJson json) {
                Login login = json.getResult();
                if (login == null || login.getUser() == null) {
                    onFail(2, NETWORK_ERROR);
                    return;
                }
                // An empty token keeps the stored one, e.g. a token login answered without a token
                // leaves the saved token in place.
                if (!TextUtils.isEmpty(login.getToken())) {
                    UserSession.setToken(login.getToken());
                }
                // The user is saved before super.onOk, so the callback already reads the new
                // session user.
                UserSession.saveUser(login.getUser());
                super.onOk(json);
            }
        };
    }

    /******************** 用户资料 ********************/
    public void loadUserInfo(SpiceManager spiceManager, ResultCallback<User> callback, String userId, boolean isSeer) {
        fetchUser(spiceManager, callback, userId, isSeer);
    }

    // 他人资料: 用户, 相册, 礼物
    public void loadUserInfo(SpiceManager spiceManager, OnUserReceiver receiver, String userId) {
        // isSeer is false here, so this path never replaces the session user.
        fetchUser(spiceManager, toCallback(receiver), userId, false);
    }

    public void loadUser(SpiceManager spiceManager, OnUserReceiver receiver, String userId, boolean isSeer) {
        fetchUser(spiceManager, toCallback(receiver), userId, isSeer);
    }

    public void loadUser(SpiceManager spiceManager, ResultCallback<User> callback, String userId, boolean isSeer) {
        fetchUser(spiceManager, callback, userId, isSeer);
    }

    public void getUserInfo(SpiceManager spiceManager, ResultCallback<User> callback, String userId, boolean isSeer) {
        fetchUser(spiceManager, callback, userId, isSeer);
    }

    // The own full record (isSeer) replaces the session user.
    private void fetchUser(SpiceManager spiceManager, ResultCallback<User> callback, String userId, final boolean isSeer) {
        PduListener.execute(spiceManager, UserJson.class, ApiUrls.getUserInfoUrl(userId, isSeer), null,
                new PduListener<User, UserJson>(callback) {
                    @Override
                    protected void onOk(UserJson json) {
                        User user = json.getResult();
                        if (user == null) {
                            onFail(2, NETWORK_ERROR);
                            return;
                        }
                        // Stored only for the own full record: isSeer must be true and the
                        // returned id must equal the session id; a full record of another user is
                        // not stored.
                        if (isSeer && user.getId() != null && user.getId().equals(UserSession.getUserId())) {
                            UserSession.saveUser(user);
                        }
                        super.onOk(json);
                    }
                });
    }

    private static ResultCallback<User> toCallback(final OnUserReceiver receiver) {
        return new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The photo and present lists come from the returned user record itself; onError
                // gives three nulls, as OnUserReceiver promises.
                receiver.onReceive(user, user.getImage_list(), user.getPresent_list());
            }

            @Override
            public void onError(int code, String msg) {
                receiver.onReceive(null, null, null);
            }
        };
    }

    // 会话对方的昵称, 头像, vip
    public void fetchUserInfos(SpiceManager spiceManager, ResultCallback<List<User>> callback, List<Conversation> conversations) {
        // LinkedHashSet drops repeated peer ids and keeps the conversation order, e.g. peers 5, 7,
        // 5 become "5,7".
        Set<String> ids = new LinkedHashSet<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (!TextUtils.isEmpty(conversation.getUser_id())) {
                    ids.add(conversation.getUser_id());
                }
            }
        }
        // With no ids the callback gets an empty list at once, on the caller's thread, and no
        // request is sent.
        if (ids.isEmpty()) {
            callback.onSuccess(new ArrayList<User>());
            return;
        }
        // The default listener passes the server's list to the callback as received, with no null
        // check.
        PduListener.execute(spiceManager, UsersJson.class, ApiUrls.getUserInfosUrl(TextUtils.join(",", ids), false), null,
                new PduListener<List<User>, UsersJson>(callback));
    }

    // type 0 搜索 (filters), 1 推荐
    public void searchUsers(SpiceManager spiceManager, ListCallback<List<User>> callback, int type, int page, int limit,
                            HashMap<String, String> filters) {
        HashMap<String, String> params = new HashMap<>();
        if (filters != null) {
            // Filters go in first, so type, page and limit always override filter keys with the
            // same names.
            params.putAll(filters);
        }
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        PduListener.execute(spiceManager, UserListJson.class, ApiUrls.getUserInfoListUrl(), params,
                PduListener.<User, UserListJson>forList(callback));
    }

    public void requestRecommendUsers(SpiceManager spiceManager, ListCallback<List<User>> callback, int type, int page, int limit,
                                      HashMap<String, String> filters) {
        // The same request as searchUsers.
        searchUsers(spiceManager, callback, type, page, limit, filters);
    }

    // 修改资料, 服务器返回修改后的用户
    public void updateUserInfo(SpiceManager spiceManager, ResultCallback<? super User> callback, HashMap<String, String> params) {
        PduListener.execute(spiceManager, UserJson.class, ApiUrls.getSetUserInfoUrl(), params,
                new PduListener<User, UserJson>(callback) {
                    @Override
                    protected void onOk(UserJson json) {
                        // A null user is a failure, so a successful callback never gets null.
                        if (json.getResult() == null) {
                            onFail(2, NETWORK_ERROR);
                            return;
                        }
                        // The returned user replaces the session user without the id check that
                        // fetchUser makes.
                        UserSession.saveUser(json.getResult());
                        super.onOk(json);
                    }
                });
    }

    public void saveUser(SpiceManager spiceManager, final UserSaveListener listener, HashMap<String, String> params) {
        // Adapts the ResultCallback: success gives (user, null), failure gives (null, server or
        // network message).
        updateUserInfo(spiceManager, new ResultCallback<User>() {
            @Override
            public void onSuccess(User user) {
                listener.onReceive(user, null);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onReceive(null, msg);
            }
        }, params);
    }

    /******************** 权限 ********************/
    public void loadUserPower(SpiceManager spiceManager, ResultCallback<UserPower> callback) {
        // loadUserPower, the ResultCallback overload of updateUserPower, requestUserPower, refresh
        // and getUserPower all send this same request.
        fetchPower(spiceManager, callback, null);
    }

    public void updateUserPower(SpiceManager spiceManager, UserPowerCallback callback) {
        // The ResultCallback is null here, so PduListener's default callback calls do nothing and
        // only powerCallback is told.
        fetchPower(spiceManager, null, callback);
    }

    public void updateUserPower(SpiceManager spiceManager, ResultCallback<UserPower> callback) {
        fetchPower(spiceManager, callback, null);
    }

    public void requestUserPower(SpiceManager spiceManager, ResultCallback<UserPower> callback) {
        fetchPower(spiceManager, callback, null);
    }

    public void refresh(SpiceManager spiceManager, ResultCallback<UserPower> callback) {
        fetchPower(spiceManager, callback, null);
    }

    public void getUserPower(SpiceManager spiceManager, ResultCallback<UserPower> callback) {
        fetchPower(spiceManager, callback, null);
    }

    private void fetchPower(SpiceManager spiceManager, ResultCallback<UserPower> callback, final UserPowerCallback powerCallback) {
        PduListener.execute(spiceManager, UserPowerJson.class, ApiUrls.getUserPowerListUrl(), null,
                new PduListener<UserPower, UserPowerJson>(callback) {
                    @Override
                    protected void onOk(UserPowerJson json) {
                        if (json.getResult() == null) {
                            onFail(2, NETWORK_ERROR);
                            return;
                        }
                        // Privileges are stored before either callback runs, so both already see
                        // them in UserSession.
                        UserSession.saveUserPower(json.getResult());
                        if (powerCallback != null) {
                            // With both callbacks set, powerCallback runs first and the
                            // ResultCallback second.
                            powerCallback.onSuccess(json);
                        }
                        super.onOk(json);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // Every failure path reaches this override: network errors, refused
                        // envelopes and the null-result check above.
                        if (powerCallback != null) {
                            powerCallback.onFail();
                        }
                        super.onFail(code, msg);
                    }
                });
    }
}
