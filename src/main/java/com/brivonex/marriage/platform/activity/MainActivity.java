package com.brivonex.marriage.platform.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jayfeng.lesscode.core.ActivityLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.UpdateLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.ClearMessageEvent;
import com.brivonex.marriage.platform.event.LogoutEvent;
import com.brivonex.marriage.platform.event.UpdateJPushIdEvent;
import com.brivonex.marriage.platform.event.UpdateLocationEvent;
import com.brivonex.marriage.platform.event.UpdatePresentBoxEvent;
import com.brivonex.marriage.platform.event.UpdateUnreadEvent;
import com.brivonex.marriage.platform.event.UpdateUserBindEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.fragment.TabDiscoverFragment;
import com.brivonex.marriage.platform.fragment.TabHomeFragment;
import com.brivonex.marriage.platform.fragment.TabMeFragment;
import com.brivonex.marriage.platform.fragment.TabMessageFragment;
import com.brivonex.marriage.platform.fragment.TabNoticeFragment;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Conversation;
import com.brivonex.marriage.platform.model.JMessage;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.Update;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserBind;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.service.LeaveAdventureService;
import com.brivonex.marriage.platform.storage.AvatarUploader;
import com.brivonex.marriage.platform.storage.AvatarUploader.UploadAvatarCallback;
import com.brivonex.marriage.platform.tracking.ResumeTracker;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UpdateListJson;
import com.brivonex.marriage.platform.webservices.json.UserBindJson;
import com.brivonex.marriage.platform.widget.BadgeView;
import com.brivonex.marriage.platform.widget.UpdateAvatarDialog;
import com.brivonex.marriage.platform.widget.UpdateDialog;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final int LOCATION_MAX_RETRY = 8;

    private FragmentManager fragmentManager;
    LocationClient locationClient;

    private Fragment currentFragment;
    private Handler stopBaiduLocationHandler;
    private Handler exitBackgroundHandler;
    private Fragment homeFragment;
    private Fragment messageFragment;
    private Fragment discoverFragment;
    private Fragment meFragment;
    private RadioButton homeTabBtn;
    private RadioButton messageTabBtn;
    private RadioButton discoverTabBtn;
    private RadioButton meTabBtn;
    private Button messageTabBadgeContainer;
    private BadgeView badgeView;
    UpdateAvatarDialog updateAvatarDialog;
    ImageView gifttag;

    private static final String TAG_HOME = "home";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_DISCOVER = "discover";
    private static final String TAG_ME = "me";

    private boolean toConversation = false;
    private int toMainType = 2;
    String giftNumMsg;


    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    private ArrayList<String> selectedPaths;

    private BDLocationListener locationListener = new CustomLocationListener();

    boolean isLocated = false;
    int locationRetry = 0;

    boolean heartBeatFlag = true;
    private boolean benefitsTag = false;

    boolean hasUpdateUserBasicInfo = false; //新用户流程中是否已更新过用户基本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initLoadingDialog();

        toMainType = getIntent().getIntExtra("main", 2);

        fragmentManager = getSupportFragmentManager();

        init();
        initUser();
        initUserPower();
        initBaiduLocation();
        confirmStopBaiduLocation();
        updateJpushRegistrationId();
        requestUserBindkData();
        MessageSender.start();
        registeTimeTickBroadCast();

        EventBus.getDefault().register(this);

        requestUpdateData();

        initUnreadCount();

        getGift();

        if(UserSession.getUser(true) != null &&
                "0".equals(UserSession.getUser(true).getSex())) {
            String times = UserSession.getBenefitsTimes();
            int count = Integer.valueOf(times);
            if(count < 1) {
                //开启新人权益弹窗页面
                benefitsTag = true;
                Intent intent = new Intent(this, GirlBenefitsActivity.class);
                this.startActivity(intent);

                //互斥次数+1
                UserSession.setBenefitsTimes((count + 1)+"");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (exitBackgroundHandler != null) {
            LogLess.$d("onresume.remove.reallyBackPressed");
            exitBackgroundHandler.removeCallbacksAndMessages(null);

            acquireWakeLock();

        }

        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(R.string.app_name);
        mNM.cancel(R.string.app_name + 1);

        ResumeTracker.track(this);
    }

    final void updateUserBasicInfoWhenRegist(final boolean needRefresh) {
        if (toMainType == 1 && !this.hasUpdateUserBasicInfo) {
            LogLess.$d("===================updateUserBasicInfoWhenRegist**");
            JsonRequest<StringJson> stringJsonJsonRequest = new JsonRequest<>(StringJson.class);
            stringJsonJsonRequest.setUrl(ApiUrls.updateUserBasicInfoUrl());
            spiceManager.execute(stringJsonJsonRequest, new JsonRequestListener<StringJson>(this) {
                @Override
                protected void doOnRequestSuccess(StringJson result) {
                    hasUpdateUserBasicInfo = true;
                    User user = UserSession.getUser();
                    user.setBasic_info_status("1");
                    UserSession.setUser(user);

                    if (needRefresh) {
                        refreshRecommendAfterLocationWhenRegist();
                    }
                }
            });
        }
    }

    private void getGift() {
        JsonRequest<StringJson> giftCountRequest = new JsonRequest<>(StringJson.class);
        giftCountRequest.setUrl(ApiUrls.getUserPresentCountUrl());
        spiceManager.execute(giftCountRequest, new JsonRequestListener<StringJson>(MainActivity.this) {
            @Override
            protected void doOnRequestSuccess(StringJson result) {
                if (result.getExecuteResult() != null) {
                    giftNumMsg = result.getExecuteResult();
                    if (!TextUtils.isEmpty(giftNumMsg)) {
                        gifttag.setVisibility(View.VISIBLE);
                        Animation bounceAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bouncing);
                        gifttag.setAnimation(bounceAnimation);
                        gifttag.startAnimation(bounceAnimation);
                    } else {
                        gifttag.setVisibility(View.GONE);
                    }
                } else {
                    gifttag.setVisibility(View.GONE);
                }
            }

            @Override
            public void doOnRequestFailure(SpiceException e) {
                gifttag.setVisibility(View.GONE);
            }
        });
    }

    public void onEvent(UpdateUserBindEvent event) {
        requestUserBindkData();
    }

    private void requestUserBindkData() {
        JsonRequest<UserBindJson> userBindJsonJsonRequest = new JsonRequest<>(UserBindJson.class);
        userBindJsonJsonRequest.setUrl(ApiUrls.getUserBindInfoUrl());
        spiceManager.execute(userBindJsonJsonRequest, new JsonRequestListener<UserBindJson>(this) {
            @Override
            protected void doOnRequestSuccess(UserBindJson bindJson) {
                List<UserBind> userBinds = ApiUrls.getListData(bindJson);
                if (userBinds != null) {
                    UserSession.setUserBindList(userBinds);
                }
            }
        });
    }


    final void refreshRecommendAfterLocationWhenRegist() {
        if (toMainType == 1) {
            EventBus.getDefault().post(new UpdateLocationEvent());
        }
    }

    private void initUser() {

        UserPowerManager.getInstance().loadUserInfo(spiceManager, new ResultCallback<User>() {
            @Override
            public void onSuccess(User result) {
                if (result != null && TextUtils.isEmpty(result.getImg()) && result.checkUserInfo(UserSession.getUser())) {
                    uploadHeaderImg(result);
                }
            }

            @Override
            public void onError(int statusCode, String statusMsg) {

            }
        }, UserSession.getUserId(), true);
    }

    private void initUserPower() {
        UserPowerManager.getInstance().loadUserPower(spiceManager, null);
    }

    @SuppressWarnings("ResourceType")
    final void uploadHeaderImg(User user) {
        //当天已提示过的男性用户不再提示
        String currDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
        if (!TextUtils.isEmpty(UserSession.getAvatarUploadDay())
                && UserSession.getAvatarUploadDay().equals(currDate)
                && "1".equals(UserSession.getUser(true).getSex())) {
            return;
        } else {
            UserSession.setAvatarUploadDay(currDate);
        }

        if (!TextUtils.isEmpty(user.getImg()) || benefitsTag) return;

        updateAvatarDialog = new UpdateAvatarDialog(this);
        updateAvatarDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, MultiImageSelectorActivity.class).putExtra("max_select_count", 1).putExtra("select_count_mode", 0), 7856);
            }
        });
        updateAvatarDialog.show();
    }

    private void initBaiduLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);
        locationClient.start();


    }

    private void init() {

        UserSession.setScreenWidth(DisplayLess.$width(this));

        gifttag = ViewLess.$(this, R.id.gifttag);

        messageTabBadgeContainer = ViewLess.$(this, R.id.tab_message_badgeview_container);

        homeTabBtn = ViewLess.$(this, R.id.tab_home_btn);
        messageTabBtn = ViewLess.$(this, R.id.tab_message_btn);
        discoverTabBtn = ViewLess.$(this, R.id.tab_discover_btn);
        meTabBtn = ViewLess.$(this, R.id.tab_me_btn);

        badgeView = new BadgeView(this, messageTabBadgeContainer);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_CENTER_RIGHT);

        homeTabBtn.setOnCheckedChangeListener(this);
        messageTabBtn.setOnCheckedChangeListener(this);
        discoverTabBtn.setOnCheckedChangeListener(this);
        meTabBtn.setOnCheckedChangeListener(this);

        currentFragment = homeFragment = new TabHomeFragment();
        messageFragment = new TabMessageFragment();

        //动态切换发现页面 和 通知页面
        if (AppConfig.noticeTabEnabled) {
            discoverFragment = new TabNoticeFragment();
        } else {
            discoverFragment = new TabDiscoverFragment();
        }

        meFragment = new TabMeFragment();

        initFragment();

        // 是否跳转到消息界面
        toConversation = getIntent().getBooleanExtra("to_conversation", false);

        if (toConversation) {
            event("push_system_click");
            changeFrament(messageFragment, TAG_MESSAGE);
            messageTabBtn.setChecked(true);
        }

        stopBaiduLocationHandler = new Handler();
        exitBackgroundHandler = new Handler();

        gifttag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, PresentOpenActivity.class);
                i.putExtra("giftNumMsg", giftNumMsg);
                MainActivity.this.startActivity(i);
                MainActivity.this.gifttag.setVisibility(View.GONE);
            }
        });
    }


    private void initUnreadCount() {
        String selfUserId = UserSession.getUserId();

        int count = DataSupport.where("me_user_id = ? and notice = 0", selfUserId).sum(Conversation.class, "unread_count", int.class);

        if (count > 0) {

            if (count > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText("" + count);
            }
            if (!badgeView.isShown()) {
                badgeView.show(true);
            }
        } else {
            badgeView.hide();
        }

        badgeView.invalidate();
    }

    private void initFragment() {
        fragmentManager.beginTransaction()
                .add(R.id.fragments, homeFragment, TAG_HOME)
                .commit();
    }

    public void changeFrament(Fragment toFragment, String tag) {
        if (toFragment != currentFragment) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (!toFragment.isAdded()) {
                transaction
                        .hide(currentFragment)
                        .add(R.id.fragments, toFragment, tag)
                        .commit();
            } else {
                transaction
                        .hide(currentFragment)
                        .show(toFragment)
                        .commit();
            }

            currentFragment = toFragment;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            int id = buttonView.getId();

            if (id == R.id.tab_home_btn) {
                event("main_tab_home");
                changeFrament(homeFragment, TAG_HOME);
            } else if (id == R.id.tab_message_btn) {
                event("main_tab_message");
                changeFrament(messageFragment, TAG_MESSAGE);
            } else if (id == R.id.tab_discover_btn) {
                event("main_tab_discover");
                changeFrament(discoverFragment, TAG_DISCOVER);
            } else if (id == R.id.tab_me_btn) {
                event("main_tab_me");
                changeFrament(meFragment, TAG_ME);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 7856:
                selectedPaths = data.getStringArrayListExtra("select_result");

                if (selectedPaths.size() > 0) {
                    showLoadingDialog("正在上传头像...");
                    AvatarUploader.uploadAvatar(spiceManager, selectedPaths.get(0), new UploadAvatarCallback() {
                        @Override
                        public void uploadSuccess(String path) {
                            hideLoadingDialog();
                            if (updateAvatarDialog != null) {
                                updateAvatarDialog.dismiss();
                            }
                        }

                        @Override
                        public void uploadFailed() {
                            hideLoadingDialog();
                            toast(getStringByIds(R.string.upload_imag_failure));
                        }
                    }, true);
                }
                break;
        }
    }


    @Override
    public void onStart() {
        if (!spiceManager.isStarted()) {
            spiceManager.start(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }

        locationClient.unRegisterLocationListener(locationListener);

        Crouton.cancelAllCroutons();

        stopBaiduLocationHandler.removeCallbacksAndMessages(null);

        unregisteTimeTickBroadCast();

        heartBeatFlag = false;
        MessageSender.stop();
        releaseWakeLock();

        Intent intent = new Intent(this, LeaveAdventureService.class);
        intent.putExtra("KEY_REGIST", toMainType == 1);

        this.startService(intent);
    }

    public void onEvent(JMessage event) {

        Crouton.makeText(this, event.getContent(), Style.INFO, R.id.top_message_container)
                .setConfiguration(new Configuration.Builder()
                .setDuration(5000)
                .build())
                .show();
    }

    public void onEvent(LogoutEvent event) {
        MessageSender.stop();
        finish();
    }

    public void onEvent(ClearMessageEvent event) {
        badgeView.hide();
    }

    public void onEvent(UpdateJPushIdEvent event) {
        updateJpushRegistrationId();
    }

    public void onEvent(UpdateUnreadEvent event) {
        initUnreadCount();
    }

    public void onEvent(UpdateUserPowerEvent event) {
        UserPowerManager.getInstance().loadUserPower(spiceManager, new ResultCallback<UserPower>() {
            @Override
            public void onSuccess(UserPower result) {

            }

            @Override
            public void onError(int statusCode, String statusMsg) {
                toast(getStringByIds(R.string.if_toast_power_again));
            }
        });
    }

    public void onEvent(Message event) {
        initUnreadCount();
    }

    public void onEvent(UpdatePresentBoxEvent event) {
        getGift();
    }

    private void confirmStopBaiduLocation() {
        stopBaiduLocationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                    updateUserBasicInfoWhenRegist(true);
                }
            }
        }, 1000 * 10);
    }

    private void updateJpushRegistrationId() {

        if (UserSession.getCurrentUser() != null) {

            String getuiId = MiPushClient.getRegId(this);
            LogLess.$d("******************************Getui:" + getuiId);

            if (!TextUtils.isEmpty(getuiId) && !getuiId.equals(UserSession.getCurrentUser().getJpush_id())) {
                HashMap<String, String> newDataMap = new HashMap<>();
                newDataMap.put("jpush_id", getuiId);
                UserPowerManager.getInstance().updateUserInfo(spiceManager, new ResultCallback<User>() {
                    @Override
                    public void onSuccess(User result) {
                        UserSession.getCurrentUser().setJpush_id(getuiId);
                        UserSession.getCurrentUser().save();
                    }

                    @Override
                    public void onError(int statusCode, String statusMsg) {

                    }
                }, newDataMap);
            }
        }
    }


    public void requestUpdateData() {

        JsonRequest<UpdateListJson> updateListJsonJsonRequest = new JsonRequest<>(UpdateListJson.class);

        updateListJsonJsonRequest.setUrl(ApiUrls.checkUpdateConfigUrl());
        spiceManager.execute(updateListJsonJsonRequest, new RequestListener<UpdateListJson>() {

            @Override
            public void onRequestSuccess(UpdateListJson updateJson) {
                if (ApiUrls.isSuccess(updateJson)) {
                    List<Update> updates = ApiUrls.getListData(updateJson);
                    if (updates != null && updates.size() != 0) {
                        Update update = updates.get(0);
                        final int versionCode = Integer.parseInt(update.getVersioncode());
                        update.getNumber();
                        final String downloadUrl = update.getPath();
                        String descriptionContent = update.getIntro();
                        boolean isForcedUpdate = "1".equals(update.getUpgrade());

                        if (UpdateLess.$hasUpdate(MainActivity.this, versionCode)) {


                            if (isForcedUpdate) {
                                // 设置外部区域不可取消,返回键不等于取消
                                final UpdateDialog updateDialog = new UpdateDialog(MainActivity.this);

                                updateDialog.setTitleText(getStringByIds(R.string.find_new_version));
                                updateDialog.setText(descriptionContent);
                                updateDialog.getCancelButton().setVisibility(View.GONE);
                                updateDialog.setCanceledOnTouchOutside(false);

                                updateDialog.setForced();

                                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                            onBackPressed();
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });

                                updateDialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        event("main_update_confirm");
                                        UpdateLess.$download(MainActivity.this, downloadUrl);
                                        updateDialog.dismiss();
                                    }
                                });
                                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        event("main_update_cancel");
                                    }
                                });

                                if(updateAvatarDialog != null && updateAvatarDialog.isShowing()) {
                                    updateAvatarDialog.dismiss();
                                }

                                updateDialog.getIgnoreCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            UserSession.setSavedVersionCode(versionCode + "");
                                        } else {
                                            UserSession.setSavedVersionCode("0");
                                        }
                                    }
                                });

                                updateDialog.show();
                            } else if (versionCode > UserSession.getSavedVersionCode()) {
                                final UpdateDialog updateDialog = new UpdateDialog(MainActivity.this);

                                updateDialog.setTitleText(getStringByIds(R.string.find_new_version));
                                updateDialog.setText(descriptionContent);
                                updateDialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        event("main_update_confirm");
                                        UpdateLess.$download(MainActivity.this, downloadUrl);
                                        updateDialog.dismiss();
                                    }
                                });
                                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        event("main_update_cancel");
                                    }
                                });
                                if(updateAvatarDialog != null && updateAvatarDialog.isShowing()) {
                                    updateAvatarDialog.dismiss();
                                }
                                updateDialog.getIgnoreCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            UserSession.setSavedVersionCode(versionCode + "");
                                        } else {
                                            UserSession.setSavedVersionCode("0");
                                        }
                                    }
                                });
                                updateDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                spiceException.printStackTrace();
            }

        });
    }

    public void registeTimeTickBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        this.registerReceiver(timeTickReceiver, filter);
    }
    public void unregisteTimeTickBroadCast() {
        this.unregisterReceiver(timeTickReceiver);
    }


    public class CustomLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.hasAddr() && !isLocated) {
                LogLess.$i("baidu:" + location.getLongitude() + "-" + location.getLatitude());
                isLocated = true;

                updateLocationToUser(location);
                refreshRecommendAfterLocationWhenRegist();

                if (locationClient.isStarted()) {
                    locationClient.stop();
                }

            } else {
                locationRetry++;
                if (locationRetry < LOCATION_MAX_RETRY) {
                    if (!locationClient.isStarted()) {
                        locationClient.start();
                    }
                } else {
                    updateUserBasicInfoWhenRegist(true);
                    locationClient.unRegisterLocationListener(locationListener);
                }
            }
        }

    }

    final void updateLocationToUser(BDLocation location) {

        HashMap<String, String> newDataMap = new HashMap<>();
        newDataMap.put("last_lat", location.getLatitude() + "");
        newDataMap.put("last_lng", location.getLongitude() + "");
        newDataMap.put("position", TextUtils.isEmpty(location.getCity()) ? location.getProvince() : location.getCity());

        UserPowerManager.getInstance().updateUserInfo(spiceManager, new ResultCallback<User>() {
            @Override
            public void onSuccess(User result) {
                UserSession.setUser(result);
                updateUserBasicInfoWhenRegist(false);
            }

            @Override
            public void onError(int statusCode, String statusMsg) {

            }
        }, newDataMap);
    }

    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (Intent.ACTION_TIME_TICK.equals(action) && heartBeatFlag) {
                // 每分钟发送三次心跳, 间隔20秒
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        MessageSender.heartBeat();

                        if(heartBeatFlag) {
                            try {
                                Thread.sleep(20000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            MessageSender.heartBeat();
                        }

                        if(heartBeatFlag) {
                            try {
                                Thread.sleep(20000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            MessageSender.heartBeat();
                        }

                    }
                }).start();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        toConversation = intent.getBooleanExtra("to_conversation", false);
        if (toConversation) {
            event("push_system_click");
            changeFrament(messageFragment, TAG_MESSAGE);
            messageTabBtn.setChecked(true);
        }

    }

    @Override
    public void onBackPressed() {

        if (ActivityLess.$exitTwice()) {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);

                exitBackgroundHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reallyBackPressed();
                        releaseWakeLock();
                    }
                }, 8 * 60 * 1000);

            } catch (Exception e) {
                e.printStackTrace();
                reallyBackPressed();
                releaseWakeLock();
            }

        } else {
            ToastLess.$(this, getStringByIds(R.string.exit_app_message));
        }

    }

    public void reallyBackPressed() {
        LogLess.$d("reallyBackPressed");
        this.finish();
    }

    private PowerManager.WakeLock wakeLock = null;

    private void acquireWakeLock() {
        if (null == wakeLock) {

            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | android.os.PowerManager.ON_AFTER_RELEASE, "PostLocationService");

            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    final void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }


}
