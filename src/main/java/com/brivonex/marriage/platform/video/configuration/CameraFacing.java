package com.brivonex.marriage.platform.video.configuration;

import android.hardware.Camera;

/** The camera the capture screen uses, as Camera.CameraInfo.facing; kept across its reloads. */
public class CameraFacing {

    public static int current = Camera.CameraInfo.CAMERA_FACING_FRONT;
}
