package com.brivonex.marriage.platform.api;

/**
 * Build-time settings of the app. Where the code reads one setting under several names, the
 * others point at the first.
 */
public class AppConfig {

    // 调试模式: analytics debug logging and the hidden debug panel of SettingActivity
    public static final boolean DEBUG = false;
    public static boolean isDebug = DEBUG; // a debug run turns it on

    // 渠道
    public static final String CHANNEL = "official";
    public static final String channel = CHANNEL;

    public static final String appName = "佳缘婚恋";
    public static final String appVersion = "1.0";

    // 更新检查 channeltype 和 关于/协议页 appid
    public static final int appId = 1;

    // 首页推荐位 id (config.php getRecommendCon)
    public static final int recommendId = 1;

    // 开屏页显示上次保存的开屏图片
    public static final boolean showStartImage = true;

    // 第三个tab: true 为通知页, false 为发现页
    public static boolean noticeTabEnabled = false;

    // 首页推荐: 1 只有宫格, 2 只有列表, 其他 宫格 + 切换按钮
    public static final int listType = 0;

    // 征友页隐藏"榜单"按钮
    public static final boolean hideRanking = false;

    // 头像: true 打开 MeImageActivity, false 直接打开图片选择
    public static final boolean useMeImage = true;
    public static final boolean useMeImagePage = useMeImage;
    public static final boolean meImageEnabled = useMeImage;
    public static final boolean hasAvatar = useMeImage;
}
