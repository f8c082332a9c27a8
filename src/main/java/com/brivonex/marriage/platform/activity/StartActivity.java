/*
 * Shows a splash screen, fetches dictionary and splash data in parallel, then routes the user
 * onward once both fetches have finished. Each fetch callback sets its own flag and posts a
 * message to the shared handler; the handler acts only on the first message that finds both flags
 * set. It then either validates the stored login with the server or heads for the login path. Both
 * timed routes keep the splash up for at least WAITING_TIME_MIN from startTime. When offline at
 * creation, no requests are made and the login path runs at once.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.jayfeng.lesscode.core.AppLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.NetworkLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.AdService;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.DotLoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StartActivity extends BaseActivity {

    private ImageView bgView;
    private LinearLayout loadingContent;
    /**
     * Started in onCreate only on the online path, and stopped in onDestroy only if it was
     * started.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    /**
     * The last Start row in the local LitePal store; it is used only to pick the splash background
     * image.
     */
    private Start localStart;
    /**
     * Minimum splash time in milliseconds. For example, if routing begins 500 ms after startTime,
     * the next screen opens 1500 ms later.
     */
    private static final int WAITING_TIME_MIN = 2000;
    private long startTime = 0;
    /**
     * These three flags are written in the request callbacks and read in the handler;
     * userValidateStarted stops the routing step from running twice.
     */
    boolean isDictLoaded = false;
    boolean isStartLoaded = false;
    boolean userValidateStarted = false;

    /**
     * Read from the launching intent and passed on only to MainActivity.
     */
    private boolean toConversation = false;

    /**
     * 启动接下来的开屏页
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Writes the current version name under the same key that UserGuideActivity also writes.
        SharedPreferenceLess.$put(this, UserSession.VERSION_KEY, AppLess.$vername(this));
        toConversation = getIntent().getBooleanExtra("to_conversation", false);
        loadingContent = ViewLess.$(this, R.id.loadingContent);
        // Recorded before any loading starts, so time spent loading counts toward the minimum
        // splash time.
        startTime = SystemClock.uptimeMillis();
        showStartBg();
        UserSession.setScreenWidth(DisplayLess.$width(this));
        ApiUrls.networkType = NetworkLess.$type();
        // Offline, the activity shows a toast and goes to the login path immediately, with no
        // minimum wait and no loading indicator.
        if(NetworkLess.$online()){
            initAppData();
            spiceManager.start(this);
            DotLoadingView dotLoadingView = new DotLoadingView(this);
            dotLoadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingContent.addView(dotLoadingView);
        }else{
            ToastLess.$(this,getStringByIds(R.string.net_not_work));
            gotoLoginActivity();
        }
    }

    private void showStartBg(){
        bgView = ViewLess.$(this, R.id.start_bg);
        localStart = DataSupport.findLast(Start.class);
        // A remote image is used only when the config flag is on and a Start row is stored;
        // otherwise the bundled default is shown.
        if (AppConfig.showStartImage && localStart != null) {
            // The same URL string serves as the disk-cache lookup key and as the download target,
            // so a background fetch here fills the entry that a later launch finds.
            final String imageUrl = ApiUrls.getThumbnailUrlDefault(ApiUrls.manageUrl + localStart.getImg(),DisplayLess.$width(this));
            File file = new File(ImageLoader.getInstance().getDiskCache().get(imageUrl).getPath());
            if (file.exists()) {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + file.getAbsolutePath());
                bgView.setImageBitmap(bitmap);
            } else {
                // On a cache miss, the default image stays for this launch, and a background
                // thread only warms the cache; any exception there is swallowed.
                bgView.setImageResource(R.mipmap.default_start_bg);
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            ImageLoader.getInstance().loadImageSync(imageUrl);
                        } catch (Exception ex) {
                        }
                    }
                };
                thread.start();
            }
        } else {
            bgView.setImageResource(R.mipmap.default_start_bg);
        }
    }

    /**
     * 加载字典和开屏数据,初始化统计
     */
    private void initAppData() {
        initDict();
        initStart();
        // The debug mode of both analytics libraries follows AppConfig.DEBUG.
        MobclickAgent.setDebugMode(AppConfig.DEBUG);
        MobclickAgent.updateOnlineConfig(this);
        StatService.setDebugOn(AppConfig.DEBUG);
        StatService.setAppChannel(this, AppConfig.CHANNEL, true);
    }

    private void initDict(){
        AdService.getInstance().loadDict(spiceManager, new ResultCallback<Dict>() {
            @Override
            public void onSuccess(Dict object) {
                // A failure also sets the flag and posts a message, so a failed dictionary load
                // never blocks startup.
                isDictLoaded = true;
                handler.sendMessage(handler.obtainMessage());
            }

            @Override
            public void onError(int errorCode, String msg) {
                isDictLoaded = true;
                handler.sendMessage(handler.obtainMessage());
            }
        });
    }
    private void initStart(){
        AdService.getInstance().loadStart(spiceManager, new ResultCallback<List<Start>>() {
            @Override
            public void onSuccess(List<Start> object) {
                // Same pattern as the dictionary load: success and failure both count as finished.
                isStartLoaded = true;
                handler.sendMessage(handler.obtainMessage());
            }

            @Override
            public void onError(int errorCode, String msg) {
                isStartLoaded = true;
                handler.sendMessage(handler.obtainMessage());
            }
        });
    }

    // 字典和开屏数据都加载完成后,只验证一次用户
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // For example, if the dictionary finishes first, its message finds isStartLoaded false
            // and returns; the later start-data message passes, and any further message returns
            // because userValidateStarted is now true.
            if (isDictLoaded && isStartLoaded && !userValidateStarted) {
                userValidateStarted = true;
            }else {
                return;
            }
            // Server validation is attempted only for a logged-in user while online; otherwise the
            // activity waits, then goes to login.
            if (NetworkLess.$online() && UserSession.isLogin()) {
                validataUser();
            }else{
                waitingToLoginActivity();
            }
        }
    };

    /**
     * 验证用户
     */
    final void validataUser(){
        UserPowerManager.getInstance().validateUser(spiceManager, new ResultCallback<Login>() {
            @Override
            public void onSuccess(Login object) {
                // On success the minimum splash time is kept, but on failure the login screen
                // opens at once.
                waitingToNextActivity();
            }

            @Override
            public void onError(int errorCode, String msg) {
                gotoLoginActivity();
            }
        }, null, null);
    }
    /**
     * 延迟以后转到登陆界面
     */
    final void waitingToLoginActivity(){
        long currentTime = SystemClock.uptimeMillis();
        // Example: with 800 ms elapsed, the runnable is posted with a delay of 2000 − 800 = 1200
        // ms.
        long time = currentTime - startTime;
        if (time >= WAITING_TIME_MIN) {
            gotoLoginActivity();
        } else {
            // The runnable is posted on the shared handler, so removeCallbacksAndMessages in
            // onDestroy cancels it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoLoginActivity();
                }
            }, WAITING_TIME_MIN - time);
        }
    }
    /**
     * 延迟以后转到下一个Activity
     */
    final void waitingToNextActivity(){
        long currentTime = SystemClock.uptimeMillis();
        long time = currentTime - startTime;
        if (time >= WAITING_TIME_MIN) {
            gotoNextActivity();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoNextActivity();
                }
            }, WAITING_TIME_MIN - time);
        }
    }

    /**
     * 转到下一个Activity
     */
    final void gotoNextActivity() {
        // Network and login state are checked again because they may have changed during the
        // delay.
        if (NetworkLess.$online() && UserSession.isLogin()) {
            gotoMainActivity();
        } else {
            gotoLoginActivity();
        }
    }
    private void gotoMainActivity(){
        Intent intent;
        // On first launch the guide opens with TO_MAIN; otherwise MainActivity opens with the
        // conversation flag, NEW_TASK and CLEAR_TOP.
        if (UserSession.isFirstLaunch()) {
            intent = new Intent(StartActivity.this, UserGuideActivity.class);
            intent.putExtra("user_guide", UserGuideActivity.TO_MAIN);
        } else {
            intent = new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra("to_conversation",toConversation);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // Finishing removes the splash screen from the back stack.
        finish();
    }
    /**
     * 转到登陆界面
     */
    final void gotoLoginActivity() {
        Intent intent;
        // On first launch the guide opens with TO_LOGIN; otherwise the register screen opens.
        if (UserSession.isFirstLaunch()) {
            intent = new Intent(StartActivity.this, UserGuideActivity.class);
            intent.putExtra("user_guide", UserGuideActivity.TO_LOGIN);
        } else {
            intent = new Intent(StartActivity.this, RegisterActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        // Clears pending routing messages and delayed runnables so that no navigation fires after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
