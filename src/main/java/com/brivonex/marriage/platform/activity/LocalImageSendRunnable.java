/*
 * Runs on the UI thread to add the compressed image at thumbnailPath to the chat as a local
 * message through the activity.
 */
package com.brivonex.marriage.platform.activity;

class LocalImageSendRunnable implements Runnable {
    final ThumbnailThread owner;
    final String thumbnailPath;

    LocalImageSendRunnable(ThumbnailThread owner, String thumbnailPath) {
        this.owner = owner;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public void run() {
        owner.activity.sendChatImgForLocal(thumbnailPath);
    }
}
