/*
 * A FrameLayout that inflates the me_video_capture_view layout into itself and exposes the holder
 * of its preview SurfaceView for a camera preview to draw on.
 */
package com.brivonex.marriage.platform.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.brivonex.marriage.platform.R;

/** The capture area: camera preview and thumbnail above the record controls (me_video_capture_view). */
public class VideoCaptureView extends FrameLayout {

    private SurfaceView previewView;

    public VideoCaptureView(Context context) {
        super(context);
        init(context);
    }

    public VideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so previewView is set however the view is built. The layout
     * must contain a SurfaceView with the id videocapture_preview_sv.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.me_video_capture_view, this);
        previewView = (SurfaceView) findViewById(R.id.videocapture_preview_sv);
    }

    public SurfaceHolder getPreviewSurfaceHolder() {
        return previewView.getHolder();
    }
}
