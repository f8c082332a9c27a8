/*
 * Shows the volume image for one level on the dialog, found by name among mipmap resources. For
 * example, level 3 looks up dialog_recording_voice_level3.
 */
package com.brivonex.marriage.platform.widget;

import com.jayfeng.lesscode.core.ResourceLess;

class VoiceLevelRunnable implements Runnable {

    final RecordingDialog dialog;
    final int level;

    VoiceLevelRunnable(RecordingDialog dialog, int level) {
        this.dialog = dialog;
        this.level = level;
    }

    @Override
    public void run() {
        int id = ResourceLess.$id(dialog.getContext(), "dialog_recording_voice_level" + level, ResourceLess.TYPE.MIPMAP);

        dialog.volumeView.setImageResource(id);
    }
}
