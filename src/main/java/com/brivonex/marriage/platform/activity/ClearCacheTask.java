/*
 * Clears the audio cache off the UI thread, then switches back to the UI thread to close the
 * loading dialog that SettingActivity.clearCache opened and to toast success or failure.
 */
package com.brivonex.marriage.platform.activity;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioCache;

class ClearCacheTask extends Thread {
  private final SettingActivity activity;
  
  ClearCacheTask(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    super.run();
    final boolean cleared = AudioCache.clearAll(activity.getApplicationContext());
    // Dialog and toast calls must run on the UI thread, so the result is handed over through
    // runOnUiThread.
    activity.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          activity.cancelLoadingDialog();
          if (cleared) {
            activity.toast(activity.getStringByIds(R.string.clear_cache, R.string.success));
          } else {
            activity.toast(activity.getStringByIds(R.string.clear_cache, R.string.faiture));
          }
        }
    });
  }

}
