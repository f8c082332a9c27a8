/*
 * Lets the user pick one photo and submit it for avatar verification. The button opens
 * MultiImageSelectorActivity, and onActivityResult previews the chosen file. requestTokenAndUpload
 * then asks the server for an upload token and hands the reply to UploadTokenListener, which
 * uploads the file through the Qiniu SDK, stores the returned key in imgkey and calls submitData.
 * submitData sends that key to the auth endpoint and, on code 200, posts UpdateAuthEvent so
 * CertificationActivity refreshes, then closes. The submit button is disabled on tap and
 * re-enabled by the failure callbacks and by a cancelled pick.
 */
package com.brivonex.marriage.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import de.greenrobot.event.EventBus;

/**
 * //头像认证
 */
public class CertificationHeaderPhotoActivity extends BaseActivity {

    /**
     * Request code used for the picker launch.
     */
    private static final int ALBUM_REQUEST_CODE = 8333;
    private ImageView headerphoto_imgv;
    private String selectedPath;
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    /**
     * Package-private so UploadTokenListener can re-enable it after a failed token request or
     * upload.
     */
    Button submit_butn;
    /**
     * Set by UploadTokenListener from the upload response's "key" field just before it calls
     * submitData, which reads it.
     */
    String imgkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cercification_headerphoto);
        initLoadingDialog();
        initHeaderView(
                getResources().getString(R.string.avatar_certification), true);
        initView();
    }

    private void initView() {
        headerphoto_imgv = ViewLess.$(this, R.id.headerphoto_imgv);
        submit_butn = ViewLess.$(this, R.id.submit_butn);
        submit_butn.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Stays disabled until the flow ends, which keeps a double tap from launching the
                // picker twice.
                v.setEnabled(false);
                Intent intent = new Intent(CertificationHeaderPhotoActivity.this, MultiImageSelectorActivity.class);
                // The picker extras ask for at most one image.
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
            }
        });
    }

    final void submitData() {
        final JsonRequest<StringJson> jsonRequest = new JsonRequest<>(StringJson.class);
        // The auth URL builder takes three values; this screen leaves the first two empty and
        // fills only the image key, while the ID screen fills the first two and leaves the key
        // empty.
        jsonRequest.setUrl(ApiUrls.setUserAuthUrl("", "", imgkey));
        spiceManager.execute(jsonRequest, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(CertificationHeaderPhotoActivity.this, getResources().getString(R.string.submit_faiture));
                spiceException.printStackTrace();
                // The dialog opened in requestTokenAndUpload stays up through the upload and is
                // dismissed here or in the success callback.
                cancelLoadingDialog();
                submit_butn.setEnabled(true);
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                cancelLoadingDialog();
                if (stringJson != null && stringJson.getCode() == 200) {
                    // Posted before finish so the still-registered CertificationActivity
                    // re-fetches its statuses.
                    EventBus.getDefault().post(new UpdateAuthEvent());
                    ToastLess.$(CertificationHeaderPhotoActivity.this, getResources().getString(R.string.upload_imag_reviewging));
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastLess.$(CertificationHeaderPhotoActivity.this, getResources().getString(R.string.submit_faiture));
                    submit_butn.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the picker, re-enables the
        // button so the user can try again.
        if (resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            selectedPath = paths.get(0);
            if (selectedPath != null && selectedPath.length() > 1) {
                ImageLoader.getInstance().displayImage("file://" + selectedPath, headerphoto_imgv);
                requestTokenAndUpload(selectedPath);
            }
        } else {
            submit_butn.setEnabled(true);
        }
    }

    private void requestTokenAndUpload(String picPath) {
        // This dialog stays visible across the token fetch, the upload and the submit, and is
        // cancelled by UploadTokenListener or by submitData's callbacks.
        showLoadingDialog(getResources().getString(R.string.upload_imag_ing));
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(ApiUrls.getQiniuUploadTokenUrl("muai-image"));
        // The listener captures this activity and the path, so the upload can continue once the
        // token arrives.
        spiceManager.execute(request, new UploadTokenListener(this, picPath));
    }

    @Override
    public void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }
}
