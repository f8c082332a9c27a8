/*
 * Shows a member's profile, either the logged-in user's own (the "isMe" extra) or another user's,
 * whose basic fields come from intent extras. onCreate sets up the header, binds the views and
 * registers for EventBus. It then sends requests for the full user record, favorite status,
 * blacklist, favorite count and a visit record. Their callbacks fill the shared fields isBlack,
 * favoriteCount and profileUser and set the tab labels, which onClick and the header menu read
 * later. The own profile hides the action tabs and links each section to an edit screen. The
 * SpiceManager runs from onStart to onStop; onDestroy drops the EventBus registration, the banner
 * bitmaps and the audio player.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.JsonLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.NetworkLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.storage.IdGenerator;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.db.AbsSQLiteHelper;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.event.BlackUserEvent;
import com.brivonex.marriage.platform.event.UpdateAudioEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.event.UpdateVideoEvent;
import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.model.IdCertification;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.BlackListJson;
import com.brivonex.marriage.platform.webservices.json.FavoriteCountJson;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.brivonex.marriage.platform.widget.PositionScrollView;
import com.brivonex.marriage.platform.widget.ProfileFlowLayout;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;
import com.brivonex.marriage.platform.widget.popup.BottomMenuItem;
import com.brivonex.marriage.platform.widget.PresentItemHolder;
import com.brivonex.marriage.platform.widget.HeaderBannerView;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for the bottom tabs and the audio buttons; onClick dispatches on
 * the view id. Everything here is meant to run on the UI thread, except the database update in
 * updateLocalMessageUserInfo.
 */
public class ProfileActivity extends BaseActivity implements OnClickListener {

    /**
     * Selects what showOpenVipDialog does. Favorite only adds a toast on cancel; contact also
     * sends a text message on confirm.
     */
    public static final int PAY_TYPE_FAVORITE = 0;
    public static final int PAY_TYPE_CONTACT = 1;

    /**
     * A full-width comma plus a space. It separates profile fields in getUserInfo, getValue and
     * formatFriendcondition, and stringsToList splits on it, so changing it changes all four
     * together.
     */
    private final static String SPLIT_USERINFO = "， ";
    private final static String SPLIT_SCOPE = " · ";

    PositionScrollView scrollViewContainer;
    private RelativeLayout imgView;
    TextView audioLoadingView;
    ImageView audioPlayView;
    ImageView audioPauseView;
    TextView videoLengthView;
    ImageView videoPlayView;
    TextView nameView;
    TextView ageView;
    TextView heightView;
    TextView addrView;
    private Button tabChatBtn;
    private Button tabHelloBtn;
    private Button tabPresentBtn;
    Button tabFavoriteBtn;
    LinearLayout personContainer;
    LinearLayout friendContainer;
    LinearLayout certificationContainer;
    LinearLayout weixinContainer;
    private TextView img_num;
    TextView invite_image;
    private RelativeLayout me_img_container;
    ImageView meImgView;
    private ImageView meImgCoverView;
    private ImageView meImgCameraView;
    ImageView vipView;
    TextView last_login_time;

    TextView person_no_content;
    TextView friend_no_content;
    View authMarkContainer;
    TextView iconPhone;
    TextView iconId;
    ImageView authMarkPhoneView;
    ImageView authMarkIdView;
    ImageView authMarkVideoView;

    private LinearLayout detailContainer;

    private LinearLayout tabsContainer;

    private TextView person_title;
    private TextView friend_title;
    private TextView certification_title;
    private TextView present_title;
    TextView person_arrow;
    TextView friend_arrow;
    TextView certification_arrow;
    TextView weixin_arrow;
    private TextView detail_arrow;
    private TextView present_arrow;
    TextView weixin_num_hide;
    TextView weixin_num;
    private TextView no_present_title;

    ProfileFlowLayout personContentView;
    ProfileFlowLayout friendContentView;
    private LinearLayout userPresent;
    private LinearLayout userPresentContainer;


    private ImageView leftView;
    private ImageView rightImageView;

    private String userAge;
    private String userHeight;
    private String userAddr;
    private String userIncome;
    /**
     * Id of the profile being shown: from the "user_id" extra, or the login user's id when isMe.
     * It goes into every request URL, the hello record, the blacklist checks and the intents
     * started from here.
     */
    String userId;
    String userName;
    String userImg;

    BottomMenuPopup bottomMenuPopup;
    /**
     * Set when the full user record is applied. onClick skips playback while it is empty, and
     * onStop only pauses when it is non-empty.
     */
    String audioUrl;
    /**
     * Full record of the shown user, filled by the user-info callback. For the own profile,
     * updateUser and the video/audio events also update it, and saveWeixin and
     * updateLocalMessageUserInfo read it.
     */
    User profileUser;


    private HeaderBannerView profileHeaderView;

    /**
     * Runs the JSON requests of this screen. It is started in onStart and told to stop in onStop.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    /**
     * Width asked for in the avatar thumbnail URL. Zero or less (the "user_img_width" extra
     * missing) falls back to UserSession.defaultThumbnailWidth in initView.
     */
    private int userThumbnailImgWidth = 0;


    /**
     * True when the shown user is on the login user's blacklist. Set by initBlackUser, by the
     * add/delete requests and by BlackUserEvent. It blocks the hello action and decides whether
     * the header menu offers black or un-black.
     */
    boolean isBlack = false;
    /**
     * How many favorites the login user has, from initFavoriteCount. It stays 0 if that request
     * fails or cannot be parsed. favorite() compares it with UserSession.getMaxFavoriteCount()
     * before adding another.
     */
    int favoriteCount = 0;

    boolean isMe = false;
    boolean fromChat = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initHeaderView and initView look up their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        User user = UserSession.getLoginUser(true);
        // Without a login user the screen closes at once, so nothing below (views, EventBus,
        // requests) is set up.
        if (user == null) {
            this.finish();
            return;
        }

        isMe = this.getIntent().getBooleanExtra("isMe", false);

        fromChat = this.getIntent().getBooleanExtra("fromChat", false);

        // For another user, name, avatar, age, height, address and income come from the launching
        // intent, so the header shows them before the network answers. Only this branch gets the
        // "more" menu.
        if(!isMe){
            userId = this.getIntent().getStringExtra("user_id");
            userName = this.getIntent().getStringExtra("user_name");
            userImg = this.getIntent().getStringExtra("user_img");
            userAge = this.getIntent().getStringExtra("user_age");
            userHeight = this.getIntent().getStringExtra("user_height");
            userAddr = this.getIntent().getStringExtra("user_addr");
            userIncome = this.getIntent().getStringExtra("user_income");
            userThumbnailImgWidth = this.getIntent().getIntExtra("user_img_width", 0);

            initHeaderView(userName, true);
            headerView.setRightImage(R.drawable.nav_btn_more, new HeaderView.OnTextViewClickListener() {
                @Override
                public void onClick() {
                    initHeaderMoreList();
                }
            });
        }
        else{

            // For the own profile, the same fields are copied from the login user instead of the
            // intent.
            if(UserSession.getLoginUser(true) != null){
                userId = UserSession.getLoginUser(true).getId();
                userName = UserSession.getLoginUser(true).getUser_name();
                userImg = UserSession.getLoginUser(true).getImg();
                userAge = UserSession.getLoginUser(true).getAge();
                userHeight = UserSession.getLoginUser(true).getHeight();
                userAddr = UserSession.getLoginUser(true).getAddr();
                userIncome = UserSession.getLoginUser(true).getIncome();
            }

            initHeaderView("我的资料", true);
        }

        initLoadingDialog();


        // Cached because updateTitleStyle swaps their images on every scroll step.
        // updateTitleStyle(0) starts the header fully transparent.
        leftView = headerView.getLeftView();
        rightImageView = headerView.getRightImageView();
        updateTitleStyle(0);

        // Registered before the requests go out. Events that arrive during loading reach the
        // onEvent handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);



        // initView must run before initListener, which attaches listeners to the views it binds.
        // Both must run before the network callbacks touch those views.
        initView();

        initListener();

        initUserInfo();

        initFavorite();

        initBlackUser();

        initFavoriteCount();

        visit();



        // The own profile gets its own section titles and loses the bottom action tabs. Its
        // sections link to the album, edit and certification screens.
        if (isMe) {
            initSexBg(UserSession.getCachedUser().getSex());
            person_title.setText("我的资料");
            friend_title.setText("我想找");
            certification_title.setText("我的认证");
            present_title.setText("我的礼物");

            tabsContainer.setVisibility(View.GONE);
            detail_arrow.setVisibility(View.VISIBLE);

            // With the tabs gone, the scroll container gets zero margins and fills the whole
            // parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            scrollViewContainer.setLayoutParams(params);

            img_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, MeAlbumActivity.class);
                    startActivity(intent);
                }
            });

            weixinContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            personContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(ProfileActivity.this, MeEditActivity.class);
                    intent.putExtra("page_title", "我的资料");
                    startActivity(intent);
                }
            });

            certificationContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (profileUser != null &&
                            ("0".equals(profileUser.getIs_idcard_audit())
                                    || "1".equals(profileUser.getIs_idcard_audit()))) {
                        Intent intent = new Intent(ProfileActivity.this, CertificationIDActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProfileActivity.this, CertificationIDActivity.class);
                        startActivity(intent);
                    }
                }
            });

            friendContainer.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, MeEditActivity.class);
                    intent.putExtra("page_title", "我想找");
                    startActivity(intent);
                }
            });

            detailContainer.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, MeEditActivity.class);
                    // "is_detail" opens the edit screen on the detail part, where the two edits
                    // above pass a "page_title" instead.
                    intent.putExtra("is_detail", true);
                    startActivity(intent);
                }
            });

            me_img_container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, MeAlbumActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            // Another user's avatar colors follow UserSession.getTargetSex(), not a field of the
            // shown user. The camera badge appears only on the own profile.
            initSexBg(UserSession.getTargetSex());
            meImgCameraView.setVisibility(View.GONE);
        }
    }

    /*
     * 是否包含中文
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }





    /**
     * "0" selects the person_ic_female icon with the profile_age/profile_height backgrounds and
     * red text. Any other value, null included, gets the "_man" variants with blue text.
     */
    final void initSexBg(String sex){
        Resources res = this.getResources();

        if("0".equals(sex)){
            Drawable drawable= res.getDrawable(R.mipmap.person_ic_female);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its own minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageView.setBackgroundResource(R.drawable.profile_age);
            ageView.setCompoundDrawables(drawable, null, null, null);
            heightView.setBackgroundResource(R.drawable.profile_height);
            addrView.setBackgroundResource(R.drawable.profile_height);
            heightView.setTextColor(Color.parseColor("#f36c60"));
            addrView.setTextColor(Color.parseColor("#f36c60"));
        }
        else {
            Drawable drawable= res.getDrawable(R.mipmap.person_ic_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ageView.setBackgroundResource(R.drawable.profile_age_man);
            ageView.setCompoundDrawables(drawable, null, null, null);
            heightView.setBackgroundResource(R.drawable.profile_height_man);
            addrView.setBackgroundResource(R.drawable.profile_height_man);
            heightView.setTextColor(Color.parseColor("#01579b"));
            addrView.setTextColor(Color.parseColor("#01579b"));
        }
    }


    /**
     * Builds the menu again each time it opens, so the black/un-black entry always matches the
     * current isBlack. The report entry is always added and passes userId to
     * ProfileReportActivity.
     */
    final void initHeaderMoreList() {
        List<BottomMenuItem> menuList = new ArrayList<BottomMenuItem>();
        if (isBlack) {
            menuList.add(new BottomMenuItem(getStringByIds(R.string.cancel) + getStringByIds(R.string.action_black), new Runnable() {
                @Override
                public void run() {
                    deleteFromBlackList();
                }
            }));
        } else {
            menuList.add(new BottomMenuItem(getStringByIds(R.string.action_black), new Runnable() {
                @Override
                public void run() {
                    addToBlackList();
                }
            }));
        }

        menuList.add(new BottomMenuItem(getStringByIds(R.string.action_report), new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ProfileActivity.this, ProfileReportActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        }));

        // The popup is anchored to the header, but Gravity.BOTTOM places it at the bottom edge of
        // the window.
        bottomMenuPopup = new BottomMenuPopup(this, menuList);
        bottomMenuPopup.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView() {
        videoLengthView = ViewLess.$(this, R.id.vedio_lenght);
        person_no_content = ViewLess.$(this, R.id.person_no_content);
        friend_no_content = ViewLess.$(this, R.id.friend_no_content);
        invite_image = ViewLess.$(this, R.id.invite_image);
        me_img_container = ViewLess.$(this, R.id.me_img_container);
        last_login_time = ViewLess.$(this, R.id.last_login_time);
        vipView = ViewLess.$(this, R.id.vip);
        meImgView = ViewLess.$(this, R.id.me_img);
        meImgCoverView = ViewLess.$(this, R.id.me_img_cover);
        meImgCameraView = ViewLess.$(this, R.id.me_img_camera);
        scrollViewContainer = ViewLess.$(this, R.id.scrollview_container);
        imgView = ViewLess.$(this, R.id.img);
        audioLoadingView = ViewLess.$(this, R.id.audio_loading);
        audioPlayView = ViewLess.$(this, R.id.audio_play);
        audioPauseView = ViewLess.$(this, R.id.audio_pause);
        videoPlayView = ViewLess.$(this, R.id.vedio_play);
        nameView = ViewLess.$(this, R.id.name);
        tabChatBtn = ViewLess.$(this, R.id.profile_tab_chat);
        tabHelloBtn = ViewLess.$(this, R.id.profile_tab_hello);
        tabFavoriteBtn = ViewLess.$(this, R.id.profile_tab_favorite);
        tabPresentBtn = ViewLess.$(this, R.id.profile_tab_present);
        tabsContainer = ViewLess.$(this, R.id.tabs);
        detailContainer = ViewLess.$(this, R.id.detail_container);
        ageView = ViewLess.$(this, R.id.age);
        heightView = ViewLess.$(this, R.id.height);
        addrView = ViewLess.$(this, R.id.addr);
        person_title = ViewLess.$(this, R.id.person_title);
        friend_title = ViewLess.$(this, R.id.friend_title);
        certification_title = ViewLess.$(this, R.id.certification_title);
        present_title = ViewLess.$(this, R.id.present_title);

        present_arrow = ViewLess.$(this, R.id.present_arrow);
        person_arrow = ViewLess.$(this, R.id.person_arrow);
        friend_arrow = ViewLess.$(this, R.id.friend_arrow);
        certification_arrow = ViewLess.$(this, R.id.certification_arrow);
        weixin_arrow = ViewLess.$(this, R.id.weixin_arrow);

        detail_arrow = ViewLess.$(this,R.id.detail_arrow);
        personContentView = ViewLess.$(this, R.id.person_content);
        friendContentView = ViewLess.$(this, R.id.friend_content);
        userPresentContainer = ViewLess.$(this, R.id.user_present_container);
        friendContainer = ViewLess.$(this, R.id.friend_container_parent);
        userPresent = ViewLess.$(this, R.id.user_present);
        weixinContainer = ViewLess.$(this, R.id.weixin_container);
        certificationContainer = ViewLess.$(this, R.id.certification_container_parent);
        weixin_num = ViewLess.$(this, R.id.weixin_num);
        weixin_num_hide = ViewLess.$(this, R.id.weixin_num_hide);
        no_present_title = ViewLess.$(this, R.id.no_present_title);
        personContainer = ViewLess.$(this, R.id.person);
        authMarkContainer = ViewLess.$(this, R.id.auth_mark_container);
        iconPhone = ViewLess.$(this, R.id.icon_phone);
        iconId = ViewLess.$(this, R.id.icon_id);
        authMarkPhoneView = ViewLess.$(this, R.id.auth_mark_phone);
        authMarkIdView = ViewLess.$(this, R.id.auth_mark_id);
        authMarkVideoView = ViewLess.$(this, R.id.auth_mark_video);
        img_num = ViewLess.$(this, R.id.img_num);

        // Shows the extras values at once. Each label stays hidden until it has a value.
        nameView.setText(userName);
        if (!TextUtils.isEmpty(userAge)){
            ageView.setText(" " + userAge + "岁");
            ageView.setVisibility(View.VISIBLE);
        }
        // A non-empty height must be a decimal integer, because Integer.valueOf parses it. Values
        // of 0 or 1 keep the label hidden, so "0" shows no height while "170" shows "170cm".
        if (!TextUtils.isEmpty(userHeight) &&
                (Integer.valueOf(userHeight) > 1)){
            heightView.setText(userHeight+"cm");
            heightView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userAddr)){
            addrView.setText(userAddr);
            addrView.setVisibility(View.VISIBLE);
        }

        if(userThumbnailImgWidth <= 0){
            userThumbnailImgWidth = UserSession.defaultThumbnailWidth;
        }
        // The avatar placeholder options depend on sex: the login user's own sex for the own
        // profile, the target sex otherwise.
        String sex = UserSession.getTargetSex();
        if(isMe)
            sex = UserSession.getLoginUser(true).getSex();
        String imageUrl = ApiUrls.imageUrl + userImg;
        String thumbnailUrl = ApiUrls.getThumbnailUrl(imageUrl, userThumbnailImgWidth);
        ImageLoader.getInstance().displayImage(thumbnailUrl, meImgView, UserSession.getAvatarOptions(sex));
    }

    /**
     * Joins the wanted address, age, height, education and income in that order, skipping empty
     * values and "不限". Each kept value carries a trailing separator. For example, address "A", age
     * "不限" and height "170" give "A， 170， ". stringsToList later drops the empty piece that the
     * trailing separator leaves.
     */
    final String formatFriendcondition(User user) {
        StringBuilder build = new StringBuilder();

        if (!TextUtils.isEmpty(user.getFriend_addr()) && !"不限".equals(user.getFriend_addr())) {
            build.append(user.getFriend_addr());
            build.append(SPLIT_USERINFO);
        }
        if (!TextUtils.isEmpty(user.getFriend_age()) && !"不限".equals(user.getFriend_age())) {
            build.append(user.getFriend_age());
            build.append(SPLIT_USERINFO);
        }
        if (!TextUtils.isEmpty(user.getFriend_height()) && !"不限".equals(user.getFriend_height())) {
            build.append(user.getFriend_height());
            build.append(SPLIT_USERINFO);
        }
        if (!TextUtils.isEmpty(user.getFriend_edu()) && !"不限".equals(user.getFriend_edu())) {
            build.append(user.getFriend_edu());
            build.append(SPLIT_USERINFO);
        }
        if (!TextUtils.isEmpty(user.getFriend_income()) && !"不限".equals(user.getFriend_income())) {
            build.append(user.getFriend_income());
            build.append(SPLIT_USERINFO);
        }

        return build.toString();
    }

    /**
     * Shows the photo count or an album link, sets where the banner area leads, and swaps in a new
     * banner for the given photos. On an empty or null list it returns early, so no banner is
     * built and the placeholder background stays.
     */
    final void initUserPhoto(List<Album> photoArray) {


        // With no photos, only the own profile shows the label, as an upload link of 75x30 dp.
        if (photoArray == null || photoArray.size() == 0) {
            if (isMe) {
                img_num.setVisibility(View.VISIBLE);
                img_num.setText("上传照片");
                img_num.setHeight(DisplayLess.$dp2px(30));
                img_num.setWidth(DisplayLess.$dp2px(75));
            } else {
                img_num.setVisibility(View.GONE);
            }
            imgView.setBackgroundResource(R.mipmap.person_im_nophotobg);
            return;
        }

        if (isMe) {
            img_num.setVisibility(View.VISIBLE);
            img_num.setText("进入相册");
            img_num.setHeight(DisplayLess.$dp2px(30));
            img_num.setWidth(DisplayLess.$dp2px(75));

            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, MeAlbumActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            img_num.setVisibility(View.VISIBLE);
            // Other users see the photo count. A tap opens the gallery with every photo URL, in
            // list order.
            img_num.setText("" + photoArray.size());
            final List<String> smallImgUrls = new ArrayList<String>();
            for (int i = 0; i < photoArray.size(); i++) {
                smallImgUrls.add(photoArray.get(i).getImg_url());
            }

            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProfileActivity.this, MeAlbumGalleryActivity.class);
                    // The cast works because smallImgUrls is created as an ArrayList just above.
                    intent.putStringArrayListExtra("album_list", (ArrayList<String>) smallImgUrls);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("user_name", userName);
                    startActivity(intent);
                }
            });
        }

        // A new banner replaces the earlier one, whose bitmaps are recycled. onDestroy recycles the
        // last one.
        if (profileHeaderView != null) {
            imgView.removeView(profileHeaderView);
            profileHeaderView.recycleBitmaps();
        }
        profileHeaderView = new HeaderBannerView(ProfileActivity.this);
        imgView.addView(profileHeaderView);

        startHeader(photoArray);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates. For example,
     * scaledDensity 1.5 and 15sp give 22.5 + 0.5 = 23.
     */
    public int sp2px(float spValue) {
        return  (int) (getResources().getDisplayMetrics().scaledDensity * spValue + 0.5f);
    }


    /**
     * The banner must already be attached to imgView; initUserPhoto creates and adds it just
     * before calling this.
     */
    private void startHeader(List<Album> headBitmaps) {
        profileHeaderView.setHeaderList(headBitmaps);
        profileHeaderView.loadImages();
    }


    final boolean checkoutUserImg() {
        return true;
    }


    /**
     * On an empty or null list, the arrow is hidden and a prompt is shown; its wording depends on
     * whether it is the own profile. Otherwise the section links to the full present list.
     */
    final void initPresent(List<Present> list) {

        if (list == null || list.size() == 0) {
            if (isMe) {
                present_arrow.setVisibility(View.GONE);
                no_present_title.setVisibility(View.VISIBLE);
                no_present_title.setText("还没有收到礼物，赶紧去勾搭吧~");
            }
            else{
                present_arrow.setVisibility(View.GONE);
                no_present_title.setVisibility(View.VISIBLE);
                no_present_title.setText("ta还没有收到礼物呢");

            }

        } else {

            present_arrow.setVisibility(View.VISIBLE);
            no_present_title.setVisibility(View.GONE);

            userPresentContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMe) {

                            // The "is_me" extra tells UserPresentActivity which of the two views
                            // to show; both branches pass the same userId.
                            Intent intent = new Intent(ProfileActivity.this, UserPresentActivity.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("is_me", true);
                            startActivity(intent);

                    } else {
                        Intent intent = new Intent(ProfileActivity.this, UserPresentActivity.class);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("is_me", false);
                        startActivity(intent);
                    }
                }
            });
            // Cleared first, so a second call (after UpdateUserEvent) replaces the icons instead
            // of adding more.
            userPresent.removeAllViews();

            //数据处理，只显示3个
            for (int i = 0; i < list.size() && i < 3; i++) {
                if(i < 3){
                    // Each icon gets its own holder, which loads the present image and shows its
                    // count.
                    PresentItemHolder presentHolder = new PresentItemHolder(this);
                    userPresent.addView(presentHolder.getView());
                    presentHolder.loadPhoto(list.get(i).getImg_url());
                    presentHolder.setNum(list.get(i).getNum());
                }
            }
        }
    }

    /**
     * Stops with a toast when offline. Otherwise it loads the full user record with photos and
     * presents for userId. onEvent handlers call it again to refresh the screen.
     */
    private void initUserInfo() {
        if (!NetworkLess.$online()) {
            ToastLess.$(this, getStringByIds(R.string.net_not_work));
            return;
        }

        UserPowerManager.getInstance().loadUserInfo(spiceManager, new UserPowerManager.OnUserReceiver() {
            @Override
            public void onReceive(User user
                    , List<Album> photoArray
                    , List<Present> presentArray) {
                if (user == null) {
                    return;
                }
                // Fills the screen: profileUser, its photos and presents, tags, media, WeChat. A
                // null user leaves the screen as it was.
                new ProfileUserCallback(ProfileActivity.this).onSuccess(user);
            }
        }, userId);
    }


    /**
     * Picks a whole number of minutes from 1 to 3: Math.random() is in [0,1), so 1 + r*3 truncates
     * to 1, 2 or 3. It returns the current time minus that many minutes in milliseconds; for
     * example, 2 gives now - 120000.
     */
    final long randomTime(){
        int random = (int) (1 + Math.random() * (3 - 1 + 1));
        long lastLoginTime = System.currentTimeMillis() - random * 60 * 1000;
        return lastLoginTime;
    }


    /**
     * Sends a save only when the new value is non-empty and differs from profileUser's current
     * wechat. profileUser must be set before calling. The loading dialog is dismissed on every
     * reply, and an error message is toasted only when no user comes back.
     */
    final void saveWeixin(String wechat) {
        if (!TextUtils.isEmpty(wechat) && !wechat.equals(profileUser.getWechat())) {
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("wechat", wechat);
            UserPowerManager.getInstance().saveUser(spiceManager, new UserPowerManager.UserSaveListener() {
                @Override
                public void onReceive(User user, String errorMessage) {
                    if (user == null && !TextUtils.isEmpty(errorMessage)) {
                        toast(errorMessage);
                    }
                    dismissLoadingDialog();
                }
            }, params);
        }
    }

    /**
     * Splits on SPLIT_USERINFO and drops empty pieces. A null input gives null, not an empty list.
     * For example, "A， 170， " gives ["A", "170"].
     */
    public List<String> stringsToList(String str) {
        List<String> strings = null;
        if (str != null) {
            strings = new ArrayList<String>();
            String[] pieces = str.split(SPLIT_USERINFO);
            for (String key : pieces) {
                if (!TextUtils.isEmpty(key)) {
                    strings.add(key);
                }
            }
        }
        return strings;
    }

    private void initListener() {
        tabChatBtn.setOnClickListener(this);
        tabFavoriteBtn.setOnClickListener(this);
        tabPresentBtn.setOnClickListener(this);
        audioPlayView.setOnClickListener(this);
        audioPauseView.setOnClickListener(this);

        // A user who was already greeted gets a disabled button with the pressed icon and no click
        // listener, so a hello is sent at most once per id that HelloRecord keeps.
        if (HelloRecord.contains(userId)) {
            tabHelloBtn.setText(getStringByIds(R.string.already_hook));
            tabHelloBtn.setEnabled(false);
            tabHelloBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_like_pressed), null, null);
        } else {
            tabHelloBtn.setOnClickListener(this);
            tabHelloBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_like_normal), null, null);
        }

        // Only other users' profiles fade the header in on scroll. The own profile keeps the style
        // set in onCreate.
        scrollViewContainer.setScrollViewListener(new PositionScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PositionScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (!isMe)
                    updateTitleStyle(y);
            }
        });


    }


    /**
     * Asks for page 1 of up to 1000 entries matching the login user and this userId. Any entry
     * means a favorite already exists, and the button label changes. onClick reads that label to
     * decide the next action, so the label is the favorite state.
     */
    private void initFavorite() {
        if (!NetworkLess.$online()) {
            return;
        }

        JsonRequest<FavoriteListJson> request = new JsonRequest<FavoriteListJson>(FavoriteListJson.class);
        request.setUrl(ApiUrls.getUserVisitListByVisitorUrl(UserSession.getUserId(), userId, 1, 1000));
        spiceManager.execute(request, new RequestListener<FavoriteListJson>() {
            @Override
            public void onRequestSuccess(final FavoriteListJson users) {

                if (users == null || users.getData() == null || users.getData().length == 0) {
                    return;
                }

                tabFavoriteBtn.setText(getStringByIds(R.string.already_favorite));
            }

            @Override
            public void onRequestFailure(SpiceException error) {

            }
        });
    }


    /**
     * Parses the count as an integer. A missing or unparsable value leaves favoriteCount unchanged
     * (0 at start), so the limit check in favorite() does not trigger.
     */
    private void initFavoriteCount() {
        if (!NetworkLess.$online()) {
            return;
        }

        JsonRequest<FavoriteCountJson> request = new JsonRequest<FavoriteCountJson>(FavoriteCountJson.class);
        request.setUrl(ApiUrls.getUserVisitCountUrl(UserSession.getUserId()));
        spiceManager.execute(request, new RequestListener<FavoriteCountJson>() {
            @Override
            public void onRequestSuccess(final FavoriteCountJson favoriteCountJson) {

                if (favoriteCountJson == null || favoriteCountJson.getData() == null)
                    return;

                try {
                    favoriteCount = Integer.valueOf(favoriteCountJson.getData().getCount());
                } catch (Exception e) {

                }
            }

            @Override
            public void onRequestFailure(SpiceException error) {

            }
        });
    }


    /**
     * Scans the login user's blacklist for userId and sets isBlack when found. It never sets it
     * back to false; that only happens through deleteFromBlackList or BlackUserEvent.
     */
    private void initBlackUser() {
        if (!NetworkLess.$online()) {
            return;
        }

        JsonRequest<BlackListJson> blackUserRequest = new JsonRequest<BlackListJson>(BlackListJson.class);
        blackUserRequest.setUrl(ApiUrls.getBlackUserListUrl(UserSession.getUserId()));
        spiceManager.execute(blackUserRequest, new RequestListener<BlackListJson>() {
            @Override
            public void onRequestSuccess(final BlackListJson users) {
                if (users == null || users.getData() == null || users.getData().length == 0) {
                    return;
                }

                for (int i = 0; i < users.getData().length; i++) {
                    User user = users.getData()[i];
                    if (user != null && !TextUtils.isEmpty(userId) && userId.equals(user.getId())) {
                        isBlack = true;
                        break;
                    }
                }
            }

            @Override
            public void onRequestFailure(SpiceException error) {
            }
        });
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.profile_tab_chat) {
            event("profile_tab_chat");

            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("user_name", userName);
            intent.putExtra("user_img", userImg);
            startActivity(intent);

        } else if (v.getId() == R.id.profile_tab_hello) {
            // A blacklisted user gets a toast instead. Otherwise a "like" message goes out with a
            // fresh id as content, carrying this user's avatar and name.
            event("profile_tab_gouda");

            if (isBlack) {
                toast(getStringByIds(R.string.blackuser_toast_message));
            } else {
                String idString = IdGenerator.generate();
                Message message = new Message();
                message.setType("message");
                message.setMedia("like");
                message.setContent(idString);
                message.setTo_client_id(userId);
                message.setImg(userImg);
                message.setUser_name(userName);

                // The id is recorded in HelloRecord after sending, so initListener disables the
                // button on the next visit too. The button is also disabled right away.
                message.setLocal_show_time(1);
                MessageSender.send(message);

                //保存记录
                HelloRecord.add(userId);

                tabHelloBtn.setEnabled(false);
                tabHelloBtn.setText(getStringByIds(R.string.already_hook));
                tabHelloBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_like_pressed), null, null);

                checkoutUserImg();

            }
        } else if (v.getId() == R.id.profile_tab_favorite) {

            // The action depends on the current label: the default favorite text means add,
            // anything else (such as already_favorite) means remove.
            boolean isFavorite = true;
            if (getStringByIds(R.string.profile_tab_favorite_text).equals(tabFavoriteBtn.getText().toString())) {
                event("profile_tab_favorite");
                isFavorite = true;
            } else {
                event("profile_tab_unfavorite");
                isFavorite = false;
            }

            favorite(isFavorite);

        } else if (v.getId() == R.id.profile_tab_present) {
            event("profile_tab_present");

            Intent intent = new Intent(this, PresentMallActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("user_img", userImg);
            intent.putExtra("user_name", userName);
            startActivity(intent);

        } else if (v.getId() == R.id.audio_play) {
            if (isMe) {
                event("profile_me_play_audio");
            } else {
                event("profile_play_audio");
            }

            // Plays from cache when the file is present and downloads first otherwise. With no
            // audioUrl yet, the tap does nothing beyond the analytics event.
            if (TextUtils.isEmpty(audioUrl)) {
                return;
            }

            if (AudioCache.getFile(audioUrl) != null) {
                playAudio();
            } else {
                downloadAudio();
            }

        } else if (v.getId() == R.id.audio_pause) {
            if (isMe) {
                event("profile_me_pause_audio");
            } else {
                event("profile_pause_audio");
            }

            pauseAudio();
        }
    }

    private void downloadAudio() {


        // Download callbacks switch the views between loading, play and pause. Success goes
        // straight to playAudio, which posts its view changes to the UI thread.
        AudioCache.download(audioUrl, new AudioCache.AudioCacheCallback() {
            @Override
            public void onDownloadSuccess(String audioPath) {
                playAudio();
            }

            @Override
            public void onDownloadFailed(String msg) {
                // The play button comes back so the user can try again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioLoadingView.setVisibility(View.GONE);
                        audioPlayView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onDownloadStart() {
                // Only the loading indicator shows while downloading, so play cannot be tapped
                // again during the download.
                audioPauseView.setVisibility(View.GONE);
                audioPlayView.setVisibility(View.GONE);
                audioLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadFinished() {

            }
        });
    }

    final void playAudio() {

        // Posted to the UI thread because it is also reached from the download success callback.
        // When playback completes, the play button is restored the same way.
        ProfileActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                audioPlayView.setVisibility(View.GONE);
                audioLoadingView.setVisibility(View.GONE);
                audioPauseView.setVisibility(View.VISIBLE);
                AudioPlayer.play(audioUrl, new AudioCache.AudioPlayerCallback() {
                    @Override
                    public void onComplete() {

                        ProfileActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                audioPauseView.setVisibility(View.GONE);
                                audioPlayView.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                });
            }
        });
    }

    final void pauseAudio() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pauses the shared AudioPlayer and shows the play button again; onStop calls this
                // too.
                AudioPlayer.pause();
                audioPauseView.setVisibility(View.GONE);
                audioPlayView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void favorite(final boolean isFavorite) {
        if (!NetworkLess.$online()) {
            ToastLess.$(this, getStringByIds(R.string.net_not_work));
            return;
        }

        // Adding is blocked with the VIP dialog when favoriteCount exceeds
        // UserSession.getMaxFavoriteCount(), the user lacks power 19 and the login user's sex is
        // "1". Removing is never blocked here.
        if (isFavorite && favoriteCount > UserSession.getMaxFavoriteCount() &&
                !UserSession.hasPower(19) &&
                UserSession.getLoginUser(true) != null &&
                "1".equals(UserSession.getLoginUser(true).getSex())) {

            showOpenVipDialog(getStringByIds(R.string.favorite_already_full), ApiUrls.getPrivilegeInfoUrl(1), PAY_TYPE_FAVORITE);
            return;
        }

        showLoadingDialog(getStringByIds(R.string.submiting) + "...");

        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        // The same URL serves both directions; the isFavorite flag tells add from remove.
        request.setUrl(ApiUrls.setUserVisitUrl(UserSession.getUserId(), userId, isFavorite));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestSuccess(final StringJson json) {

                // The label changes only when the reply's data message is exactly "1". Any other
                // reply keeps the old label, and the dialog is dismissed either way.
                if (json != null && json.getData() != null && json.getData().getMsg() != null && "1".equals(json.getData().getMsg())) {
                    if (isFavorite) {
                        tabFavoriteBtn.setText(getStringByIds(R.string.already_favorite));
                        checkoutUserImg();
                    } else {
                        tabFavoriteBtn.setText(getStringByIds(R.string.profile_tab_favorite_text));
                    }
                }

                dismissLoadingDialog();
            }

            @Override
            public void onRequestFailure(SpiceException error) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Records that the login user viewed this profile. It is skipped when offline, when either id
     * is empty, or when the ids match, so viewing the own profile records nothing. The reply is
     * ignored.
     */
    private void visit() {

        if (!NetworkLess.$online()) {
            return;
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(UserSession.getUserId()) || userId.equals(UserSession.getUserId())) {
            return;
        }

        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.addUserVisitUrl(userId, UserSession.getUserId()));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestSuccess(final StringJson json) {
            }

            @Override
            public void onRequestFailure(SpiceException error) {
            }
        });
    }




    private void showMeImgCover() {
        User user = UserSession.getLoginUser(true);

        if (user == null && TextUtils.isEmpty(user.getImg())) {
            meImgCoverView.setVisibility(View.GONE);
            return;
        }

        if ("0".equals(UserSession.getCachedUser().getImg_p()) && isMe) {
            meImgCoverView.setVisibility(View.VISIBLE);
        } else {
            meImgCoverView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the login user's cached name and avatar in the request. On any successful reply it
     * posts BlackUserEvent(true, userId) and sets isBlack. The event also returns to
     * onEvent(BlackUserEvent) here, which sets the same value.
     */
    final void addToBlackList() {
        if (!NetworkLess.$online()) {
            ToastLess.$(this, getStringByIds(R.string.net_not_work));
            return;
        }

        JsonRequest<StringJson> addBlackUserRequest = new JsonRequest<StringJson>(StringJson.class);
        addBlackUserRequest.setUrl(ApiUrls.setBlackUserUrl(UserSession.getUserId(), userId, UserSession.getCachedUser().getUser_name(), UserSession.getCachedUser().getImg()));
        spiceManager.execute(addBlackUserRequest, new RequestListener<StringJson>() {
            @Override
            public void onRequestSuccess(final StringJson json) {
                EventBus.getDefault().post(new BlackUserEvent(true, userId));
                isBlack = true;
            }

            @Override
            public void onRequestFailure(SpiceException error) {

            }
        });
    }

    /**
     * Counterpart of addToBlackList: on success it posts BlackUserEvent(false, userId) and clears
     * isBlack. Failures change nothing and show nothing.
     */
    final void deleteFromBlackList() {
        if (!NetworkLess.$online()) {
            ToastLess.$(this, getStringByIds(R.string.net_not_work));
            return;
        }

        JsonRequest<StringJson> deleteBlackUserRequest = new JsonRequest<StringJson>(StringJson.class);
        deleteBlackUserRequest.setUrl(ApiUrls.deleteBlackUserUrl(UserSession.getUserId(), userId));
        spiceManager.execute(deleteBlackUserRequest, new RequestListener<StringJson>() {
            @Override
            public void onRequestSuccess(final StringJson json) {
                EventBus.getDefault().post(new BlackUserEvent(false, userId));
                isBlack = false;
            }

            @Override
            public void onRequestFailure(SpiceException error) {

            }
        });
    }

    /**
     * An empty or null value gives "", so absent fields add no separator. Otherwise the value is
     * followed by SPLIT_USERINFO.
     */
    private String getValue(String str) {
        return TextUtils.isEmpty(str) ? "" : (str + SPLIT_USERINFO);
    }

    /**
     * Joins sign, weight, blood type, education, job, income, body, marriage, house, far_love,
     * intimacy, parents_live and want_child in that order. Weight gets "kg" and is left out when
     * it is empty or "0".
     */
    final String getUserInfo(User user) {

        StringBuilder builder = new StringBuilder();
        //星座
        builder.append(getValue(user.getSign()));

        if (!TextUtils.isEmpty(user.getWeight()) && !"0".equals(user.getWeight())) {
            builder.append(user.getWeight() + "kg" + SPLIT_USERINFO);
        }
        //显示血型
        builder.append(getValue(user.getUser_blood_type()));
        builder.append(getValue(user.getEdu()));
        builder.append(getValue(user.getJob()));
        builder.append(getValue(user.getIncome()));
        builder.append(getValue(user.getBody()));
        builder.append(getValue(user.getMarriage()));
        builder.append(getValue(user.getHouse()));
        builder.append(getValue(user.getFar_love()));
        builder.append(getValue(user.getIntimacy()));
        builder.append(getValue(user.getParents_live()));
        builder.append(getValue(user.getWant_child()));

        // Every appended piece ends with the separator, so a non-empty result is cut at its last
        // separator. For example, "A， 60kg， " becomes "A， 60kg", and an empty builder gives "".
        return builder.toString().length() > 1 ? builder.toString().substring(0, builder.toString().lastIndexOf(SPLIT_USERINFO) == -1 ? builder.toString().length() : builder.toString().lastIndexOf(SPLIT_USERINFO)) : builder.toString();
    }

    /**
     * Maps the scroll offset y to the header alpha. Below 100px the header is clear with no title.
     * At 320dp or more it is opaque. In between, alpha = y*255/minTitleScroll; at density 2
     * (640px), y = 320 gives 127. Multiplying before dividing keeps that from truncating to 0.
     */
    final void updateTitleStyle(int y) {

        int minTitleScroll = DisplayLess.$dp2px(320);
        int alpha = 0;
        if (y >= minTitleScroll) {
            alpha = 255;
            if (isMe) {
                headerView.setTitle("我的资料");
            } else {
                headerView.setTitle(userName);
            }

        } else if (y < 100) {
            alpha = 0;
            headerView.setTitle("");
        } else {
            alpha = y * 255 / minTitleScroll;
            if (isMe) {
                headerView.setTitle("我的资料");
            } else {
                headerView.setTitle(userName);
            }
        }

        int color = Color.argb(alpha, 255, 255, 255);

        // A fully clear header uses the white icons over a shadow image; any visible alpha
        // switches to dark icons on the tinted background.
        if(alpha==0){
            rightImageView.setImageResource(R.mipmap.nav_btn_more_white_normal);
            leftView.setImageResource(R.mipmap.nav_btn_return_white_normal);
            headerView.setBgImage(R.mipmap.find_im_cardavatar_shadow_12);
        }
        else {
            rightImageView.setImageResource(R.mipmap.nav_btn_more_normal);
            leftView.setImageResource(R.mipmap.nav_btn_return_normal);
            headerView.setBgColor(color);
        }

        headerView.setTitleAlpha(alpha);
    }

    /**
     * The confirm action opens url in a WebViewActivity; for PAY_TYPE_CONTACT it first sends a
     * text message with a fresh id to this user. Cancel shows the "full" toast with the current
     * count only for PAY_TYPE_FAVORITE.
     */
    final void showOpenVipDialog(String msg, final String url, final int payType) {
        final OpenVipDialog openVipDialog = new OpenVipDialog(this);
        openVipDialog.setMessage(msg);
        openVipDialog.setConfirmListener(new OpenVipDialog.OnConfirmListener() {
            @Override
            public void onClick() {

                if (payType == PAY_TYPE_CONTACT) {
                    String content = IdGenerator.generate();
                    Message message = new Message();
                    message.setType("message");
                    message.setMedia("text");
                    message.setContent(content);
                    message.setTo_client_id(userId);
                    message.setImg(userImg);
                    message.setUser_name(userName);
                    MessageSender.send(message);
                }

                openVipDialog.dismiss();
                Intent intent = new Intent(ProfileActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        openVipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                switch (payType) {
                    case PAY_TYPE_CONTACT:
                        break;
                    case PAY_TYPE_FAVORITE:
                        toast(getStringByIds(R.string.favorite_already_full) + favoriteCount);
                        break;
                    default:
                        break;
                }

            }
        });

        openVipDialog.show();
    }

    /**
     * Reloads the login user with the forcing flag set. The result replaces profileUser only on
     * the own profile, so another user's profile is never overwritten with the login user.
     */
    private void updateUser() {
        UserPowerManager.getInstance().loadUser(spiceManager, new UserPowerManager.OnUserReceiver() {
            @Override
            public void onReceive(User user, List<Album> photoArray, List<Present> presentList) {

                if (user != null && isMe) {
                    profileUser = user;
                }
            }
        }, UserSession.getUserId(), true);
    }

    /**
     * Copies profileUser's name into the locally stored chat rows for that user. It does nothing
     * when there is no profile, no name, or the name still equals the userName the screen opened
     * with.
     */
    final void updateLocalMessageUserInfo() {

        if (profileUser == null || profileUser.getUser_name() == null || profileUser.getUser_name().equals(userName)) {
            LogLess.$d("#########updateLocalMessageUserInfo.return");
            return;
        }

        // Runs on a separate thread so the three SQL updates stay off the UI thread. The tables
        // are per login user: messages_, msgs_ and preys_, each followed by the login user's id.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // quotes are doubled so a name containing ' cannot break the statement
                String newName = profileUser.getUser_name().replace("'", "''");
                String clientId = String.valueOf(profileUser.getId()).replace("'", "''");
                AbsSQLiteHelper.getInstance().execSQL("update messages_" + UserSession.getUserId() +
                        " set user_name='" + newName + "'" +
                        " where to_client_id = '" + clientId + "'");
                AbsSQLiteHelper.getInstance().execSQL("update msgs_" + UserSession.getUserId() +
                        " set user_name='" + newName + "'" +
                        " where to_client_id = '" + clientId + "'");
                AbsSQLiteHelper.getInstance().execSQL("update preys_" + UserSession.getUserId() +
                        " set user_name='" + newName + "'" +
                        " where to_client_id = '" + clientId + "'");
            }
        };
        thread.start();
    }


    /*
     * #############################################
     * Events
     * #############################################
     */

    public void onEvent(UpdateUserEvent updateUserEvent) {
        // Refreshes both the shown user's record and, for the own profile, profileUser from the
        // login user.
        initUserInfo();
        updateUser();
    }

    public void onEvent(BlackUserEvent blackUserEvent) {
        // Applies only events about the user on screen; blacklist changes for other ids are
        // ignored.
        if (userId.equals(blackUserEvent.getUserId())) {
            isBlack = blackUserEvent.isBlack();
        }
    }

    public void onEvent(UpdateUserPowerEvent updateUserPowerEvent) {
        // The loading dialog is shown only when the event asks for it, but dismissed on every
        // reply.
        if (updateUserPowerEvent.isToast()) {
            showLoadingDialog(getStringByIds(R.string.updating_your_power));
        }

        UserPowerManager.getInstance().loadUserPower(spiceManager, new UserPowerManager.OnUserPowerReceiver() {
            @Override
            public void onReceive(IdCertification certification, boolean fromLocal) {
                dismissLoadingDialog();
                // Only a fresh (non-local) power result on the own profile reloads the login user
                // into profileUser.
                if (isMe && !fromLocal) {
                    updateUser();
                }
            }
        });
    }

    public void onEvent(UpdateVideoEvent updateVideoEvent) {
        // After a video change on the own profile, profileUser takes the login user's new URL. If
        // the record has not loaded yet, the full reload brings it in instead.
        if (isMe) {
            if (profileUser != null) {
                profileUser.setVideo_url(UserSession.getLoginUser(true).getVideo_url());
            } else {
                initUserInfo();
            }
        }
    }

    public void onEvent(UpdateAudioEvent updateAudioEvent) {
        // Same rule as the video event, for the audio URL.
        if (isMe) {
            if (profileUser != null) {
                profileUser.setAudio_url(UserSession.getLoginUser(true).getAudio_url());
            } else {
                initUserInfo();
            }
        }
    }

    @Override
    protected void onStart() {
        // Starts the request service with this activity as context; onStop stops it.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {

        // Playback is paused when the screen leaves the foreground, but only if audio was set up.
        if (!TextUtils.isEmpty(audioUrl)) {
            pauseAudio();
        }

        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the bitmaps of the last banner; initUserPhoto recycles earlier ones when it
        // replaces them.
        if (profileHeaderView != null) {
            profileHeaderView.recycleBitmaps();
        }

        EventBus.getDefault().unregister(this);
        // Stops and releases the shared AudioPlayer, so playback started here does not outlive the
        // screen.
        AudioPlayer.stop();
        AudioPlayer.release();
    }
}
