/*
 * Compresses the first selected image off the UI thread, then posts the resulting path back to the
 * UI thread for sending.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.image.ImageCompressor;

class ThumbnailThread extends Thread {

    final ChatActivity activity;

    ThumbnailThread(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // selectedPaths must hold at least one path, because only the first entry is read.
        String thumbnailPath = ImageCompressor.compress(
                activity.selectedPaths.get(0), 600
        );

        activity.runOnUiThread(new LocalImageSendRunnable(this, thumbnailPath));
    }
}
