package com.brivonex.marriage.platform.video;

import com.brivonex.marriage.platform.api.UserSession;

import java.io.File;

/** A recording: the file name in the cache folder "video", and its duration once known. */
public class VideoFile {

    private final String name;
    private long durationMs;

    public VideoFile(String name) {
        this.name = name;
    }

    public String getFullPath() {
        File dir = new File(UserSession.getContext().getCacheDir(), "video");
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }
}
