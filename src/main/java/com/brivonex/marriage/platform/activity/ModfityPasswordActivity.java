/*
 * Changes the signed-in user's password. submit checks the old password, the new one and its
 * repeat. requestAlterPassword then posts the md5 hashes of both through the activity's RoboSpice
 * SpiceManager. The manager is started in onStart and asked to stop in onStop. On a successful
 * reply, the new hash replaces the one kept in UserSession and the screen closes. A failed request
 * shows a save-failure toast.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jayfeng.lesscode.core.EncodeLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.EyeEditTexvView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.HashMap;

/**
 * 修改密码: the old and the new password (6-16 characters, typed twice), sent as md5. The extra
 * "user_name" shows the account being changed.
 */
public class ModfityPasswordActivity extends BaseActivity {

    /**
     * This manager belongs to this activity alone: it is started in onStart and asked to stop in
     * onStop.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    private EditText oldPasswordEdit;
    private EyeEditTexvView passwordEdit;
    private EditText repasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modtify_password);
        initHeaderView(R.string.change_password, true);
        initLoadingDialog();

        TextView accountView = ViewLess.$(this, R.id.myaccount_texv);
        String userName = getIntent().getStringExtra("user_name");
        // A null or empty user_name extra hides the account row rather than showing it blank.
        if (TextUtils.isEmpty(userName)) {
            accountView.setVisibility(View.GONE);
        } else {
            accountView.setText(userName);
        }
        oldPasswordEdit = ViewLess.$(this, R.id.oldpassword_edit);
        passwordEdit = ViewLess.$(this, R.id.password_edit);
        repasswordEdit = ViewLess.$(this, R.id.repassword_edit);
        ViewLess.$(this, R.id.submit_butn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Both values are trimmed first. Surrounding spaces therefore count neither toward the
        // 6-16 range nor in the hash.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // The checks run in a fixed order and only the first one that fails is toasted. The order
        // is: old empty, old under 6, old over 16, the same three for the new password, then a
        // mismatch with the repeat field. For example, an old password of "12345" stops at too
        // short, even if the new one is also wrong.
        if (oldPassword.length() == 0) {
            toast(getString(R.string.please_write_old_password));
        } else if (oldPassword.length() < 6) {
            toast(getString(R.string.old_password_tooshort));
        } else if (oldPassword.length() > 16) {
            toast(getString(R.string.old_password_toolong));
        } else if (password.length() == 0) {
            toast(getString(R.string.please_write_password));
        } else if (password.length() < 6) {
            toast(getString(R.string.password_tooshort));
        } else if (password.length() > 16) {
            toast(getString(R.string.password_toolong));
        } else if (!password.equals(repasswordEdit.getText().toString().trim())) {
            toast(getString(R.string.password_inconsistent));
        } else {
            // The new hash comes first and the old one second, matching requestAlterPassword's
            // parameters; swapped, each hash would go under the other's key.
            requestAlterPassword(EncodeLess.$md5(password), EncodeLess.$md5(oldPassword));
        }
    }

    /**
     * newMd5 is final because the success callback stores it after the request returns.
     */
    private void requestAlterPassword(final String newMd5, String oldMd5) {
        showLoadingDialog(getString(R.string.submiting));
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.alterUserPwdUrl());
        HashMap<String, String> params = new HashMap<>();
        params.put("new_user_pwd", newMd5);
        params.put("old_user_pwd", oldMd5);
        request.setPostParameters(params);
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                cancelLoadingDialog();
                toast(getString(R.string.save_faiture));
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                // The dialog is closed before the result is checked, so it closes whatever the
                // server answered.
                cancelLoadingDialog();
                // a wrong old password comes back as 501 and its message is shown
                if (ApiUrls.isSuccess(json)) {
                    // The md5 hash is stored, the same form that RegisterActivity's login saves
                    // with setPassword.
                    UserSession.setPassword(newMd5);
                    toast(getStringByIds(R.string.change_password, R.string.success));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // The manager starts before super.onStart, and onStop asks it to stop before super.onStop.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // shouldStop is called only on a manager that actually started.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }
}
