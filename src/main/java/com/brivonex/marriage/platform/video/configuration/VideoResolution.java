package com.brivonex.marriage.platform.video.configuration;

/** Frame sizes of a recording (landscape numbers; the camera's orientation hint turns the file). */
public enum VideoResolution {
    RES_480P(640, 480);

    final int width;
    final int height;

    VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
