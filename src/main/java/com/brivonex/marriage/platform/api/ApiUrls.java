/*
 * Builds the request URLs the app sends to its API, pay and web hosts by joining query strings
 * onto the static base fields. It also reads server response wrappers and formats image thumbnail
 * URLs. checkResponse decides success from a PduJson code. getResult, getListData, getPager and
 * hasMorePages walk result, data and page, checking each level for null. The thumbnail builders
 * add a resize directive to an image URL, plus a blur directive when networkType is not WIFI_FAST,
 * and the display methods pass the result to the ImageLoader singleton.
 */
package com.brivonex.marriage.platform.api;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.NetworkLess.NetworkType;
import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Every member is static. The base URL fields are public and non-final, so any code may repoint
 * them, and each builder reads them at the moment it is called.
 */
public class ApiUrls {

    // 接口地址
    public static String apiUrl = "http://api.matchapp.example/";
    // 支付地址
    public static String payUrl = "http://pay.matchapp.example/";
    // web h5地址
    public static String webUrl = "http://www.matchapp.example/";
    // 后台地址
    public static String manageUrl = "http://manage.matchapp.example/";
    // 图片地址
    public static String imageUrl = "http://image.matchapp.example/";
    // 语音文件地址
    public static String soundUrl = "http://sound.matchapp.example/";

    /**
     * WebSocket endpoint with an explicit port. The HTTP bases instead end in a slash so that
     * paths can be appended to them directly.
     */
    public static String imUrl = "ws://im.matchapp.example:9282";
    // 语音文件地址 (聊天语音): the value of soundUrl when this class loads; set it with soundUrl
    public static String AUDIO_BASE_URL = soundUrl;
    // 七牛上传地址 (upload base URL, e.g. http://host:port/); null = the Qiniu SDK's own hosts
    public static String uploadUrl = null;
    // 调试版更新文件 (SettingActivity debug row)
    public static String debugUpdateUrl = "http://debug.dating.example/app/latest.json";

    // 判断是否是 wifi网络
    public static NetworkType networkType = NetworkType.WIFI_FAST;

    /******************** helper doc ********************/
    /**
     * 普通的验证，默认弹出验证失败信息
     */
    public static boolean isSuccess(PduJson pduJson) {
        // Shows the toast and does not filter server errors, so a 500 response still counts as
        // success here.
        return isSuccessShowToast(pduJson, true);
    }

    public static boolean isSuccessShowToast(PduJson pduJson, boolean isShowToast) {
        // With isFilterServerError false, only codes 200 and 500 pass; 501 fails and may toast,
        // and any other code fails silently.
        return checkResponse(pduJson, isShowToast, false);
    }

    // 200 为成功；500 只有在 isFilterServerError 时才算失败
    public static boolean checkResponse(PduJson pduJson, boolean isShowToast, boolean isFilterServerError) {
        // Starts true so that a 200 code, or a 500 when not filtering, falls through unchanged.
        // For example, code 500 with filtering off returns true, and code 404 returns false with
        // no toast. pduJson must not be null, because getCode is called on it directly.
        boolean result = true;
        if (200 != pduJson.getCode()) {
            // Only 501 leads to a message for the user, shown through the session's context and
            // only when isShowToast is set.
            if (pduJson.getCode() == 501) {
                if (isShowToast)
                    ToastLess.$(UserSession.getContext(), pduJson.getMessage());// 提示用户信息
                result = false;
            } else if (pduJson.getCode() == 500) {
                if (isFilterServerError)
                    result = false;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取result数据
     */
    public static <T> T getResult(PduJson<T> pduJson) {
        // Returns null both for a null wrapper and for a wrapper with no result, so callers cannot
        // tell these cases apart and must check for null.
        T result = null;
        if (pduJson != null && pduJson.getResult() != null) {
            result = pduJson.getResult();
        }
        return result;
    }

    /**
     * 获取分页的数据
     */
    public static <T> List<T> getListData(PduJson<ListJson<T>> pduJson) {
        List<T> result = null;
        // Each level is checked in turn, so a missing result or data list yields null instead of
        // throwing. An empty list is returned as it is, not as null.
        if (pduJson != null && pduJson.getResult() != null && pduJson.getResult().getData() != null) {
            result = pduJson.getResult().getData();
        }
        return result;
    }

    /**
     * 取得分页
     */
    public static <T> PagerJson getPager(PduJson<ListJson<T>> pduJson) {
        PagerJson pager = null;
        // Goes from result to page to pager; the returned pager can still be null if the page
        // holds none.
        if (pduJson != null && pduJson.getResult() != null && pduJson.getResult().getPage() != null) {
            pager = pduJson.getResult().getPage().getPager();
        }
        return pager;
    }

    /******************** 图片url相关(由于垂直，水平不好控制) ********************/
    /**
     * 获取按高度缩放的缩略图，非wifi时使用 blur1x5
     */
    public static String getThumbnailUrl(String url, int height) {
        // The fallback is the empty string rather than null, so the result can go straight to the
        // image loader.
        String thumbnailUrl = "";
        // A URL equal to the image base alone, or to the base followed by the text 0 or null, is
        // treated like an empty one and gives the empty string.
        if (!TextUtils.isEmpty(url) &&
                !imageUrl.equals(url) &&
                !(imageUrl + "0").equals(url) &&
                !(imageUrl + "null").equals(url)) {
            // Height-bound form, with the size after the x. Example: url a.jpg, height 200 and a
            // network other than WIFI_FAST give a.jpg?imageMogr2/thumbnail/x200/blur/1x5/.
            StringBuilder sg = new StringBuilder(url + "?imageMogr2/thumbnail/");
            sg.append("x");
            sg.append(height);
            // networkType starts as WIFI_FAST, so no blur is added until something assigns another
            // value.
            if (networkType != NetworkType.WIFI_FAST) {
                sg.append("/blur/1x5/");// 非wifi回来使用模糊过的图片
            }
            thumbnailUrl = sg.toString();
        }
        return thumbnailUrl;
    }

    /**
     * 获取按宽度缩放的缩略图，非wifi时使用 blur1x5
     */
    public static String getThumbnailUrlDefault(String url, int height) {
        // Despite the parameter name, the value goes before the x, which bounds width. Blur
        // follows the network rule because notBlur is passed as false.
        return buildThumbnailUrl(url, height, false);
    }

    /**
     * Width-bound form that can opt out of blur. Example: url a.jpg, height 120 and notBlur true
     * give a.jpg?imageMogr2/thumbnail/120x on any network.
     */
    public static String buildThumbnailUrl(String url, int height, boolean notBlur) {
        String thumbnailUrl = "";
        if (!TextUtils.isEmpty(url) &&
                !imageUrl.equals(url) &&
                !(imageUrl + "0").equals(url) &&
                !(imageUrl + "null").equals(url)) {
            StringBuilder sg = new StringBuilder(url + "?imageMogr2/thumbnail/");
            sg.append(height);
            sg.append("x");
            // Blur is added only when notBlur is false and the network is also not WIFI_FAST.
            if (!notBlur && networkType != NetworkType.WIFI_FAST) {
                sg.append("/blur/1x5/");// 非wifi回来使用模糊过的图片
            }
            thumbnailUrl = sg.toString();
        }
        return thumbnailUrl;
    }

    /**
     * 获取图片
     */
    public static void displayImage(String url, ImageView iv) {
        // Passes the URL through unchanged, so an empty string from the thumbnail builders reaches
        // the loader as it is.
        ImageLoader.getInstance().displayImage(url, iv);
    }

    public static void displayImageWithOptions(String url, ImageView iv, DisplayImageOptions options){
        ImageLoader.getInstance().displayImage(url,iv,options);
    }

    /**
     * 显示缩略图
     */
    public static void displayThumbnail(String url, ImageView iv, int size) {
        // Uses the height-bound thumbnail, so size limits the image height.
        displayImage(getThumbnailUrl(url, size), iv);
    }

    public static void displayThumbnailWithOptions(String url, ImageView iv, int size, DisplayImageOptions options) {
        displayImageWithOptions(getThumbnailUrl(url, size), iv,options);
    }

    /**
     * 显示模糊的图片
     */
    public static void displayBlurThumbnail(String url, ImageView iv, int size,DisplayImageOptions options) {
        // Uses the width-bound builder with blur allowed, so the image is blurred only off
        // WIFI_FAST; on fast Wi-Fi it is a plain thumbnail.
        displayImageWithOptions(getThumbnailUrlDefault(url, size), iv,options);
    }

    /******************** 其他 ********************/
    public static <T> boolean hasMorePages(PduJson<ListJson<T>> data, int lastSuccessPage) {
        // A missing or empty data list means there are no more pages, whatever the pager says.
        // When data is non-empty the response must also carry a page, because getPage is read
        // without a check.
        boolean hasNext = false;
        if (data != null && data.getResult() != null && data.getResult().getData() != null &&
                data.getResult().getData().size() != 0) {
            hasNext = hasNextPage(data.getResult().getPage().getPager(), lastSuccessPage);
        }
        return hasNext;
    }

    /**
     * 总页数大于已成功加载的页数,表示还有更多
     */
    public static boolean hasNextPage(PagerJson pager, int lastSuccessPage) {
        // Example: a last page number of 5 with lastSuccessPage 4 gives true, and with
        // lastSuccessPage 5 gives false. pager must not be null.
        return pager.getPageLastNum() > lastSuccessPage;
    }

    /******************** 登陆注册页 ********************/
    // 用户信息
    public static String getUserInfoUrl(String userid, boolean isSeer) {
        String url = apiUrl + "user.php?action=getUserInfo&userid=" + userid;
        // With isSeer, type=1 is added; otherwise no type parameter is sent.
        if (isSeer) {
            url += "&type=" + 1;
        }
        return url;
    }

    public static String getUserInfosUrl(String friends, boolean isSeer) {
        // Same shape as getUserInfoUrl, but the friends string fills the userid parameter as
        // given.
        String url = apiUrl + "user.php?action=getUserInfos&userid=" + friends;
        if (isSeer) {
            url += "&type=" + 1;
        }
        return url;
    }

    public static String getUserInfoByIdsUrl() {
        return apiUrl + "user.php?action=getUserInfoByIds";
    }

    public static String getUserInfoListUrl() {
        return apiUrl + "user.php?action=getUserInfoList";
    }

    // 首页 获取热门用户列表
    public static String getHotUserListUrl(int page, int limit) {
        return apiUrl + "user.php?action=getHotUserList&page=" + page + "&limit=" + limit;
    }

    public static String getRecommendConUrl() {
        // Reads AppConfig.recommendId at call time. getDefaultRecommendUrl fixes the id at 2 and
        // getRecommendConUrlById takes it as an argument; all three use the same action.
        return apiUrl + "config.php?action=getRecommendCon&recommendid=" + AppConfig.recommendId;
    }

    public static String getDefaultRecommendUrl() {
        return apiUrl + "config.php?action=getRecommendCon&recommendid=2";
    }

    public static String getRecommendConUrlById(int recommendId) {
        return apiUrl + "config.php?action=getRecommendCon&recommendid=" + recommendId;
    }

    // 更新时间
    public static String getReconmendConfigUrl(long time) {
        return apiUrl + "config.php?action=getReconmendConfig&v=" + time;
    }

    public static String getNoticeTagListUrl() {
        return apiUrl + "notice.php?action=getNoticeTagLsit";
    }

    // 账号密码登陆: userName, userPwd 放在 POST 表单里, 不进 URL
    public static String getLoginWithCredentialsUrl() {
        // Returns the same URL as getLoginUrl; the two differ only in what the caller posts.
        return apiUrl + "user.php?action=userLogin";
    }

    // userid 登陆
    public static String getLoginUrl() {
        return apiUrl + "user.php?action=userLogin";
    }

    // 注册
    public static String getRegisterUrl(String sex, int age) {
        return apiUrl + "user.php?action=userRegist&sex=" + sex + "&age=" + age;
    }

    // 获取注册版本
    public static String getRegistConfigUrl(String sex) {
        return apiUrl + "config.php?action=getRegistCon&sex=" + sex;
    }

    public static String getSetUserInfoUrl() {
        return apiUrl + "user.php?action=setUserInfo";
    }

    // 获取用户征婚条件
    public static String getUserMarriageItemUrl(String userid) {
        return apiUrl + "user.php?action=getUserMarriageItem&userid=" + userid;
    }

    // 设置用户征婚条件
    public static String setUserMarriageItemUrl(String userid, String region, String ageRange, String heightRange,
            String eduLevel, String income) {
        // Each criterion is appended only when it is non-empty, so omitted criteria are left out
        // rather than sent blank. Example: region r and income i alone give
        // userid=u&addr=r&income=i.
        StringBuilder sBuilder = new StringBuilder(apiUrl + "user.php?action=setUserMarriageItem&userid=" + userid);
        if (!TextUtils.isEmpty(region)) {
            sBuilder.append("&addr=" + region);
        }
        if (!TextUtils.isEmpty(ageRange)) {
            sBuilder.append("&age=" + ageRange);
        }
        if (!TextUtils.isEmpty(heightRange)) {
            sBuilder.append("&height=" + heightRange);
        }
        if (!TextUtils.isEmpty(eduLevel)) {
            sBuilder.append("&edu=" + eduLevel);
        }
        if (!TextUtils.isEmpty(income)) {
            sBuilder.append("&income=" + income);
        }
        return sBuilder.toString();
    }

    // 获取上传TokenUrl
    public static String getQiniuUploadTokenUrl(String keyName) {
        return apiUrl + "config.php?action=qiniuUploadToken&bucket=" + keyName;
    }

    public static String getUploadTokenUrl(String keyName) {
        // Alias that forwards keyName as the bucket value.
        return getQiniuUploadTokenUrl(keyName);
    }

    /******************** 个人中心 ********************/
    // 访问列表
    public static String getUserVisitListUrl(String userid, int page, int limit) {
        // The four visit-list builders share one action and differ by type: 0 here and in the
        // visitor variant, 2 for received visits and 1 for sent visits.
        return apiUrl + "user.php?action=getUserVisitList&userid=" + userid + "&type=0" + "&page=" + page + "&limit=" + limit;
    }

    public static String getUserVisitListByVisitorUrl(String userid, String visitor_id, int page, int limit) {
        return apiUrl + "user.php?action=getUserVisitList&userid=" + userid + "&visitid=" + visitor_id + "&type=0" + "&page="
                + page + "&limit=" + limit;
    }

    public static String getUserVisitReceivedListUrl(String toUserId, int page, int limit) {
        return apiUrl + "user.php?action=getUserVisitList&userid=" + toUserId + "&type=2" + "&page=" + page + "&limit=" + limit;
    }

    public static String getUserVisitSentListUrl(String fromUserId, int page, int limit) {
        return apiUrl + "user.php?action=getUserVisitList&userid=" + fromUserId + "&type=1" + "&page=" + page + "&limit=" + limit;
    }

    // 设置访问
    public static String setUserVisitUrl(String userid, String visitid, boolean isVisit) {
        // type is always 0 here; passing isVisit as false appends del=1 to the same request.
        String url = apiUrl + "user.php?action=setUserVisit&userid=" + userid + "&visitid=" + visitid + "&type=" + 0;
        if (!isVisit)
            url += "&del=1";
        return url;
    }

    public static String addUserVisitUrl(String userId, String visitId) {
        // Sends type=1, where setUserVisitUrl sends type=0.
        return apiUrl + "/user.php?action=setUserVisit&userid=" + userId + "&visitid=" + visitId + "&type=1";
    }

    // 图片列表
    public static String getUserImageListUrl(String userid) {
        return apiUrl + "user.php?action=getUserImageList&userid=" + userid;
    }

    public static String setUserImageUrl() {
        return apiUrl + "user.php?action=setUserImage";
    }

    // 检测app版本更新
    public static String checkUpdateConfigUrl() {
        // channeltype comes from AppConfig.appId, read at call time.
        return apiUrl + "config.php?action=checkUpdateConfig&type=1&channeltype=" + AppConfig.appId;
    }

    public static String getUserReportUrl(String touserid, String typeid, String info) {
        return apiUrl + "user.php?action=userReport&userid=" + touserid + "&reportId=" + typeid + "&content=" + info;
    }

    // 黑名单
    public static String getBlackUserListUrl(String userId) {
        return apiUrl + "user.php?action=getBlackUserList&userid=" + userId;
    }

    public static String setBlackUserUrl(String userid, String blackid, String blackName, String blackImg) {
        return apiUrl + "user.php?action=setBlackUser&userid=" + userid + "&blackid=" + blackid + "&blackName=" + blackName
                + "&blackImg=" + blackImg;
    }

    public static String deleteBlackUserUrl(String userid, String blackId) {
        return apiUrl + "user.php?action=deleteBlackUser&userid=" + userid + "&blackid=" + blackId;
    }

    // 谁看过我
    public static String getUserVisitCountUrl(String userid) {
        return apiUrl + "user.php?action=getUserVisitCount&userid=" + userid;
    }

    // 我要升级
    public static String getPrivilegeUrl() {
        return payUrl + "privilege.php";
    }

    // 提权详情页
    public static String getPrivilegeInfoUrl(int type) {
        String url = payUrl + "privilege_info.php?id=" + type + "&name=";
        // Only types 1, 2 and 99999 get a named detail page. Any other type discards the partial
        // URL and returns the general privilege page. Example: type 2 gives payUrl plus
        // privilege_info.php?id=2&name=包月写信, and type 3 gives payUrl plus privilege.php.
        if (1 == type) {
            url += "VIP会员";
        } else if (2 == type) {
            url += "包月写信";
        } else if (99999 == type) {
            url += "金币充值";
        } else {
            url = getPrivilegeUrl();
        }

        return url;
    }

    public static String getAlipayNotifyUrl() {
        return payUrl + "alipayNew/notify_url.php";
    }

    public static String getAboutUrl() {
        // The version name and app name come from the session context through AppLess, so
        // UserSession must hold a context before this is called.
        return webUrl + "app/about.php?version=" + AppLess.$vername(UserSession.getContext())
                + "&platform=android&product=" + AppLess.$appname(UserSession.getContext()) + "&appid=" + AppConfig.appId;
    }

    public static String getUserGuideUrl() {
        return webUrl + "app/help/userGuide.html";
    }

    public static String getAntiCheatUrl() {
        return webUrl + "app/help/antiCheat.html";
    }

    public static String getGirlsWelfareUrl() {
        return webUrl + "app/help/girlsWelfare.html";
    }

    public static String getFeedbackUrl() {
        return webUrl + "app/feedback.php";
    }

    public static String getProtocolUrl() {
        return webUrl + "app/protocol.php?appid=" + AppConfig.appId;
    }

    public static String getGoldPrivilegeUrl(String gold) {
        StringBuilder sb = new StringBuilder();
        // Uses the same id 99999 as the coin entry in getPrivilegeInfoUrl, but sends gold instead
        // of a name. The builder adds nothing beyond this string.
        String url = payUrl + "privilege_info.php?id=99999&gold=" + gold;
        sb.append(url);
        return sb.toString();
    }

    public static String getShopUrl(String point) {
        return webUrl + "shop/index.php?point=" + point;
    }

    //金币帮助
    public static String getGoldHelpUrl() {
        return webUrl + "app/help/gold.html";
    }

    //积分帮助
    public static String getPointHelpUrl() {
        return webUrl + "app/help/point.html";
    }

    // 开通VIP页 (提权详情页)
    public static String getVipUrl(int type) {
        // Same result as getPrivilegeInfoUrl, including the fallback to the general page for
        // unknown types.
        return getPrivilegeInfoUrl(type);
    }

    // 删除相册图片, POST data=UserSession.encodeData(图片id, false)
    public static String getDeleteImageUrl() {
        return apiUrl + "user.php?action=deleteUserImage";
    }

    /******************** 移动查找网络族 ********************/
    public static String getAdventureUserUrl() {
        // Reads the current user id and sex from UserSession at call time, so getUser(true) must
        // return a user.
        return apiUrl + "found.php?action=getAdventureUser&userid=" + UserSession.getUserId() + "&sex="
                + UserSession.getUser(true).getSex();
    }

    public static String getCancelAdventureUrl() {
        return apiUrl + "found.php?action=cancelAdventure&userid=" + UserSession.getUserId();
    }
    public static String getLeaveAdventureUrl(String type, String page) {
        String url = apiUrl + "found.php?action=leaveAdventure&userid=" + UserSession.getUserId() + "&sex=" + UserSession.getUser(true).getSex();
        // count is sent only together with type, so page is dropped whenever type is empty.
        if(!TextUtils.isEmpty(type)){
            url += "&type=" + type;
            url += "&count=" + page;
        }
        return url;
    }

    /******************** 个人征婚网络族 ********************/
    public static String getNoticeListUrl(int page,String type,int pageSize) {
        String url;
        // A null or empty type leaves out the sex filter; otherwise type is sent as the sex value.
        if (type==null || type.equals("")) {
            url = apiUrl + "notice.php?action=getNoticeList&page=" + page + "&limit=" + pageSize ;
        }else{
            url = apiUrl + "notice.php?action=getNoticeList&page=" + page + "&sex=" + type + "&limit=" + pageSize ;
        }
        return url;
    }

    // 征婚信息查询
    public static String getUserNoticeUrl(String userid) {
        return apiUrl + "notice.php?action=getUserNotice&userid=" + userid;
    }

    // 设置征婚信息
    public static String setUserNoticeUrl(String userid, String type, String myAdvantage, String likeFriend, String img,
                                          String userContent, String sex) {
        return apiUrl + "notice.php?action=setUserNotice&userid=" + userid + "&my_advantage=" + myAdvantage + "&like_friend="
                + likeFriend + "&type=" + type + "&img=" + img + "&user_content=" + userContent + "&sex=" + sex;
    }

    // 刷机会
    public static String getBrushListUrl(String noticeId) {
        return apiUrl + "notice.php?action=brushList&userid=" + noticeId;
    }

    // 更新征婚信息
    public static String updateUserPersonalsUrl() {
        return apiUrl + "notice.php?action=updataUserRersonals";
    }

    // 删除征婚信息
    public static String deleteUserNoticeUrl() {
        return apiUrl + "/notice.php?action=deletetUserNotice";
    }

    // 查询征婚状态
    public static String isUserPersonalsUrl(String noticeId, String userid) {
        return apiUrl + "/notice.php?action=isUserRersonals&notice_id=" + noticeId + "&current_id=" + userid;
    }

    /** 实名认证 */
    public static String setUserAuthUrl(String idcard, String realName, String path_img) {
        return apiUrl + "user.php?action=setUserAuth&idCard=" + idcard + "&real_name=" + realName + "&img=" + path_img;
    }

    /** 手机号码认证 */
    public static String getMobileAuthUrl(String phone) {
        return apiUrl + "user.php?action=getMobileAuth&phone=" + phone;
    }

    /** 手机号码验证 */
    public static String setUserMobileAuthUrl(String auth_code) {
        return apiUrl + "user.php?action=setUserMobileAuth&auth=" + auth_code;
    }

    /** 找回密码 */
    public static String findUserPwdUrl(String mobile) {
        return apiUrl + "user.php?action=findUserPwd&auth=" + mobile;
    }

    /** 查询认证状态 */
    public static String getUserAuthListUrl() {
        return apiUrl + "user.php?action=getUserAuthList";
    }

    /** 补充用户账号 (user_name, user_pwd 放在 POST 表单里) */
    public static String bindUserAccountUrl() {
        return apiUrl + "user.php?action=bindUserAccount";
    }

    /** 修改密码 (new_user_pwd, old_user_pwd 放在 POST 表单里) */
    public static String alterUserPwdUrl() {
        return apiUrl + "user.php?action=alterUserPwd";
    }

    /** 修改昵称 */
    public static String getUserNameUrl(String userName,String type) {
        return apiUrl + "user.php?action=getUserName&name=" + userName + "&type=" + type;
    }

    public static String getUserPersonalsListUrl(int type,int page,int pageSize){
        return apiUrl + "notice.php?action=getUserRersonalsList&type=" + type + "&page=" + page + "&limit=" + pageSize;
    }

    public static String getRandQaUrl(String userId, boolean isRand) {
        // With isRand, type=2 is added; otherwise no type is sent.
        return apiUrl + "user.php?action=getRandQa&to_client_id=" + userId + (isRand ? "&type=2" : "");
    }

    /******************** 个人中心 ********************/

    //获取绑定手机/邮箱信息
    public static String getUserBindInfoUrl() {
        return apiUrl + "user.php?action=getUserBindInfo";
    }

    //获取用户是否可以查看权限
    public static String getUserPowerListUrl() {
        return apiUrl + "user.php?action=userPowerList";
    }

    public static String updateUserBasicInfoUrl() {
        return apiUrl + "user.php?action=updateUserBasicInfo&regist=1&type=android";
    }

    /**
     * 获取礼物商城列表
     *
     * @param page  页
     * @param limit 每页数量
     */
    public static String getPresentMallListUrl(int page, int limit) {
        return apiUrl + "present.php?action=presentMallList&type=" + 0 + "&page=" + page + "&limit=" + limit;
    }

    /**
     * 用户购买礼物
     *
     * @param pid  礼物id
     * @param toid 给谁的id
     */
    public static String buyPresentUrl(String pid, String toid) {
        return apiUrl + "present.php?action=buyPresent&pid=" + pid + "&toid=" + toid;
    }

    /**
     * 标记礼物已经读取
     *
     * @param pid 礼物id
     */
    public static String receivePresentUrl(String pid) {
        return apiUrl + "present.php?action=receivePresent&upid=" + pid;
    }

    /**
     * 获取未读礼物数量
     */
    public static String getUserPresentCountUrl() {
        return apiUrl + "present.php?action=getUserPresentCount";
    }

    /**
     * 获取礼物列表
     *
     * @param userId 用户id
     * @param state 礼物状态，-1为全部
     * @param page  页
     * @param limit 每页数量
     */
    public static String getUserReceivePresentListUrl(String userId, int state, int page, int limit) {
        // -1 means all states and leaves out the state parameter; any other value, other negatives
        // included, is sent. Example: state 0, page 1 and limit 20 end in page=1&limit=20&state=0.
        boolean isAllState = state == -1;
        return apiUrl + "present.php?action=getUserReceivePresentList&userid=" + userId
                + "&page=" + page + "&limit=" + limit + (isAllState ? "" : "&state=" + state);
    }
}
