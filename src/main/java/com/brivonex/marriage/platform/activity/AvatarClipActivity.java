/*
 * Shows a reduced copy of the image whose file path arrives in the intent, lets the user cut a
 * square from it, then compresses the cut and uploads it as the user's avatar through
 * AvatarUploader. Upload requests go through a SpiceManager that is started in onStart and stopped
 * in onStop, so an upload runs only while the screen is visible. The confirm handler shows the
 * loading dialog, then clips, compresses and uploads. The uploader's listener closes the dialog on
 * every failure; on final success it also reports back, returns RESULT_OK and finishes. The
 * activity owns the thumbnail bitmap and recycles it in onDestroy.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.image.ImageCompressor;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.AvatarUploader;
import com.brivonex.marriage.platform.storage.UploadListener;
import com.brivonex.marriage.platform.widget.clipimage.ClipSquareImageView;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

public class AvatarClipActivity extends BaseActivity {

    /**
     * Intent extra key for the image file path read in onCreate; the image is decoded from this
     * path once.
     */
    public static final String PATH = "path";
    public static final int FROM_MAIN = 0;
    public static final int FROM_CHAT = 1;
    /**
     * Intent extra key for the origin; when it is absent, onCreate falls back to FROM_MAIN, and
     * the value only chooses which success toast is shown.
     */
    public static final String FROM = "from";
    /**
     * Requests sent through this manager need it started, which happens in onStart.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    ClipSquareImageView clipSquareImageView;

    private Button confirmButton;

    private Button cancelButton;

    int from;

    private String imagePath;

    /**
     * Decoded once in onCreate and shown in the clip view; kept in a field so onDestroy can
     * recycle it.
     */
    private Bitmap thumbnailBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_clip);
        // The dialog must exist before the confirm handler runs, because the show and cancel
        // helpers do nothing while it is null.
        initLoadingDialog();

        imagePath = getIntent().getStringExtra(PATH);
        from = getIntent().getIntExtra(FROM, FROM_MAIN);

        clipSquareImageView = ViewLess.$(this, R.id.clipImageView);
        confirmButton = ViewLess.$(this, R.id.confirm);
        cancelButton = ViewLess.$(this, R.id.cancel);

        // The size passed is 300 dp converted to pixels for the current screen.
        thumbnailBitmap = ImageCompressor.decodeThumbnail(imagePath, DisplayLess.$dp2px(300.0F));

        clipSquareImageView.setImageBitmap(thumbnailBitmap);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("head_change_confirm");
                showLoadingDialog(getStringByIds(R.string.uploading_head) + "...");
                // The Handler belongs to the main thread, so the clip and compression run there
                // 100 ms later, after the dialog just shown has had a chance to draw.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = clipSquareImageView.clip();
                        // A null clip only closes the dialog, leaving the user on this screen to
                        // try again.
                        if (bitmap != null) {
                            String imageData = ImageCompressor.compress(bitmap);
                            uploadAvatar(imageData);
                        } else {
                            cancelLoadingDialog();
                        }
                        // The compressed string is all that uploadAvatar needs, so the cut bitmap
                        // is freed here whether or not the upload later succeeds.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }, 100);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("head_change_cancel");
                finish();
            }
        });
    }

    /**
     * The dialog is made non-cancelable so it stays up through the token, image-upload and update
     * stages. Each failure callback logs a failure event and closes the dialog but keeps the
     * screen open; only onImageUpdateSuccess finishes the activity.
     */
    final void uploadAvatar(String imageData) {

        loadingDialog.setCancelable(false);

        AvatarUploader.upload(spiceManager, imageData, new UploadListener() {
            @Override
            public void onTokenSuccess() {
                LogLess.$d("token success");
            }

            @Override
            public void onTokenFailure() {
                event("avatar_upload_day_result", "result", "failure");
                LogLess.$e("token failure");
                cancelLoadingDialog();
            }

            @Override
            public void onImageUploadSuccess() {
                LogLess.$d("image upload success");
            }

            @Override
            public void onImageUploadFailure() {
                event("avatar_upload_day_result", "result", "failure");
                LogLess.$e("image upload failure");
                cancelLoadingDialog();
            }

            @Override
            public void onImageUpdateSuccess() {
                event("avatar_upload_day_result", "result", "success");
                LogLess.$d("image update success");
                cancelLoadingDialog();
                // An origin value other than the two constants shows no toast but still finishes.
                if (from == FROM_CHAT) {
                    toast(getString(R.string.upload_head_success_go));
                } else if (from == FROM_MAIN) {
                    toast(getString(R.string.upload_head_success));
                }
                // Posted on the default bus so any subscriber can reload the user after the avatar
                // changes.
                EventBus.getDefault().post(new UpdateUserEvent());
                // A caller that started this screen for a result receives RESULT_OK with no data.
                setResult(RESULT_OK, null);
                finish();
            }

            @Override
            public void onImageUpdateFaulure(String error) {
                event("avatar_upload_day_result", "result", "failure");
                cancelLoadingDialog();
                LogLess.$e("image update failure:" + error);
            }
        }, true);
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        AudioPlayer.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps a thumbnail that is null or already recycled from being recycled again.
        if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
            thumbnailBitmap.recycle();
        }
    }
}
