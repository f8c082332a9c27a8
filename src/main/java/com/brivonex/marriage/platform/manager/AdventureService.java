/*
 * Gates and runs the match requests of one play mode. getLimitStatus checks the session user's
 * avatar and a per-user daily counter in the private SharedPreferences file; searchUser adds to
 * that counter only when the server returns a user with an id. cancel fires a background request
 * that nothing waits for, while exit goes through PduListener like searchUser. The counter keys
 * include the current user id and store a day stamp, so a new calendar day or another account
 * starts again from zero.
 */
package com.brivonex.marriage.platform.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.AdventureUser;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.octo.android.robospice.SpiceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * "真心话" matching (found.php). The free plays of a day are counted on this device per user: a
 * play is a match found.
 */
public class AdventureService {

    // 每天免费次数; 权限 21 不限次数
    private static final int FREE_PLAYS_PER_DAY = 3;
    private static final int UNLIMITED_PRIVILEGE = 21;
    private static final String PREFS_NAME = "adventure";

    /**
     * Created eagerly; all counter state lives in SharedPreferences, not in the instance.
     */
    private static final AdventureService INSTANCE = new AdventureService();

    public static AdventureService getInstance() {
        return INSTANCE;
    }

    static class AdventureUserJson extends PduJson<AdventureUser> {
    }

    /** 2: the user has no avatar yet; 1: today's free plays are used up; 0: may play. */
    public int getLimitStatus() {
        User user = UserSession.getUser(true);
        // An image value that is empty, "0" or the text "null" counts as no avatar, as does having
        // no session user at all.
        if (user == null || TextUtils.isEmpty(user.getImg()) || "0".equals(user.getImg()) || "null".equals(user.getImg())) {
            return 2;
        }
        // Holders of the privilege skip the counter; others get 1 with 3 plays recorded today and
        // 0 with 2.
        if (!UserSession.hasPrivilege(UNLIMITED_PRIVILEGE) && getPlaysToday() >= FREE_PLAYS_PER_DAY) {
            return 1;
        }
        return 0;
    }

    public void searchUser(SpiceManager spiceManager, ResultCallback<AdventureUser> callback) {
        // Without a user it fails at once with code 2 and sends no request.
        if (UserSession.getUser(true) == null) {
            callback.onError(2, PduListener.NETWORK_ERROR);
            return;
        }
        PduListener.execute(spiceManager, AdventureUserJson.class, ApiUrls.getAdventureUserUrl(), null,
                new PduListener<AdventureUser, AdventureUserJson>(callback) {
                    @Override
                    protected void onOk(AdventureUserJson json) {
                        // A result without a user id is reported as a failure and is not counted
                        // as a play.
                        if (json.getResult() == null || TextUtils.isEmpty(json.getResult().getUser_id())) {
                            onFail(2, NETWORK_ERROR);
                            return;
                        }
                        // Counted before the callback runs, so a getLimitStatus call made from the
                        // callback already sees the new count.
                        addPlay();
                        super.onOk(json);
                    }
                });
    }

    // 离开匹配队列, 不等结果
    public void cancel() {
        // Sent only while a user id is known; the caller hears nothing back either way.
        if (UserSession.getUserId() != null) {
            sendAndForget(ApiUrls.getCancelAdventureUrl());
        }
    }

    // 退出真心话
    public void exit(SpiceManager spiceManager, ResultCallback<OString> callback) {
        if (UserSession.getUser(true) == null) {
            callback.onError(2, PduListener.NETWORK_ERROR);
            return;
        }
        PduListener.execute(spiceManager, StringJson.class, ApiUrls.getLeaveAdventureUrl(null, null), null,
                new PduListener<OString, StringJson>(callback));
    }

    private static void sendAndForget(final String url) {
        // A plain thread needs no SpiceManager, so cancel can be called without one.
        new Thread() {
            @Override
            public void run() {
                try {
                    JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
                    request.setUrl(url);
                    request.loadDataFromNetwork();
                } catch (Exception e) {
                    // nothing waits for the answer
                }
            }
        }.start();
    }

    private int getPlaysToday() {
        SharedPreferences prefs = prefs();
        String userId = UserSession.getUserId();
        // A missing stamp or one from another day means the stored count is stale and reads as 0,
        // e.g. a count of 3 stored yesterday gives 0 today.
        if (prefs == null || !today().equals(prefs.getString("day_" + userId, null))) {
            return 0;
        }
        return prefs.getInt("plays_" + userId, 0);
    }

    private void addPlay() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            String userId = UserSession.getUserId();
            // Stamp and count are written in one edit; the first play of a new day reads 0 and
            // stores 1, replacing the old day's count.
            prefs.edit().putString("day_" + userId, today()).putInt("plays_" + userId, getPlaysToday() + 1).apply();
        }
    }

    /**
     * Null when UserSession has no context; callers then read 0 plays and record nothing.
     */
    private static SharedPreferences prefs() {
        Context context = UserSession.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Locale.US keeps the digits ASCII; the default time zone is used, so the day turns over
        // at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
