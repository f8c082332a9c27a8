/*
 * Keeps the session in static fields backed by one private SharedPreferences file. Setters of the
 * cached objects write the field and its stored JSON together. Getters with a load flag read and
 * parse the stored JSON with the shared Gson when the field is empty. Until init or clear sets a
 * context, every read returns its default and every write is skipped. Logout goes through clear,
 * which empties memory and removes every stored key not listed in KEPT_ON_LOGOUT. Around this sit
 * gate checks (privileges, VIP, coins), profile text formatting, lazily built image options, and
 * upload-key and Base64 helpers.
 */
package com.brivonex.marriage.platform.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.brivonex.marriage.platform.AppPrefs;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserBind;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.RandomQaJson;
import com.brivonex.marriage.platform.webservices.json.TagDictJson;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.EncodeLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The process-wide session: the logged-in user (one shared object, kept across launches as JSON
 * in the preferences file AppPrefs.SESSION_PREFS_NAME, the token beside it), the server state the
 * gates read (privileges, coins), the dictionaries, the small per-device settings and the display
 * helpers. init(Context) runs at application start, before any screen.
 */
public class UserSession {

    // lesscode 配置文件 "shared_name" 中的版本名: StartActivity 和 UserGuideActivity 每次启动写入
    public static final String VERSION_KEY = "version_name";

    /**
     * Keys inside the session preferences file. clear removes any key in that file that
     * KEPT_ON_LOGOUT does not list, including ones named here such as token, user and phone_bound.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_POWER = "user_power";
    private static final String KEY_PHONE_BOUND = "phone_bound";
    private static final String KEY_DICT = "dict";
    private static final String KEY_TAG_CONFIG = "tag_config";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SAVED_VERSION_CODE = "saved_version_code";
    private static final String KEY_BENEFITS_TIMES = "benefits_times";
    private static final String KEY_AVATAR_UPLOAD_DAY = "avatar_upload_day";
    private static final String KEY_UPLOADED_AVATAR = "is_uploaded_avatar";
    private static final String KEY_NOTICE_FLAG = "notice_flag";
    private static final String KEY_SOUND_SETTING = "sound_setting";
    private static final String KEY_SAVED_PAGE = "saved_page";
    private static final String KEY_LATEST_VISIT_USER_ID = "latest_visit_user_id";
    private static final String KEY_FAVORITED_COUNT = "favorited_count";

    // 退出登录时保留的设置 (其余全部清除)
    private static final String[] KEPT_ON_LOGOUT = {
            KEY_ACCOUNT, KEY_SOUND_SETTING, KEY_SAVED_VERSION_CODE, KEY_DICT, KEY_TAG_CONFIG};

    // 收藏上限, 超过需要 power 19
    private static final int MAX_FAVORITE_COUNT = 20;

    /**
     * Folder under external storage that both audioDirName and getVideoDir build on.
     */
    private static final String APP_DIR = "brivonex";

    // 图片尺寸 (px)
    public static final int imageWidth = 320;
    /**
     * Several names share one value. userImgWidth and defaultThumbnailWidth follow imageWidth
     * (320), avatarThumbSize follows defaultThumbSize (200), and avatarSize follows thumbnailSize
     * (120).
     */
    public static final int userImgWidth = imageWidth;
    public static final int defaultThumbnailWidth = imageWidth;
    public static final int defaultThumbSize = 200;
    public static final int avatarThumbSize = defaultThumbSize;
    public static final int thumbnailSize = 120;
    public static final int avatarSize = thumbnailSize;

    // 录音目录 (外部存储下)
    public static final String audioDirName = APP_DIR + "/audio";

    // 注册问答的进度: 第几步 / 共几步 (注册流程设置)
    public static int registerStep = 1;
    /**
     * clear resets both values to 1 at logout.
     */
    public static int registerStepCount = 1;

    // 已绑定手机, 由 setUserBindList 得出
    public static boolean phoneBound;

    /**
     * Set to the application context where there is one. While it is null, prefs() returns null,
     * so reads give their defaults and writes do nothing.
     */
    private static Context context;
    /**
     * Boxed so that null can mean "not worked out yet", as isFirstLaunch checks.
     */
    private static Boolean firstLaunch;
    /**
     * Stays 0 until setScreenWidth is called. getScreenWidth then falls back to the display
     * metrics.
     */
    private static int screenWidth;

    /**
     * In-memory copies of stored values. null means not yet read or nothing stored, and getters
     * with load true go back to storage in that case.
     */
    private static String token;
    private static User user;
    private static UserPower userPower;
    private static Dict dict;
    private static TagDictJson.TagDict tagConfig;

    /**
     * Each set of options is built on first use and then shared by every later caller.
     */
    private static DisplayImageOptions imageOptions;
    private static DisplayImageOptions presentImageOptions;
    private static DisplayImageOptions avatarImageOptions;
    private static DisplayImageOptions maleAvatarOptions;
    private static DisplayImageOptions femaleAvatarOptions;

    /******************** 上下文, 启动状态 ********************/
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Read before any screen stores the current version under VERSION_KEY.
        String storedVersion = SharedPreferenceLess.$get(context, VERSION_KEY, "");
        // A fresh install stores "", which never equals a version name, so firstLaunch is true.
        // After a screen writes the current name, later processes see false.
        firstLaunch = !AppLess.$vername(context).equals(storedVersion);
        token = getString(KEY_TOKEN, null);
        user = fromJson(KEY_USER, User.class);
        userPower = fromJson(KEY_USER_POWER, UserPower.class);
        dict = fromJson(KEY_DICT, Dict.class);
        tagConfig = fromJson(KEY_TAG_CONFIG, TagDictJson.TagDict.class);
        // With no context, the && stops at the null check and phoneBound stays false.
        phoneBound = prefs() != null && prefs().getBoolean(KEY_PHONE_BOUND, false);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * True when this version of the app had not run before this process: the version stored under
     * VERSION_KEY was absent or different when init ran.
     */
    public static boolean isFirstLaunch() {
        // The answer is worked out at most once per process. Later calls return it unchanged, even
        // after VERSION_KEY is rewritten.
        if (firstLaunch == null) {
            // init has not run: too late to tell, the version may already be stored
            firstLaunch = context != null
                    && !AppLess.$vername(context).equals(SharedPreferenceLess.$get(context, VERSION_KEY, ""));
        }
        return firstLaunch;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenWidth() {
        // A width of 0 or less, the value before setScreenWidth, falls back to the current display
        // width without storing it. With no context, screenWidth is returned as it is.
        if (screenWidth <= 0 && context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    /******************** 登录用户 ********************/
    public static boolean isLogin() {
        // Both are required. A token without a parsable stored user, or a user without a token,
        // counts as logged out.
        return !TextUtils.isEmpty(getToken()) && getUser(true) != null;
    }

    public static String getToken() {
        // While no token is stored, each call reads storage again, because null doubles as "not
        // loaded".
        if (token == null) {
            token = getString(KEY_TOKEN, null);
        }
        return token;
    }

    public static void setToken(String newToken) {
        token = newToken;
        // A null token removes the stored key through putString.
        putString(KEY_TOKEN, newToken);
    }

    /**
     * The logged-in user, one shared object; load: read it from storage when it is not in memory.
     */
    public static User getUser(boolean load) {
        // Without load, a user not yet read gives null even when one is stored. Callers that must
        // see the stored user pass true.
        if (user == null && load) {
            user = fromJson(KEY_USER, User.class);
        }
        return user;
    }

    /**
     * getUser(), getCurrentUser(), getCachedUser() and getUserInfo() never read storage. The
     * overloads that take a boolean pass it straight through.
     */
    public static User getUser() {
        return getUser(false);
    }

    public static User getCurrentUser() {
        return getUser(false);
    }

    public static User getCurrentUser(boolean load) {
        return getUser(load);
    }

    public static User getLoginUser(boolean load) {
        return getUser(load);
    }

    public static User getCachedUser() {
        return getUser(false);
    }

    public static User getUserInfo() {
        return getUser(false);
    }

    public static User getUserInfo(boolean load) {
        return getUser(load);
    }

    /** Replaces the session user and stores it. */
    public static void saveUser(User newUser) {
        user = newUser;
        // A null user removes the stored key instead of writing the text "null".
        putString(KEY_USER, newUser == null ? null : JsonRequest.GSON.toJson(newUser));
    }

    public static void setUser(User newUser) {
        saveUser(newUser);
    }

    public static String getUserId() {
        User u = getUser(true);
        // Loads the user from storage if needed. Returns null when there is none.
        return u == null ? null : u.getId();
    }

    public static String getSex() {
        User u = getUser(true);
        // Unlike getUserId, a missing user gives "" rather than null, and getTargetSex turns that
        // into "".
        return u == null ? "" : u.getSex();
    }

    /** The sex shown and searched: the other one ("1" male, "0" female), "" without a user. */
    public static String getTargetSex() {
        String sex = getSex();
        // A male user ("1") gets "0", and a female user ("0") gets "1". An empty sex or any other
        // value gives "".
        if ("1".equals(sex)) {
            return "0";
        } else if ("0".equals(sex)) {
            return "1";
        }
        return "";
    }

    public static String getSearchSex() {
        return getTargetSex();
    }

    /** Logout: forgets the user, the token and everything kept for them; device settings stay. */
    public static void clear(Context ctx) {
        // Takes the passed context only when init never ran, so the stored keys can still be found
        // and removed.
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        token = null;
        user = null;
        userPower = null;
        phoneBound = false;
        registerStep = 1;
        registerStepCount = 1;
        // Drops the cached personals list so the next account does not see the previous one's
        // notices.
        PersonalsCache.personals = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Walks every key actually in the file, not just the constants above. Only the five
            // kept keys survive.
            for (String key : prefs.getAll().keySet()) {
                if (!isKeptOnLogout(key)) {
                    editor.remove(key);
                }
            }
            // apply() writes in the background. The fields above are already null, so getters
            // report the logout at once.
            editor.apply();
        }
    }

    private static boolean isKeptOnLogout(String key) {
        for (String kept : KEPT_ON_LOGOUT) {
            if (kept.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /******************** 权限, VIP, 金币 (服务器状态, 没有数据即不允许) ********************/
    public static void saveUserPower(UserPower power) {
        userPower = power;
        // Same pattern as saveUser: a null power removes the stored JSON.
        putString(KEY_USER_POWER, power == null ? null : JsonRequest.GSON.toJson(power));
    }

    /** True only when the stored userPowerList of the server holds privilege id. */
    public static boolean hasPrivilege(int id) {
        // While userPower is null, each call parses the stored JSON again without keeping the
        // result. No stored power, a null list or an absent id all give false.
        UserPower power = userPower != null ? userPower : fromJson(KEY_USER_POWER, UserPower.class);
        return power != null && power.getPowers() != null && power.getPowers().contains(id);
    }

    /**
     * hasPower, hasFeature and checkPrivilege run this same test under other names.
     */
    public static boolean hasPower(int id) {
        return hasPrivilege(id);
    }

    public static boolean hasFeature(int id) {
        return hasPrivilege(id);
    }

    public static boolean checkPrivilege(int id) {
        return hasPrivilege(id);
    }

    public static boolean isVip() {
        User u = getUser(true);
        // Only the exact string "1" counts as VIP. A missing user, null or any other value does
        // not.
        return u != null && "1".equals(u.getIs_vip());
    }

    /** True only when the user's gold balance (currency) is at least coins. */
    public static boolean hasEnoughCoins(int coins) {
        User u = getUser(true);
        // A currency of " 150.5 " is trimmed to 150.5, which is enough for 150 but not 151. No
        // user, an empty value or a non-numeric value gives false.
        if (u == null || TextUtils.isEmpty(u.getCurrency())) {
            return false;
        }
        try {
            return Double.parseDouble(u.getCurrency().trim()) >= coins;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean hasEnoughCoin(int coins) {
        return hasEnoughCoins(coins);
    }

    public static boolean hasSufficientFunds(int coins) {
        return hasEnoughCoins(coins);
    }

    public static int getMaxFavoriteCount() {
        return MAX_FAVORITE_COUNT;
    }

    /**
     * The buy dialog: type is the id of the pay page (1 VIP会员, 2 包月写信, 99999 金币充值; others
     * the upgrade page), opened in WebViewActivity.
     */
    public static void showOpenVipDialog(final Activity activity, final String type) {
        int id;
        // A type that is not a number, such as null or "abc", becomes id 0, which still goes to
        // getPrivilegeInfoUrl like any other id.
        try {
            id = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            id = 0;
        }
        final String url = ApiUrls.getPrivilegeInfoUrl(id);
        // Only ids 1 and 2 get their own name. 0, 99999 and any other id show the generic "会员服务".
        String name = id == 1 ? "VIP会员" : id == 2 ? "写信包月服务" : "会员服务";
        final OpenVipDialog dialog = new OpenVipDialog(activity);
        dialog.setTitle("开通" + name);
        dialog.setMessage("开通" + name + "后即可使用此功能");
        dialog.setConfirmText("立即开通");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event source uses the raw type string, e.g. "vip_2", not the parsed id.
                Analytics.onEvent(activity, "pay_confirm_result", "source", "vip_" + type);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Logs under the same "vip_" source string as the confirm event, so the two
                // results can be matched.
                Analytics.onEvent(activity, "pay_cancel_result", "source", "vip_" + type);
            }
        });
        dialog.show();
    }

    /******************** 字典, 标签, 绑定 ********************/
    public static void setDict(Dict newDict) {
        dict = newDict;
        putString(KEY_DICT, newDict == null ? null : JsonRequest.GSON.toJson(newDict));
    }

    /**
     * Same load rule as getUser: without load, a dictionary not yet read gives null.
     */
    public static Dict getDict(boolean load) {
        if (dict == null && load) {
            dict = fromJson(KEY_DICT, Dict.class);
        }
        return dict;
    }

    public static void saveTagDict(TagDictJson.TagDict tags) {
        tagConfig = tags;
        putString(KEY_TAG_CONFIG, tags == null ? null : JsonRequest.GSON.toJson(tags));
    }

    public static TagDictJson.TagDict getTagConfig(boolean load) {
        if (tagConfig == null && load) {
            tagConfig = fromJson(KEY_TAG_CONFIG, TagDictJson.TagDict.class);
        }
        return tagConfig;
    }

    public static void setUserBindList(List<UserBind> binds) {
        boolean bound = false;
        if (binds != null) {
            for (UserBind bind : binds) {
                // A single bind with a non-empty phone is enough. A null or empty list, or binds
                // without phones, store false.
                if (bind != null && !TextUtils.isEmpty(bind.getPhone())) {
                    bound = true;
                }
            }
        }
        phoneBound = bound;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Stored so that init can restore phoneBound on the next launch. clear removes the
            // value because it is not a kept key.
            prefs.edit().putBoolean(KEY_PHONE_BOUND, bound).apply();
        }
    }

    /******************** 设置 ********************/
    public static String getAccount() {
        return getString(KEY_ACCOUNT, "");
    }

    public static void setAccount(String account) {
        putString(KEY_ACCOUNT, account);
    }

    // md5 of the password
    public static void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    // 忽略的版本号 ("0" 不忽略)
    public static int getSavedVersionCode() {
        try {
            // A missing key reads as "0" and an unparsable value as 0; both mean no version is
            // ignored.
            return Integer.parseInt(getString(KEY_SAVED_VERSION_CODE, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setSavedVersionCode(String versionCode) {
        putString(KEY_SAVED_VERSION_CODE, versionCode);
    }

    // 新人权益弹窗已显示的次数
    public static String getBenefitsTimes() {
        return getString(KEY_BENEFITS_TIMES, "0");
    }

    public static void setBenefitsTimes(String times) {
        putString(KEY_BENEFITS_TIMES, times);
    }

    // 上次提示上传头像的日子 (day of month)
    public static String getAvatarUploadDay() {
        return getString(KEY_AVATAR_UPLOAD_DAY, "");
    }

    public static void setAvatarUploadDay(String day) {
        putString(KEY_AVATAR_UPLOAD_DAY, day);
    }

    public static void setIsUploadedAvatar(boolean uploaded) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_UPLOADED_AVATAR, uploaded).apply();
        }
    }

    // "1": 通知会话显示红点
    public static String getNoticeFlag() {
        return getString(KEY_NOTICE_FLAG, "0");
    }

    public static void setNoticeFlag(String flag) {
        putString(KEY_NOTICE_FLAG, flag);
    }

    // 消息提示音 "1" 开 "0" 关
    public static String getSoundSetting() {
        return getString(KEY_SOUND_SETTING, "1");
    }

    public static void setSoundSetting(String setting) {
        putString(KEY_SOUND_SETTING, setting);
    }

    // 首页推荐的分页
    public static int getSavedPage() {
        SharedPreferences prefs = prefs();
        // Stored as an int, unlike most settings here, which are strings. Defaults to page 1 when
        // there is no context or no value.
        return prefs == null ? 1 : prefs.getInt(KEY_SAVED_PAGE, 1);
    }

    public static void setSavedPage(int page) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_SAVED_PAGE, page).apply();
        }
    }

    public static boolean hasSavedPage(int page) {
        return getSavedPage() == page;
    }

    // 最新访客id (已看过)
    public static String getLatestVisitUserId() {
        return getString(KEY_LATEST_VISIT_USER_ID, "");
    }

    public static void setLatestVisitUserId(String userId) {
        putString(KEY_LATEST_VISIT_USER_ID, userId);
    }

    // 已看过的被收藏数
    public static String getFavoritedCount() {
        return getString(KEY_FAVORITED_COUNT, "0");
    }

    public static void setFavoritedCount(String count) {
        putString(KEY_FAVORITED_COUNT, count);
    }

    /******************** 格式化 ********************/
    /** Age, height and income, e.g. "28岁 | 170cm | 5000-8000". */
    public static String formatProfile(String age, String height, String income) {
        // ("28", "0", "5000-8000") gives "28岁 | 5000-8000". A height of "0" or empty is dropped
        // along with its separator.
        return join(" | ", ageText(age), heightText(height), income);
    }

    public static String buildProfileText(String age, String height, String income) {
        return formatProfile(age, height, income);
    }

    public static String getProfileSummary(String age, String height, String income) {
        return formatProfile(age, height, income);
    }

    public static String formatIncomeProfile(String age, String height, String income) {
        return formatProfile(age, height, income);
    }

    /** Age, height and place, e.g. "28岁 | 170cm | 北京". */
    public static String formatBasicProfile(String age, String height, String addr) {
        return join(" | ", ageText(age), heightText(height), addr);
    }

    public static String formatPersonalInfo(String age, String height, String addr) {
        return formatBasicProfile(age, height, addr);
    }

    /** The filled-in profile fields, e.g. "本科，工程师，未婚，已购房". */
    public static String formatUserProfile(User u) {
        if (u == null) {
            return "";
        }
        // Empty fields, null fields and the text "null" are skipped, so the result never has
        // doubled separators.
        return join("，", u.getEdu(), u.getJob(), u.getMarriage(), u.getHouse(), u.getCar(), u.getSign(),
                u.getNation(), u.getUser_blood_type(), u.getFar_love(), u.getFriend_char(), u.getIntimacy(),
                u.getParents_live(), u.getWant_child(), u.getSmoking(), u.getDrink());
    }

    /** Partner age range for a user of this sex and age: men younger, women older, e.g. "23-28". */
    public static String formatAgeRange(String sex, int age) {
        int min;
        int max;
        if ("1".equals(sex)) {
            // A man ("1") of 28 gets 23-28. At 20 the lower end rises to 18, giving 18-20, and at
            // 16 both ends become 18. Any other sex aged 28 gets 28-33, and at 15 gets 18-23.
            min = Math.max(18, age - 5);
            max = Math.max(min, age);
        } else {
            min = Math.max(18, age);
            max = min + 5;
        }
        return min + "-" + max;
    }

    /** The answer options joined with "|", e.g. "A|B|C". */
    public static String buildQaOptions(RandomQaJson.Qa qa) {
        if (qa == null || qa.getOptions() == null) {
            return "";
        }
        return TextUtils.join("|", qa.getOptions());
    }

    private static String ageText(String age) {
        // Returning null makes join leave this part out.
        return TextUtils.isEmpty(age) || "0".equals(age) ? null : age + "岁";
    }

    private static String heightText(String height) {
        return TextUtils.isEmpty(height) || "0".equals(height) ? null : height + "cm";
    }

    private static String join(String separator, String... parts) {
        List<String> filled = new ArrayList<>();
        for (String part : parts) {
            // Drops null, empty and the literal text "null" alike, so only filled-in values are
            // joined.
            if (!TextUtils.isEmpty(part) && !"null".equals(part)) {
                filled.add(part);
            }
        }
        return TextUtils.join(separator, filled);
    }

    /******************** 图片, 文件, 上传 ********************/
    public static DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = buildOptions(R.mipmap.image_loading, R.mipmap.image_error);
        }
        return imageOptions;
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return getImageOptions();
    }

    public static DisplayImageOptions getImageDisplayOptions() {
        return getImageOptions();
    }

    public static DisplayImageOptions getDefaultDisplayOptions() {
        return getImageOptions();
    }

    public static DisplayImageOptions getPresentImageOptions() {
        if (presentImageOptions == null) {
            presentImageOptions = buildOptions(R.mipmap.present_default, R.mipmap.present_default);
        }
        return presentImageOptions;
    }

    // 会话列表等处的头像
    public static DisplayImageOptions getAvatarImageOptions() {
        if (avatarImageOptions == null) {
            avatarImageOptions = buildOptions(R.mipmap.avatar_chat_default, R.mipmap.avatar_chat_default);
        }
        return avatarImageOptions;
    }

    // 按性别的默认头像 ("0" 女)
    public static DisplayImageOptions getAvatarOptions(String sex) {
        // Only "0" gets the female default. null, "1" or any other value gets the male default.
        if ("0".equals(sex)) {
            if (femaleAvatarOptions == null) {
                femaleAvatarOptions = buildOptions(R.mipmap.avatar_female_default, R.mipmap.avatar_female_default);
            }
            return femaleAvatarOptions;
        }
        if (maleAvatarOptions == null) {
            maleAvatarOptions = buildOptions(R.mipmap.avatar_male_default, R.mipmap.avatar_male_default);
        }
        return maleAvatarOptions;
    }

    private static DisplayImageOptions buildOptions(int placeholder, int error) {
        // The error image is shown for both an empty URI and a failed load. Images are cached in
        // memory and on disk, and EXIF orientation is applied.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(error)
                .showImageOnFail(error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /** Path prefix of recorded videos (the files are "<prefix>-<name>.mp4"); its folder exists. */
    public static String getVideoDir() {
        // The app folder is created here when absent. The returned "<folder>/video" is a name
        // prefix, not a folder, so a file becomes e.g. "<folder>/video-abc.mp4".
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "video").getAbsolutePath();
    }

    /** A new storage key for an upload: md5 of the base and a random UUID, so it reveals nothing of the base. */
    public static String createUploadKey(String base) {
        // Each call gives a different key, even for the same base, because a fresh UUID is mixed
        // in: base "42" hashes "42:<uuid>".
        return EncodeLess.$md5(base + ":" + UUID.randomUUID());
    }

    /**
     * getUploadKey and buildImageKey make the same call under other names.
     */
    public static String getUploadKey(String base) {
        return createUploadKey(base);
    }

    public static String buildImageKey(String base) {
        return createUploadKey(base);
    }

    public static String getUploadKeyBase() {
        String userId = getUserId();
        // With no user the base is "" rather than null.
        return userId == null ? "" : userId;
    }

    // data: Base64 of the UTF-8 bytes, no line breaks; urlSafe: '-_' alphabet without '=' padding (for urls), else '+/' with padding (form bodies)
    public static String encodeData(String value, boolean urlSafe) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        // "hi" gives "aGk=" plain and "aGk" URL-safe, and "hi?" gives "aGk/" and "aGk_". A null
        // value encodes as "".
        int flags = urlSafe ? Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING : Base64.NO_WRAP;
        return Base64.encodeToString(bytes, flags);
    }

    /******************** 存储 ********************/
    private static SharedPreferences prefs() {
        // Looked up from the stored context on each call. Returns null until a context is set, and
        // every caller checks for that.
        return context == null ? null : context.getSharedPreferences(AppPrefs.SESSION_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    private static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (value == null) {
                // A null value removes the key, so a later getString returns the caller's default.
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putString(key, value).apply();
            }
        }
    }

    private static <T> T fromJson(String key, Class<T> clazz) {
        String json = getString(key, null);
        // Missing or empty JSON, and JSON that Gson cannot parse into clazz, all give null instead
        // of throwing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonRequest.GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
