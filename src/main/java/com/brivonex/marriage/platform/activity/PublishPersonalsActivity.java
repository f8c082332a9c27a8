/*
 * Lets a logged-in user publish a new personal notice or edit one passed in through the
 * "mPersonals" intent extra. The user picks a photo, which is compressed on a background thread;
 * an upload token is then fetched and the file is uploaded, and the returned key is kept in
 * imgkey. Tags are chosen in two FlowLayouts, and both action buttons become enabled once a photo
 * and both tag sets are present. Saving sends type "0" for a new notice, "1" for an edit and "2"
 * for edit-and-publish. If that request returns code 200, a second request refreshes the ranking
 * and the screen finishes with RESULT_OK. The SpiceManager follows onStart/onStop, and the
 * EventBus registration follows onCreate/onDestroy.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.NetworkLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdatePersonals;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.model.Tag;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.image.ImageCompressor;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserPowerJson;
import com.brivonex.marriage.platform.widget.FlowLayout;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.TagSelectionListener;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.brivonex.marriage.platform.storage.UploadUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Shared state between callbacks: imgkey gates validation, mPersonals switches between publish and
 * edit mode, and the two FlowLayouts hold the current tag selections read when sending.
 */
public class PublishPersonalsActivity extends BaseActivity {

    /**
     * Executes every network request of this screen (save, refresh, token, user power); it is
     * started in onStart and asked to stop in onStop.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    /**
     * Storage key of the photo; null means no photo yet, which makes checkData fail and keeps both
     * buttons disabled. It is filled from mPersonals in edit mode or from a successful upload.
     */
    String imgkey;//七牛服务器返回值
    /**
     * First path returned by the image selector; the compression thread reads it.
     */
    String selectedPaths;//用户手机中缓存图片路径
    LinearLayout add_content;
    ImageView headerphoto_imgv;
    /**
     * Non-null only when an existing notice was passed in, which puts the screen in edit mode.
     */
    Personals mPersonals;
    private String type = "";
    private Button publish_reflash_butn;
    private Button save_butn;

    //性格爱好
    private FlowLayout myadvantage_griv;
    /**
     * Tag titles for the user's own side, chosen by sex in initView; the liked-side list below is
     * the opposite config list.
     */
    private List<String> myadvantage_griv_data;//我的优势
    private FlowLayout like_friend_griv;
    private List<String> like_friend_griv_data;//喜欢异性
    EditText user_content_edit;//个人简介


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishpersonals);
        // Without a logged-in user the activity finishes before any view is bound or EventBus
        // registration happens, so nothing else in onCreate runs.
        if ( UserSession.getLoginUser(true) == null){
            this.finish();
            return;
        }

        add_content = ViewLess.$(this,R.id.add_content);
        myadvantage_griv = ViewLess.$(this,R.id.myadvantage_griv);
        like_friend_griv = ViewLess.$(this,R.id.like_friend_griv);
        user_content_edit = ViewLess.$(this,R.id.user_content_edit);
        headerphoto_imgv = ViewLess.$(this,R.id.headerphoto_imgv);
        publish_reflash_butn = ViewLess.$(this,R.id.publish_reflash_butn);
        save_butn = ViewLess.$(this,R.id.save_butn);
        initLoadingDialog();
        // Presence of this Serializable extra decides the mode: a header reading edit, a visible
        // publish button and a restyled save button.
        mPersonals = (Personals)getIntent().getSerializableExtra("mPersonals");
        if (mPersonals!=null){
            imgkey = mPersonals.getImg();
            type = "1";
            initHeaderView(getStringByIds(R.string.edit, R.string.personals),true);
            publish_reflash_butn.setVisibility(View.VISIBLE);
            save_butn.setText(getStringByIds(R.string.only_save));
            // The colour state list is applied only when it resolves to non-null; otherwise the
            // button keeps its layout colour.
            ColorStateList colors = getBaseContext().getResources().getColorStateList(R.color.btn2);
            if (colors!=null) {
                save_butn.setTextColor(colors);
            }
            save_butn.setBackgroundResource(R.drawable.bg_btn_white);
        }else {
            initHeaderView(getStringByIds(R.string.publish, R.string.personals),true);
        }

        initView();
        // Registers so that onEvent(UpdateUserPowerEvent) is delivered; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);

    }


    /**
     * 初始化数据
     */
    private void initView(){
        // Any sex value other than "0" takes the user's own tags from the boy list and the liked
        // tags from the girl list; "0" swaps the two lists.
        if (!"0".equals(UserSession.getUser().getSex())) {
            myadvantage_griv_data = tagsToStrings(UserSession.getTagConfig(true).getBoy());
            like_friend_griv_data = tagsToStrings(UserSession.getTagConfig(true).getGirl());
        }else{
            myadvantage_griv_data = tagsToStrings(UserSession.getTagConfig(true).getGirl());
            like_friend_griv_data = tagsToStrings(UserSession.getTagConfig(true).getBoy());
        }
        save_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("notice_sort_me_save");
                // Order of checks: network first, then checkData (which toasts the first missing
                // item), then, only for a new notice, the coin check.
                if (NetworkLess.$online()) {
                    if(checkData()) {
                        if (mPersonals!=null) {//编辑个人消息
                            requestNetworkData("1");
                        } else {//发布个人消息
                            // A new notice requires hasEnoughCoins(2); an edit saved with this
                            // button skips the coin check entirely.
                            if(UserSession.hasEnoughCoins(2)) {
                                requestNetworkData("0");
                            }else {
                                // When coins are short, a dialog offers a recharge page in a
                                // WebViewActivity instead of sending anything.
                                showOpenVipDialog(getStringByIds(R.string.roblist_not_sufficient_funds), getStringByIds(R.string.not_sufficient_funds), getStringByIds(R.string.immediate_recharge), ApiUrls.getPrivilegeInfoUrl(99999));
                            }
                        }
                    }
                } else {
                    toast(getString(R.string.off_the_net_message));
                }
            }
        });


        publish_reflash_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("notice_sort_me_publish");
                if (NetworkLess.$online()) {
                    if(checkData()) {
                        if (UserSession.hasEnoughCoins(2)) {
                            // Republishing an edited notice always needs the coin check and sends
                            // type "2".
                            requestNetworkData("2");
                        } else {
                            showOpenVipDialog(getStringByIds(R.string.roblist_not_sufficient_funds), getStringByIds(R.string.not_sufficient_funds), getStringByIds(R.string.immediate_recharge),ApiUrls.getPrivilegeInfoUrl(99999));
                        }
                    }
                } else {
                    toast(getString(R.string.off_the_net_message));
                }
            }
        });
        //上传修改头像
        headerphoto_imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动MultiImageSelectorActivity
                Intent intent = new Intent(PublishPersonalsActivity.this, MultiImageSelectorActivity.class);
                // 是否显示照相机
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 9);
                // 选择模式
                intent.putExtra("select_count_mode", 0);
                // The selector allows up to 9 images, but onActivityResult uses only the first
                // path.
                startActivityForResult(intent,ALBUM_REQUEST_CODE);

            }
        });


        // Each tag tap re-evaluates whether the save and publish buttons may be enabled.
        TagSelectionListener listener = new TagSelectionListener() {
            @Override
            public void onClick() {
                setButnEnable();
            }
        };
        // In edit mode the text and photo are filled first, then both grids are preselected with
        // the saved tag strings; a new notice starts with empty selections.
        if (mPersonals!=null) {

            initDataView();
            like_friend_griv.setData(like_friend_griv_data,mPersonals.getLike_friend(),listener,this);
            myadvantage_griv.setData(myadvantage_griv_data,mPersonals.getMy_advantage(),listener,this);
        } else {

            //设置标签多选监听器
            like_friend_griv.setData(like_friend_griv_data,"",listener,this);
            myadvantage_griv.setData(myadvantage_griv_data,"",listener,this);
        }

        // Returning false leaves normal touch handling to the EditText. The 100 ms delay runs the
        // scroll after the current touch has been processed, so the field ends up in view at the
        // bottom.
        user_content_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //延迟让scrollView滑动到底部
                user_content_edit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScrollView scroll = ViewLess.$(PublishPersonalsActivity.this, R.id.scrollView_container);
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);

                return false;
            }
        });

   }
    /**
     * Returns true only when imgkey is set and both grids have a non-blank selection. For example,
     * a selection of "  " trims to "" and shows the "please choose" toast for that grid.
     */
    public boolean checkData(){
        boolean isValid = false;
        if (imgkey == null) {
            ToastLess.$(this, getStringByIds(R.string.please_updata_imag));
        } else if (myadvantage_griv.getSelectTag()==null||(myadvantage_griv.getSelectTag().trim().equals(""))) {
            ToastLess.$(this, getStringByIds(R.string.please_choice,R.string.myadvantage));
        } else if (like_friend_griv.getSelectTag()==null||(like_friend_griv.getSelectTag().trim().equals(""))) {
            ToastLess.$(this, getStringByIds(R.string.please_choice,R.string.like_friend));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Confirming opens the given url in a WebViewActivity and dismisses the dialog only when
     * online. Offline, the dialog stays open with a toast. Cancelling only records an event.
     */
    final void showOpenVipDialog(String title,String message,String confirm,final String url) {
        final OpenVipDialog openVipDialog = new OpenVipDialog(this);
        openVipDialog.setTitle(title);
        openVipDialog.setMessage(message);
        openVipDialog.setConfirmText(confirm);
        //点击 确认
        openVipDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("pay_confirm_result", "source", "notice_publish");
                if (NetworkLess.$online()) {
                    Intent intent = new Intent(PublishPersonalsActivity.this,WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    openVipDialog.dismiss();
                }else{
                    ToastLess.$(PublishPersonalsActivity.this, getStringByIds(R.string.net_not_work));
                }

            }
        });
        openVipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                event("pay_cancel_result", "source", "notice_publish");
            }
        });
        openVipDialog.show();
    }

    /**
     * 校验发布和保存操作的参数
     * @return
     */
    private boolean checkParams(){
        boolean isValid = false;
        if (imgkey == null) {
            ToastLess.$(this, getStringByIds(R.string.please_updata_imag));
        } else if (myadvantage_griv.getSelectTag()==null||(myadvantage_griv.getSelectTag().equals(""))) {
            ToastLess.$(this, getStringByIds(R.string.please_choice,R.string.myadvantage));
        } else if (like_friend_griv.getSelectTag()==null||(like_friend_griv.getSelectTag().equals(""))) {
            ToastLess.$(this, getStringByIds(R.string.please_choice,R.string.like_friend));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * @param str
     * @return
     * @方法描述：将以"-"为分隔符的字符串解成字符串数组放入List
     * @返回：List<String>
     */
    public List<String> stringsToList(String str){
        List<String> changeList = null;
        if (str != null) {
            changeList =  new ArrayList<String>();
            String strarray[] = str.split("-");
            for (String onestr : strarray) {
                changeList.add(onestr);
            }
        }
        return changeList;
    }

    /**
     * Moves the cursor to the end of the loaded text, then shows the saved photo by joining the
     * image base URL with the stored key and hides the add-photo placeholder.
     */
    private void initDataView() {
        user_content_edit.setText(mPersonals.getUser_content());
        Editable etable = user_content_edit.getText();
        Selection.setSelection(etable, etable.length());

        String headimgUrl = ApiUrls.imageUrl + mPersonals.getImg();
        if (headimgUrl != null && headimgUrl.length() > 0) {
            add_content.setVisibility(View.GONE);
            ApiUrls.displayThumbnail(headimgUrl,headerphoto_imgv, DisplayLess.$dp2px(300));
            add_content.setVisibility(View.GONE);

        } else {
            add_content.setVisibility(View.VISIBLE);
        }

        // The watcher is attached only in edit mode.
        user_content_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the hint, so it does not reappear when the text is emptied
                // again.
                user_content_edit.setHint("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims to 300 characters. For example, a paste that reaches 320 deletes 300..320.
                // The delete re-enters this watcher with a length of 300, so it stops there.
                if (s.length() > 300) {
                    s.delete(300, s.length());
                    toast("字数不能超过300个字");
                }

            }
        });
    }

    /**
     * 上传信息
     */
    final void requestNetworkData(String Type) {
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.setUserNoticeUrl(UserSession.getToken(), Type, myadvantage_griv.getSelectTag(), like_friend_griv.getSelectTag(), imgkey, user_content_edit.getText().toString(), UserSession.getUser().getSex()));
        spiceManager.execute(request, new RequestListener<StringJson>() {

            @Override
            public void onRequestFailure(SpiceException e) {
                e.printStackTrace();

            }

            @Override
            public void onRequestSuccess(StringJson result) {

                if (result.getCode() == 200) {
                    publishAndRefreshData();
                }
            }
        });
    }

    /**
     * 获取并保存用户权限
     */
    final void initUserPower() {

        JsonRequest<UserPowerJson> request = new JsonRequest<UserPowerJson>(UserPowerJson.class);
        request.setUrl(ApiUrls.getUserPowerListUrl());
        spiceManager.execute(request, new RequestListener<UserPowerJson>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }

            @Override
            public void onRequestSuccess(UserPowerJson result) {

                if (ApiUrls.isSuccess(result)) {
                    UserSession.saveUserPower(ApiUrls.getResult(result));
                }
            }
        });
    }

    /**
     * 发布信息后，刷新排行数据
     */
    private void publishAndRefreshData() {
        JsonRequest<StringJson> userNoticeReq = new JsonRequest<StringJson>(StringJson.class);
        userNoticeReq.setUrl(ApiUrls.getBrushListUrl(UserSession.getToken()));
        spiceManager.execute(userNoticeReq, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException e) {
                e.printStackTrace();

            }

            @Override
            public void onRequestSuccess(StringJson result) {
                if (result.getCode()==200){
                    ToastLess.$(PublishPersonalsActivity.this,getStringByIds(R.string.reflash_rank,R.string.success));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * 选择本地照片，开始上传
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is handled, and only its first selected path is used.
        if (resultCode == RESULT_OK) {

            List<String> pathList = data.getStringArrayListExtra("select_result");
            selectedPaths = pathList.get(0);

            if (!TextUtils.isEmpty(selectedPaths)) {
                showLoadingDialog(getStringByIds(R.string.upload_imag_ing) + "...");
                // The loading dialog cannot be cancelled while compression and upload are running;
                // every later branch calls cancelLoadingDialog.
                loadingDialog.setCancelable(false);
                //后台压缩图片
                new Thread() {
                    public void run() {
                        // Compression runs off the UI thread with the argument 600. Its result is
                        // handed back through runOnUiThread because the next step touches views
                        // and the SpiceManager.
                        final String compressedFilePath = ImageCompressor.compress(selectedPaths, 600);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // An empty compressed path means compression failed, so a toast is
                                // shown and the dialog closed without uploading.
                                if (!TextUtils.isEmpty(compressedFilePath)) {
                                    requestTokenAndUpload(compressedFilePath);
                                } else {
                                    toast("\u4e0a\u4f20\u56fe\u7247\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
                                    cancelLoadingDialog();
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    }

    //上传头像到七牛
    final void requestTokenAndUpload(final String filePath) {
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.getQiniuUploadTokenUrl("muai-image"));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.upload_imag, R.string.faiture));
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson result) {
                // A token response that is not successful just closes the dialog, with no toast.
                if (ApiUrls.isSuccess(result)) {
                    String token = result.getResult().getSuccess();
                    UploadManager uploadManager = new UploadManager(UploadUtil.getConfiguration());
                    uploadManager.put(filePath, UserSession.getUploadKey(UserSession.getToken()), token, new UpCompletionHandler() {
                        @Override
                         public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                ToastLess.$(PublishPersonalsActivity.this, getResources().getString(R.string.upload_imag_success));
                                // The key reported by the upload, not the one requested, is stored
                                // and later sent with the notice.
                                imgkey = key;
                                String photourl = ApiUrls.imageUrl + key;
                                add_content.setVisibility(View.GONE);
                                ApiUrls.displayThumbnail(photourl,headerphoto_imgv,DisplayLess.$dp2px(300));
                                setButnEnable();
                            } else {
                                ToastLess.$(PublishPersonalsActivity.this, getResources().getString(R.string.upload_imag_failure));
                            }
                            // Runs for both upload outcomes, so the non-cancellable dialog is
                            // always released.
                            cancelLoadingDialog();
                        }

                    }, null);
                } else {
                    cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * @Method 设置“保存，发布”按钮的可用状态
     */
    final void setButnEnable() {
        boolean enable = true;
        if (imgkey == null) {
            enable = false;
        } else if (myadvantage_griv.getSelectTag()==null||(myadvantage_griv.getSelectTag().trim().equals(""))) {
            enable = false;
        } else if (like_friend_griv.getSelectTag()==null||(like_friend_griv.getSelectTag().trim().equals(""))) {
            enable = false;
        }
        publish_reflash_butn.setEnabled(enable);
        save_butn.setEnabled(enable);
    }

    /**
     * Delivered by EventBus by method name. The loading message is shown only when the event asks
     * for a toast, but the dialog is made cancellable either way. Both refresh outcomes close the
     * dialog, and errors also toast a retry hint.
     */
    public void onEvent(UpdateUserPowerEvent event) {
        if (event.isToast()) {
            showLoadingDialog(getStringByIds(R.string.updating_your_power));
        }

        loadingDialog.setCancelable(true);
        UserPowerManager.getInstance().refresh(spiceManager, new ResultCallback<UserPower>() {
            @Override
            public void onSuccess(UserPower result) {
                cancelLoadingDialog();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                cancelLoadingDialog();
                toast(getStringByIds(R.string.if_toast_power_again));
            }
        });
    }


    @Override
    public void onStart() {
        // The manager is started before super.onStart so requests made from start-up callbacks
        // have a running service.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            // Stopped only if it was started, which avoids calling shouldStop on a manager that
            // never started.
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Every destruction posts UpdatePersonals so that subscribers can reload, whether or not
        // anything was saved, and then unregisters this activity.
        EventBus.getDefault().post(new UpdatePersonals());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Request code passed to the image selector in startActivityForResult.
     */
    private static final int ALBUM_REQUEST_CODE = 8333;


    /**
     * Keeps the tag titles in order; a null list gives null, and an empty list gives an empty
     * list.
     */
    public List<String> tagsToStrings(List<Tag> tags) {
        List<String> models = null;
        if (tags != null) {
            models = new ArrayList<String>();
            for (Tag tempTag : tags) {
                models.add(tempTag.getTitle());
            }

        }
        return models;
    }





}
