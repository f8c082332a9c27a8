/*
 * Serves both sign-up and sign-in in one activity by swapping layouts. showRegister and showLogin
 * each call setContentView, rebind their views and set loginShown, which Back reads. Registration
 * calls UserPowerManager.register, and loadRegistConfig then opens either BoyRegisterActivity with
 * the question model or MainActivity. Login calls validateUser and saves the account and md5
 * password in UserSession. A phone dialog asks the server to resend the password. The activity is
 * on the EventBus from onCreate to onDestroy, and its SpiceManager runs from onStart to onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jayfeng.lesscode.core.EncodeLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.FinishRegistEvent;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.model.RegisterBoy;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.EyeEditTexvView;
import com.brivonex.marriage.platform.widget.form.EditDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * Entry for users without a session: the register form (sex, age) and the login form (extra
 * "login" = true opens it first). A new account answers the registration questions in
 * BoyRegisterActivity; this screen closes on FinishRegistEvent.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The age bounds are inclusive: 70 - 18 + 1 = 53 wheel entries, "18" through "70".
     */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 70;

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    /**
     * True while the login layout is showing; onBackPressed uses it to choose between returning to
     * the register form and leaving.
     */
    private boolean loginShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration stays in place until onDestroy, so a FinishRegistEvent posted while
        // BoyRegisterActivity is on top still reaches onEvent.
        EventBus.getDefault().register(this);
        initLoadingDialog();
        if (getIntent().getBooleanExtra("login", false)) {
            showLogin();
        } else {
            showRegister();
        }
    }

    private void showRegister() {
        loginShown = false;
        // Setting the content view replaces the previous form's views, so every listener below is
        // attached again each time this runs.
        setContentView(R.layout.activity_register);
        initHeaderView(R.string.title_activity_register, false);

        final RadioGroup sexGroup = ViewLess.$(this, R.id.sex);
        final WheelView ageWheel = ViewLess.$(this, R.id.age_wheel);
        String[] ages = new String[MAX_AGE - MIN_AGE + 1];
        // Entry i holds age MIN_AGE + i, so adding MIN_AGE to the wheel index turns it back into
        // an age.
        for (int i = 0; i < ages.length; i++) {
            ages[i] = "" + (MIN_AGE + i);
        }
        ageWheel.setPostText("岁");
        ageWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, ages));
        // Index 25 - 18 = 7 preselects age 25.
        ageWheel.setCurrentItem(25 - MIN_AGE);

        TextView userProtocolPrefixView = ViewLess.$(this, R.id.user_protocol_prefix);
        // The app name fills the format argument of the protocol prefix string.
        userProtocolPrefixView.setText(String.format(getString(R.string.user_protocol_prefix), getString(R.string.app_name)));
        ViewLess.$(this, R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.getProtocolUrl());
                startActivity(intent);
            }
        });
        ViewLess.$(this, R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogin();
            }
        });
        ViewLess.$(this, R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = sexGroup.getCheckedRadioButtonId();
                // -1 means no sex button is checked; registration does not start until one is.
                if (checked == -1) {
                    toast("请选择性别");
                } else {
                    // Sex is sent as "1" when sex_man is checked and "0" otherwise. Age is sent as
                    // text: wheel index 7 gives "25".
                    register(checked == R.id.sex_man ? "1" : "0", "" + (MIN_AGE + ageWheel.getCurrentItem()));
                }
            }
        });
    }

    private void showLogin() {
        loginShown = true;
        setContentView(R.layout.activity_login);
        initHeaderView(R.string.title_activity_login, false);

        final EditText userNameEdit = ViewLess.$(this, R.id.user_name);
        final EyeEditTexvView passwordEdit = ViewLess.$(this, R.id.user_password);
        // The login form is prefilled with the last saved account.
        userNameEdit.setText(UserSession.getAccount());
        ViewLess.$(this, R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = userNameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (userName.length() == 0) {
                    toast(getString(R.string.please_write_account));
                } else if (password.length() == 0) {
                    toast(getString(R.string.please_write_password));
                } else {
                    // Only the md5 of the trimmed password is sent, and the same hash is saved on
                    // success.
                    login(userName, EncodeLess.$md5(password));
                }
            }
        });
        ViewLess.$(this, R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });
        ViewLess.$(this, R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegister();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the login form, Back returns to the register form instead of closing; on the register
        // form it behaves normally.
        if (loginShown) {
            showRegister();
        } else {
            super.onBackPressed();
        }
    }

    private void register(final String sex, String age) {
        showLoadingDialog(getStringByIds(R.string.doing, R.string.regist));
        UserPowerManager.getInstance().register(spiceManager, new ResultCallback<Login>() {
            @Override
            public void onSuccess(Login result) {
                // The loading dialog stays open here; loadRegistConfig closes it on either result.
                loadRegistConfig(sex);
            }

            @Override
            public void onError(int code, String msg) {
                cancelLoadingDialog();
                toast(msg);
            }
        }, sex, age);
    }

    /**
     * The account exists now: without questions (or when they cannot be loaded) the user goes on
     * to the main screen, as BoyRegisterActivity does when its submit fails.
     */
    private void loadRegistConfig(final String sex) {
        UserPowerManager.getInstance().loadRegistConfig(spiceManager, new ResultCallback<RegisterBoy>() {
            @Override
            public void onSuccess(RegisterBoy model) {
                cancelLoadingDialog();
                // With an empty question list there is nothing to answer, so registration ends on
                // the main screen.
                if (model.getList().isEmpty()) {
                    gotoMain();
                    return;
                }
                // the voice step of women counts as one more step; BoyRegisterActivity's title adds one for a nickname
                UserSession.registerStep = 1;
                // Example: with 5 questions, a woman (sex "0") and an empty nickname gives 5 + 1 -
                // 0 = 6. A man ("1") with a nickname gives 5 + 0 - 1 = 4.
                UserSession.registerStepCount = model.getList().size() + ("1".equals(sex) ? 0 : 1)
                        - (TextUtils.isEmpty(model.getNickname()) ? 0 : 1);
                Intent intent = new Intent(RegisterActivity.this, BoyRegisterActivity.class);
                // Putting the model in an Intent extra requires RegisterBoy to be Serializable or
                // Parcelable.
                intent.putExtra("model", model);
                // This activity does not finish here; it stays underneath until FinishRegistEvent
                // arrives.
                startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {
                cancelLoadingDialog();
                gotoMain();
            }
        }, sex);
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("main", 1);
        startActivity(intent);
        // This screen is closed after MainActivity starts, so Back from the main screen does not
        // return to the register form.
        finish();
    }

    private void login(final String userName, final String md5Password) {
        showLoadingDialog(getStringByIds(R.string.doing, R.string.login));
        UserPowerManager.getInstance().validateUser(spiceManager, new ResultCallback<Login>() {
            @Override
            public void onSuccess(Login result) {
                cancelLoadingDialog();
                // The account and password hash are saved only after the server accepts them.
                UserSession.setAccount(userName);
                UserSession.setPassword(md5Password);
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                // With CLEAR_TOP, activities above an existing MainActivity in the task are
                // closed, and this activity also finishes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                cancelLoadingDialog();
                toast(msg);
            }
        }, userName, md5Password);
    }

    /**
     * Asks for the bound mobile number; the server sends the account's password to it.
     */
    private void findPassword() {
        final EditDialog dialog = new EditDialog(this);
        dialog.setDialogTitle(getString(R.string.back_password));
        dialog.getEditText().setHint(R.string.please_write_phone);
        dialog.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = dialog.getText().trim();
                // The number must be exactly 11 digits starting with 1, for example 13800000000.
                // Inner spaces or a +86 prefix fail the check.
                if (!mobile.matches("1\\d{10}")) {
                    toast(getString(R.string.please_write_right_phone));
                    return;
                }
                // The dialog closes only once the number passes, so a wrong number can be
                // corrected in place.
                dialog.dismiss();
                showLoadingDialog(getString(R.string.submiting));
                JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
                // The mobile number is carried in the URL; no POST parameters are set on this
                // request.
                request.setUrl(ApiUrls.findUserPwdUrl(mobile));
                spiceManager.execute(request, new RequestListener<StringJson>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        cancelLoadingDialog();
                        toast(getString(R.string.load_data_faiture));
                    }

                    @Override
                    public void onRequestSuccess(StringJson json) {
                        cancelLoadingDialog();
                        if (ApiUrls.isSuccess(json)) {
                            // The server's message is shown when present, otherwise a fixed
                            // Chinese text. A reply that fails isSuccess gets no toast here.
                            toast(TextUtils.isEmpty(json.getMessage()) ? "密码已发送到您的手机，请查收短信" : json.getMessage());
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * EventBus calls this method by its name and event type, which closes the register screen left
     * under BoyRegisterActivity.
     */
    public void onEvent(FinishRegistEvent event) {
        finish();
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
