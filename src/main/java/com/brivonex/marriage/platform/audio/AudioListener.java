package com.brivonex.marriage.platform.audio;

/** Progress of an AudioCache download; all but onStart arrive on the download thread. */
public interface AudioListener {

    void onStart();

    void onDownloading(int percent);

    void onFinished();

    void onError(String error);
}
