package com.brivonex.marriage.platform.video.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/** One android.hardware.Camera for a portrait screen: open by facing, preview, record sizes. */
public class CameraWrapper {

    private Camera camera;
    private final Camera.CameraInfo info = new Camera.CameraInfo();

    /** Opens the camera with the facing (Camera.CameraInfo.facing), else the first one. */
    public void openCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        int id = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        Camera.getCameraInfo(id, info);
        camera = Camera.open(id);
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        camera.setDisplayOrientation(front ? (360 - info.orientation) % 360 : info.orientation);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /** The rotation to write into a recording so that it plays upright. */
    public int getOrientationHint() {
        return info.orientation;
    }

    /** The supported video size nearest to width x height. */
    public int[] getSupportedSize(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        int[] best = {width, height};
        int bestDistance = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int distance = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[]{size.width, size.height};
                }
            }
        }
        return best;
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
