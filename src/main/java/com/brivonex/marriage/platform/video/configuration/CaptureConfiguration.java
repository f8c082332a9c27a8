/*
 * Builds immutable recording limits from a resolution, a quality, seconds and megabytes,
 * converting them once to pixels, bits per second, milliseconds and bytes; the Parcelable part
 * carries the converted values through a Parcel.
 */
package com.brivonex.marriage.platform.video.configuration;

import android.os.Parcel;
import android.os.Parcelable;

/** What a recording may be: frame size, bit rate, longest duration and largest file. */
public class CaptureConfiguration implements Parcelable {

    private final int videoWidth;
    private final int videoHeight;
    private final int videoBitrate;
    private final int maxDurationMs;
    private final long maxFileSizeBytes;

    public CaptureConfiguration(VideoResolution resolution, VideoQuality quality, int maxDurationSecs, int maxFileSizeMb) {
        // Bit rate is width x height x bitsPerPixel, e.g. 640 x 480 at 2 gives 614400; 10 MB
        // becomes 10485760 bytes, the long factors keeping that product in long.
        this(resolution.width, resolution.height, resolution.width * resolution.height * quality.bitsPerPixel,
                maxDurationSecs * 1000, maxFileSizeMb * 1024L * 1024L);
    }

    /**
     * Also used by CREATOR, so a parcelled copy restores the converted values without recomputing
     * them.
     */
    private CaptureConfiguration(int videoWidth, int videoHeight, int videoBitrate, int maxDurationMs, long maxFileSizeBytes) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBitrate = videoBitrate;
        this.maxDurationMs = maxDurationMs;
        this.maxFileSizeBytes = maxFileSizeBytes;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * Milliseconds, not seconds.
     */
    public int getMaxCaptureDuration() {
        return maxDurationMs;
    }

    public long getMaxCaptureFileSize() {
        return maxFileSizeBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel.
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(videoBitrate);
        dest.writeInt(maxDurationMs);
        dest.writeLong(maxFileSizeBytes);
    }

    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads come back in the written order:
            // width, height, bit rate, duration, size.
            return new CaptureConfiguration(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readLong());
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };
}
