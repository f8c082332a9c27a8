/*
 * Shows one image full screen with pinch zoom. onCreate reads the "image" extra, asks ApiUrls for
 * a thumbnail URL for the screen width, and loads it with ImageLoader while a progress bar is
 * visible. It then attaches a PhotoViewAttacher to the ImageView for zoom and pan.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图预览activity
 */
public class FullScreenImageViewActivity extends BaseActivity {

    private String imageUrl;
    private ImageView imageView;
    ProgressBar progressBar;
    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_view);
        imageUrl = getIntent().getStringExtra("image");
        imageView = ViewLess.$(this, R.id.image);
        progressBar = ViewLess.$(this, R.id.progress);

        // The display width in pixels from DisplayLess is passed as the target width of the
        // thumbnail.
        String imageloadUrl = ApiUrls.getThumbnailUrlDefault(imageUrl, DisplayLess.$width(this));

        ImageLoader.getInstance().displayImage(imageloadUrl, imageView, UserSession.getDisplayImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    // Hides the progress bar and shows the load-failure text.
                    toast(getResources().getString(R.string.imag_load_faiture));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progressBar != null) {
                    // The attacher is assigned only after displayImage returns, so a load that
                    // completes before then finds it null; otherwise update() makes it recompute
                    // its scaling for the new bitmap.
                    if (mAttacher != null)
                        mAttacher.update();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        });

        // Created after the load has been started, which is why the completion callback checks for
        // null before calling update().
        mAttacher = new PhotoViewAttacher(imageView);

    }

}
