package com.brivonex.marriage.platform.video.configuration;

/** Video bit rate, as bits per pixel of one frame (per second). */
public enum VideoQuality {
    LOW(1), MEDIUM(2);

    final int bitsPerPixel;

    VideoQuality(int bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
    }
}
