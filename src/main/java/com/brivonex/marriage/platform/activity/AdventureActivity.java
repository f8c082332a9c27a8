/*
 * Runs a matching screen. Pressing the main button checks a limit status from AdventureService,
 * starts the cloud and plane animations and asks the service for a partner. It then opens
 * ChatActivity with the returned user, or stops after a timeout. The integer nowHandlerTag links
 * the click handler, the 15-second timeout message, the search callbacks and the delayed launch,
 * so only the current attempt can act. The SpiceManager is started in onStart and stopped in
 * onStop, and every service call here passes it. EventBus events refresh the stored user after the
 * avatar upload offered by the limit dialog.
 */
package com.brivonex.marriage.platform.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.NetworkLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.manager.AdventureService;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.AdventureUser;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.AvatarUploader;
import com.brivonex.marriage.platform.storage.UploadListener;
import com.brivonex.marriage.platform.widget.BouncingBitmapView;
import com.brivonex.marriage.platform.widget.MarqueeBitmapView;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.UpdateAvatarDialog;
import com.brivonex.marriage.platform.widget.popup.BottomMenuItem;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AdventureActivity extends BaseActivity {

    /**
     * Request manager for all service calls on this screen. Requests only run between onStart and
     * onStop, because those methods start and stop it.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    private RelativeLayout containerView;

    private ImageView leftView;

    ImageView moreView;

    Button truthView;

    private RelativeLayout planeCont;
    private MarqueeBitmapView cloud1View;
    private BouncingBitmapView planeView;

    /**
     * Paths returned by the image selector. Only the first entry is uploaded.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Uptime in milliseconds when the current search began. A successful result uses it to work
     * out how much longer the animation should play.
     */
    long startTime;
    /**
     * Minimum time the search animation plays before a match opens the chat, even if the server
     * answers sooner.
     */
    private static final long SEARCH_ADVENTURE_TIME_MIN = 5 * 1000;
    /**
     * True while a search attempt is running. The button toggles between starting and stopping
     * based on this flag.
     */
    boolean isStartSearchTruth = false;
    /**
     * Set whenever the screen stops searching or is leaving. The delayed chat launch checks it, so
     * a match that arrives late cannot open a chat.
     */
    boolean isExitAdventure = false;
    boolean isStartAdventure = true;
    /**
     * Generation counter for search attempts. Starting, stopping and a successful result each
     * advance it, so a timeout message or a result from an earlier attempt no longer matches and is
     * ignored.
     */
    int nowHandlerTag = 0;
    /**
     * Receives the delayed timeout message. Its what field carries the tag of the attempt it
     * belongs to.
     */
    Handler handler;

    BottomMenuPopup bottomp;
    TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adventure);

        containerView = ViewLess.$(this, R.id.container);

        leftView = ViewLess.$(this, R.id.left);
        moreView = ViewLess.$(this, R.id.more);
        truthView = ViewLess.$(this, R.id.heart);

        planeCont = ViewLess.$(this, R.id.planeCont);
        planeView = new BouncingBitmapView(this);
        cloud1View = new MarqueeBitmapView(this);
        // A timeout stops the search only if no later start, stop or result has advanced the tag
        // since the message was sent. For example, the message with what 1 is ignored once a
        // result has moved the tag to 2.
        handler = new Handler() {//超时处理

            @Override
            public void handleMessage(Message msg) {

                LogLess.$d("msg.what:" + msg.what + "   nowHandlerTag;" + nowHandlerTag);
                if (msg.what == nowHandlerTag) {
                    stopSearch(false);
                }
                super.handleMessage(msg);
            }

        };
        tipView = ViewLess.$(this, R.id.tip);
        Bitmap cloud = BitmapFactory.decodeResource(getResources(), R.mipmap.find_ani_cloud);
        Bitmap game1 = BitmapFactory.decodeResource(getResources(), R.mipmap.find_ani_game1);
        Bitmap game2 = BitmapFactory.decodeResource(getResources(), R.mipmap.find_ani_game2);
        Bitmap[] cloudArray = new Bitmap[]{scaleBitmap(cloud, 0.6f), scaleBitmap(cloud, 0.8f), cloud, scaleBitmap(cloud, 0.9f)};
        // The four x and y arrays pair up by index with cloudArray, so each scaled cloud gets its
        // own start position. The container height is read from its layout params, because the
        // view has not been measured yet.
        int[] cloudX = new int[]{0, UserSession.getScreenWidth() / 2, UserSession.getScreenWidth() / 4, UserSession.getScreenWidth() - cloud.getWidth()};
        int[] cloudY = new int[]{planeCont.getLayoutParams().height / 10, planeCont.getLayoutParams().height * 7 / 10, planeCont.getLayoutParams().height / 3, planeCont.getLayoutParams().height / 2};

        cloud1View.setFrames(cloudArray, cloudX, cloudY);
        // The plane is centred horizontally using the width of game2. It sits at half the
        // container height minus a quarter of the bitmap height.
        planeView.configure(game1, game2, UserSession.getScreenWidth() / 2 - game2.getWidth() / 2, planeCont.getLayoutParams().height / 2 - game2.getHeight() / 4, 100);
        planeCont.addView(cloud1View);
        planeCont.addView(planeView);
        truthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An offline tap is refused before any limit check or state change, so nothing has
                // to be undone.
                if (NetworkLess.$online() == false) {
                    toast("网络已断开，请检查网络");
                    return;
                }
                if (isStartAdventure) {
                    if (isStartSearchTruth == false) {
                        // The limit check may open a dialog instead. In that case none of the
                        // search state below is set.
                        if (checkAdventureLimit()) {
                            isExitAdventure = false;
                            startTime = SystemClock.uptimeMillis();
                            isStartSearchTruth = true;
                            startAdventureAnim();
                            // searchAdventureUser captures nowHandlerTag + 1 before the increment
                            // below. The callback's tag therefore equals the tag carried by this
                            // attempt's timeout message.
                            searchAdventureUser();
                            truthView.setText("结束");
                            truthView.setBackgroundResource(R.drawable.bg_btn);
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText("正在为你配对中...");
                            nowHandlerTag++;
                            Message m = new Message();
                            m.what = nowHandlerTag;
                            // Example: the tag was 0, so the search and this message both carry 1.
                            // A reply after 2 s moves the tag to 2 and the message is ignored.
                            // With no reply, the message at 15 s still matches and calls
                            // stopSearch(false).
                            handler.sendMessageDelayed(m, 15 * 1000);//15秒后仍未返回则停止搜索
                        }
                    } else {
                        // A second tap while searching acts as a user stop. The tip is hidden
                        // rather than showing the queue message.
                        stopSearch(true);

                    }
                }
            }
        });

        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<BottomMenuItem> items = new ArrayList<>();
                items.add(new BottomMenuItem(getResources().getString(R.string.exit) + getResources().getString(R.string.title_activity_discover_truth), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event("adventure_exit");
                        exitAdventure();
                        bottomp.dismiss();
                    }
                }));
                // The popup is kept in a field so the menu item's listener can dismiss it. A new
                // popup is built on every tap.
                bottomp = new BottomMenuPopup(AdventureActivity.this, items);
                bottomp.showAtLocation(moreView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        initLoadingDialog();
        // Sets the text used later by the plain showLoadingDialog call in exitAdventure. The
        // avatar upload passes its own text instead.
        loadingDialog.setMessage(getResources().getString(R.string.exiting) + getResources().getString(R.string.title_activity_discover_truth) + "...");
        EventBus.getDefault().register(this);

    }

    /**
     * Ends the current attempt. isCancel true means the user stopped it. false means a timeout,
     * which explains the wait using the sex stored in the session: "1" is treated as male and any
     * other value as female. Advancing the tag makes any later result or timeout for this attempt
     * stale. Setting isExitAdventure also blocks a chat launch that is already scheduled.
     */
    final void stopSearch(boolean isCancel) {

        if (isCancel) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            String sex = UserSession.getUserInfo(true).getSex();
            String tip = "1".equals(sex) ? "男性" : "女性";
            tipView.setText("当前排队的" + tip + "用户过多\n你可以选择重新开始");
        }
        nowHandlerTag++;
        isStartSearchTruth = false;
        pauseAnim();
        truthView.setText("开始");
        truthView.setBackgroundResource(R.drawable.game_btn);
        isExitAdventure = true;
    }

    /**
     * Returns a new filtered bitmap scaled equally on both axes. For example, a 100-pixel-wide
     * cloud at 0.6 becomes 60 pixels wide.
     */
    private static Bitmap scaleBitmap(Bitmap bm, float scale) {
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    /**
     * Returns true only when the service reports a status other than 1 or 2. In those two cases it
     * shows a dialog and the caller does not start a search.
     */
    final boolean checkAdventureLimit() {
        boolean pass = false;
        int info = AdventureService.getInstance().getLimitStatus();
        if (info == 2) {//需上传头像
            showAvatarUploadDialog();
        } else if (info == 1) {//免费次数已用完
            showOpenVipDialog("开通VIP服务即可不限次数玩真心话游戏", ApiUrls.getPrivilegeInfoUrl(1));
        } else {
            pass = true;
        }
        return pass;

    }

    private void showAvatarUploadDialog() {
        final UpdateAvatarDialog updateAvatarDialog = new UpdateAvatarDialog(AdventureActivity.this);
        updateAvatarDialog.setTitleText("提示");
        updateAvatarDialog.setText("上传头像后即可玩真心话游戏");
        updateAvatarDialog.setCancelText("先不玩了");
        updateAvatarDialog.setConfirmText("上传头像");
        updateAvatarDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an avatar already set, the user goes to the image screen. Otherwise the
                // selector is opened and its result comes back to onActivityResult under
                // REQUEST_IMAGE.
                if (AppConfig.hasAvatar) {
                    Intent intent = new Intent(AdventureActivity.this, MeImageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AdventureActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("select_count_mode", 0);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
                updateAvatarDialog.dismiss();
            }
        });

        updateAvatarDialog.show();
    }

    private void showOpenVipDialog(String content, final String url) {
        final OpenVipDialog openVipDialog = new OpenVipDialog(AdventureActivity.this);
        openVipDialog.setTitle("今日真心话免费次数已用完");
        openVipDialog.setMessage(content);
        openVipDialog.setConfirmText("开通服务");
        openVipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons record an analytics event tagged with the source "adventure". Only
                // the confirm path opens the VIP page.
                event("pay_confirm_result","source","adventure");
                Intent intent = new Intent(AdventureActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                openVipDialog.dismiss();
            }
        });
        openVipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                event("pay_cancel_result","source","adventure");
            }
        });
        openVipDialog.show();
    }

    /**
     * 搜索失败时重置搜索状态
     */
    final void resetView() {
        // Stops the animation, resets the button and drops this attempt's pending timeout.
        stopSearch(true);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pauseAnim() {
        cloud1View.stop();
        planeView.stop();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startAdventureAnim() {
        cloud1View.start();
        planeView.start();
    }

    final void searchAdventureUser() {
        // The click handler gives this attempt the next tag right after this call; a result that
        // comes once the user stopped, or the attempt timed out, belongs to no running search.
        final int searchTag = nowHandlerTag + 1;

        AdventureService.getInstance().searchUser(spiceManager, new ResultCallback<AdventureUser>() {
            @Override
            public void onSuccess(final AdventureUser adventureUser) {
                if (searchTag != nowHandlerTag) {
                    return;
                }
                event("adventure_result", "result", "success");
                nowHandlerTag++;
                long delay = 0;
                // Example: a result 2000 ms after the start gives a delay of 3000 ms, so the
                // animation runs the full 5 s. A result after 6000 ms is shown at once.
                long timeElapsed = SystemClock.uptimeMillis() - startTime;
                if (timeElapsed < SEARCH_ADVENTURE_TIME_MIN) {
                    delay = SEARCH_ADVENTURE_TIME_MIN - timeElapsed;
                }

                truthView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The user may have stopped or left the screen during the delay. The
                        // runnable is not removed, so the flag and the tag prevent the launch.
                        if (!isExitAdventure && nowHandlerTag == searchTag + 1) {
                            // Without privilege 21, the service is told to cancel before the chat
                            // opens.
                            if(!UserSession.hasPrivilege(21)){
                                AdventureService.getInstance().cancel();
                            }
                            Intent intent = new Intent(AdventureActivity.this, ChatActivity.class);
                            intent.putExtra("user_id", adventureUser.getUser_id());
                            intent.putExtra("user_name", adventureUser.getUserName());
                            intent.putExtra("user_img", adventureUser.getUserImg());
                            intent.putExtra("adventure", true);
                            startActivity(intent);
                            isExitAdventure = true;
                            finish();

                        }
                    }

                }, delay);

            }

            @Override
            public void onError(int code, String error) {
                if (searchTag != nowHandlerTag) {
                    return;
                }
                event("adventure_result", "result", "failure");
                errorToast(code, error);
                resetView();
            }

        });

    }


    /**
     * Asks the server to take the user out of the game. The screen closes only on success. On
     * failure the user stays here after a toast.
     */
    public void exitAdventure() {
        showLoadingDialog();
        AdventureService.getInstance().exit(spiceManager, new ResultCallback<OString>() {

            @Override
            public void onSuccess(OString result) {
                cancelLoadingDialog();

                toast(getString(R.string.exit) + getString(R.string.title_activity_discover_truth) + getString(R.string.success));
                finish();
            }

            @Override
            public void onError(int code, String error) {
                toast(getString(R.string.exit) + getString(R.string.title_activity_discover_truth) + getString(R.string.faiture));
                cancelLoadingDialog();
            }

        });
    }


    /**
     * Fetches the current user from the server and stores it in UserSession. Failures are ignored,
     * so the session keeps the old data.
     */
    private void updateUser(){
        UserPowerManager.getInstance().getUserInfo(spiceManager, new ResultCallback<User>() {

            @Override
            public void onSuccess(User result) {
                UserSession.saveUser(result);
            }

            @Override
            public void onError(int code, String error) {
            }


        }, UserSession.getUserId(),true);
    }


    private static final int REQUEST_IMAGE = 7856;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed selection with the avatar request code starts an upload. Any other
        // result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                selectedPaths = data.getStringArrayListExtra("select_result");
                if (selectedPaths.size() > 0) {
                    showLoadingDialog("正在上传头像...");
                    // The upload runs in stages, and the loading dialog stays up through the
                    // intermediate successes. It is dismissed on any failure and on the final
                    // update success.
                    AvatarUploader.uploadAvatar(spiceManager, selectedPaths.get(0), new UploadListener() {
                        @Override
                        public void onTokenSuccess() {
                            LogLess.$e("token success");
                        }

                        @Override
                        public void onTokenFailure() {
                            LogLess.$e("token failure");
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onImageUploadSuccess() {
                            LogLess.$e("image upload success");
                        }

                        @Override
                        public void onImageUploadFailure() {
                            LogLess.$e("image upload failure");
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onImageUpdateSuccess() {
                            LogLess.$e("image update success");
                            cancelLoadingDialog();
                            ToastLess.$(AdventureActivity.this, "头像上传成功, 可到个人中心查看");
                            // This activity is registered on the bus, so the post also reaches its
                            // own onEvent(UpdateUserEvent), which reloads the user.
                            EventBus.getDefault().post(new UpdateUserEvent());
                        }

                        @Override
                        public void onImageUpdateFaulure(String msg) {
                            cancelLoadingDialog();
                            LogLess.$e("image update failure:" + msg);
                        }
                    }, true);
                }
            }
        }

    }

    @Override
    protected void onStop() {
        // Pairs with start in onStart, so requests do not keep running while the screen is hidden.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Blocks any chat launch still queued through postDelayed. Removing the handler messages
        // drops a pending timeout, so stopSearch is not called on a destroyed screen.
        isExitAdventure = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by EventBus after an avatar update, including the one posted by this screen.
     */
    public void onEvent(UpdateUserEvent event){
        updateUser();
    }

    /**
     * Reloads the user's power from the server. Only a failure is reported here, as a toast.
     */
    public void onEvent(UpdateUserPowerEvent event){
        UserPowerManager.getInstance().getUserPower(spiceManager, new ResultCallback<UserPower>(){

            @Override
            public void onSuccess(UserPower result) {
            }

            @Override
            public void onError(int code, String error) {
                toast(getStringByIds(R.string.if_toast_power_again));
            }

        });
    }
}
