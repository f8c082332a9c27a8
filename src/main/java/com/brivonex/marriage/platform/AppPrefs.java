package com.brivonex.marriage.platform;

/**
 * Names of the app's SharedPreferences files.
 */
public class AppPrefs {

    // 账号 → 密码md5 (AccountActivity, through SharedPreferenceLess)
    public static final String PREFS_NAME = "account";

    // UserSession: 登录用户, token, 缓存和设置
    public static final String SESSION_PREFS_NAME = "user_session";
}
