/*
 * Lets the user create a username and password for their account, or shows the phone number bound
 * to it, depending on the "type" extra. onCreate reads the type, then initView wires the views and
 * listeners. The bind-info request then either switches the screen into change-password mode or
 * fills in the phone number. Leaving the account field checks the name and asks the server whether
 * it is taken, which turns the submit button on or off. Submitting posts the name and an MD5 hash
 * of the password, stores the hash and closes the screen; all requests run through one
 * SpiceManager that is started in onStart and stopped in onStop.
 */
package com.brivonex.marriage.platform.activity;

import static com.jayfeng.lesscode.core.ViewLess.$;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.EncodeLess;
import com.jayfeng.lesscode.core.SharedPreferenceLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.brivonex.marriage.platform.AppPrefs;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.util.AccountValidator;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserBindJson;
import com.brivonex.marriage.platform.widget.EyeEditTexvView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.HashMap;

/**
 * 我的账号
 */
public class AccountActivity extends BaseActivity {
    /**
     * Shown in both outcomes of the bind-info request, success or failure.
     */
    ScrollView scrollView;
    EditText account_edit;
    EyeEditTexvView password_edit;
    EditText repassword_edit;
    TextView myaccount_texv;
    RelativeLayout password_container;
    RelativeLayout repassword_container;//确认密码
    RelativeLayout modtify_container;
    Button submit_butn;
    /**
     * Runs all three requests on this screen through HttpClientSpiceService; its listeners post
     * results back to these views.
     */
    private SpiceManager spiceManager = new SpiceManager(
            HttpClientSpiceService.class);
    /**
     * Shown when the server reports the typed account name as unavailable; shown or hidden
     * together with the submit button's enabled state.
     */
    LinearLayout acount_tip;
    private TextView account_title;
    private TextView more_title;
    /**
     * Read from the intent in onCreate and defaulting to 0. 0 is the set-account mode with checks
     * on submit; 1 makes submit open ModfityPasswordActivity; 3 is the bound-phone view.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);
        // Must be read before initView, because initView and both click listeners branch on it.
        type = getIntent().getIntExtra("type", 0);
        initView();

        // In phone mode the bind info is fetched in onResume instead, so it is not requested twice
        // on first launch.
        if (type == 3) {
            initHeaderView(getResources().getString(R.string.bindphone), true);
        } else {
            initHeaderView(getResources().getString(R.string.account_possword),
                    true);
            requestUserBindkData();
        }
    }

    /**
     * Looks up every view with the ViewLess helper, then sets the layout for the mode and attaches
     * the submit and focus listeners.
     */
    private void initView() {
        scrollView = $(this, R.id.scrollView);
        account_edit = $(this, R.id.account_edit);
        password_edit = $(this, R.id.password_edit);
        repassword_edit = $(this, R.id.repassword_edit);
        myaccount_texv = $(this, R.id.myaccount_texv);
        password_container = $(this, R.id.password_container);
        repassword_container = $(this, R.id.repassword_container);
        modtify_container = $(this, R.id.modtify_container);
        submit_butn = $(this, R.id.submit_butn);
        acount_tip = $(this, R.id.acount_tip);
        account_title=$(this, R.id.account_title);
        more_title=$(this, R.id.more_title);
        // Phone mode hides every input and the submit button and leaves only the row that shows
        // the bound value.
        if (type == 3) {
            account_title.setText(getResources().getString(R.string.already_bindphone));
            more_title.setText(getResources().getString(R.string.again_bindphone));
            password_container.setVisibility(View.GONE);
            repassword_container.setVisibility(View.GONE);
            account_edit.setVisibility(View.GONE);
            submit_butn.setEnabled(true);
            modtify_container.setVisibility(View.VISIBLE);
            submit_butn.setVisibility(View.GONE);
        } else {
            modtify_container.setVisibility(View.GONE);
        }

        submit_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and only the first failing one shows a toast. The
                // order is: empty, AccountValidator, length under 6, length over 16, then the same
                // length limits for the password, then a match with the repeat field. All values
                // are trimmed first, so "  abc12 " (5 characters after trimming) fails as too
                // short.
                if (type == 0) {
                    event("me_setting_account_submit");
                    if (account_edit.getText().toString().trim().length() == 0) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.please_write_account));
                    } else if (!AccountValidator.isValid(account_edit.getText()
                            .toString().trim())) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.account_rule));
                    } else if (account_edit.getText().toString().trim()
                            .length() < 6) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.account_tooshort));
                    } else if (account_edit.getText().toString().trim()
                            .length() > 16) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.account_toolong));
                    } else if (password_edit.getText().toString().trim()
                            .length() == 0) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.please_write_password));
                    } else if (password_edit.getText().toString().trim()
                            .length() < 6) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.password_tooshort));
                    } else if (password_edit.getText().toString().trim()
                            .length() > 16) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.password_toolong));
                    } else if (!password_edit.getText().toString().trim()
                            .equals(repassword_edit.getText().toString().trim())) {
                        ToastLess.$(AccountActivity.this, getResources().getString(
                                R.string.password_inconsistent));
                    } else {
                        // Only reached when the trimmed account and password are each 6 to 16
                        // characters and both password fields match.
                        requestNetworkData(account_edit.getText().toString()
                                        .trim(),
                                password_edit.getText().toString().trim());
                    }
                } else if (type == 1) {
                    AccountActivity.this.startActivity(new Intent(
                            AccountActivity.this, ModfityPasswordActivity.class));
                }
            }
        });
        // 焦点监听
        account_edit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Validates only when the field loses focus. It repeats the submit checks
                        // on the account alone and queries the server only when all of them pass.
                        if (!hasFocus) {
                            if (account_edit.getText().toString().trim()
                                    .length() == 0) {
                                ToastLess.$(AccountActivity.this, getResources().getString(
                                        R.string.please_write_account));
                            } else if (!AccountValidator.isValid(account_edit
                                    .getText().toString().trim())) {
                                ToastLess.$(AccountActivity.this, getResources().getString(
                                        R.string.account_rule));
                            } else if (account_edit.getText().toString()
                                    .trim().length() < 6) {
                                ToastLess.$(AccountActivity.this, getResources().getString(
                                        R.string.account_tooshort));
                            } else if (account_edit.getText().toString()
                                    .trim().length() > 16) {
                                ToastLess.$(AccountActivity.this, getResources().getString(
                                        R.string.account_toolong));
                            } else {

                                checkData(account_edit.getText().toString()
                                        .trim());
                            }
                        }
                    }

                });

    }

    /** 判断用户是否存在 **/
    final void checkData(String username) {

        JsonRequest<StringJson> request = new JsonRequest<StringJson>(
                StringJson.class);
        request.setUrl(ApiUrls.getUserNameUrl(username, "0"));
        spiceManager.execute(request, new RequestListener<StringJson>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                // A positive check hides the warning and allows submit; any other answer shows the
                // warning and blocks submit until the name is changed and checked again.
                if (ApiUrls.checkResponse(stringJson, false, true)) {
                    acount_tip.setVisibility(View.GONE);
                    submit_butn.setEnabled(true);
                } else {
                    acount_tip.setVisibility(View.VISIBLE);
                    submit_butn.setEnabled(false);
                }

            }
        });

    }


    /**
     * In phone mode the bound number is fetched again on each resume, so returning from another
     * screen shows the current value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(type==3)
            requestUserBindkData();
    }

    /**
     * 请求服务器获取用户绑定信息,判断用户是否绑定手机号或者用户名密码
     */
    private void requestUserBindkData() {
        JsonRequest<UserBindJson> request = new JsonRequest<UserBindJson>(
                UserBindJson.class);
        request.setUrl(ApiUrls.getUserBindInfoUrl());
        spiceManager.execute(request, new RequestListener<UserBindJson>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                scrollView.setVisibility(View.VISIBLE);
                event("me_setting_account_result", "result", "failure");
                // Only phone mode toasts on failure; the account modes just show the form and log
                // the error.
                if (type == 3) {
                    toast(getResources().getString(R.string.bind_phone_failure));
                }
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(UserBindJson userBindJson) {
                scrollView.setVisibility(View.VISIBLE);
                if (ApiUrls.isSuccess(userBindJson)) {
                    event("me_setting_account_result", "result", "success");
                    if (type == 3) {
                        myaccount_texv.setText(userBindJson.getResult().getData().get(0)
                                .getPhone());
                        modtify_container
                                .setOnClickListener(new View.OnClickListener() {

                                    // Tapping the phone row does nothing.
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                    } else {
                        // When user_name is empty the create-account form stays as initView left
                        // it.
                        if (!TextUtils.isEmpty(userBindJson.getResult().getData().get(0).getUser_name())) {
                            password_container.setVisibility(View.GONE);
                            repassword_container.setVisibility(View.GONE);
                            account_edit.setVisibility(View.GONE);
                            submit_butn.setEnabled(true);
                            modtify_container.setVisibility(View.VISIBLE);
                            submit_butn.setVisibility(View.GONE);
                            submit_butn.setText(getResources().getString(
                                    R.string.change_password));
                            myaccount_texv.setText(userBindJson.getResult().getData().get(0)
                                    .getUser_name());
                            // 跳转界面传递数据
                            modtify_container
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent it = new Intent(
                                                    AccountActivity.this,
                                                    ModfityPasswordActivity.class);
                                            // Passes the name as it appears on screen, which was
                                            // set from user_name just above.
                                            it.putExtra("user_name",
                                                    myaccount_texv.getText()
                                                            .toString());
                                            AccountActivity.this
                                                    .startActivity(it);
                                        }
                                    });
                        }
                    }
                } else {
                    // Any non-success answer, in any mode, shows the not-bound-phone message.
                    event("me_setting_account_result", "result", "failure");
                    ToastLess.$(AccountActivity.this,getResources().getString(R.string.not_bind_phone));
                }
            }
        });
    }

    /** 用户名密码添加到服务器 **/
    final void requestNetworkData(final String username, final String password) {

        JsonRequest<StringJson> request = new JsonRequest<StringJson>(
                StringJson.class);
        request.setUrl(ApiUrls.bindUserAccountUrl());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_name", username);
        params.put("user_pwd", EncodeLess.$md5(password));
        request.setPostParameters(params);
        spiceManager.execute(request, new RequestListener<StringJson>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                event("me_setting_account_result", "result", "failure");
                toast(getResources().getString(R.string.bind_faiture));
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                if (ApiUrls.isSuccess(stringJson)) {
                    event("me_setting_account_result", "result", "success");
                    ToastLess.$(AccountActivity.this,
                            AccountActivity.this.getResources().getString(R.string.save_success));
                    // The hash is stored twice in the same preferences file: once under the
                    // current session account and once under the new username as key.
                    SharedPreferenceLess.$put(AppPrefs.PREFS_NAME, UserSession.getAccount(), EncodeLess.$md5(password));
                    SharedPreferenceLess.$put(AppPrefs.PREFS_NAME, username, EncodeLess.$md5(password));
                    UserSession.setAccount(UserSession.getAccount());
                    UserSession.setPassword(EncodeLess.$md5(password));
                    // Closing only on success leaves the form filled in after a failure so the
                    // user can retry.
                    AccountActivity.this.finish();
                } else {
                    event("me_setting_account_result", "result", "failure");
                    ToastLess.$(AccountActivity.this, AccountActivity.this.getResources().getString(R.string.save_faiture));
                }
            }
        });

    }


    @Override
    public void onStart() {
        // Started before super.onStart and before any request the visible screen issues, so
        // requests have a running service.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // The isStarted guard keeps shouldStop from being called on a manager that is not running.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

}
