/*
 * Opens an image picker when the avatar control in a chat row is tapped. Which screen opens
 * depends on AppConfig.useMeImage, read at the moment of the click, and the adapter's activity
 * serves as both the context and the launcher.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.marriage.platform.api.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class ChatAvatarPickClickListener implements View.OnClickListener {
    final ChatRowsAdapter rows;

    ChatAvatarPickClickListener(ChatRowsAdapter rows) {
        this.rows = rows;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // MeImageActivity is started without expecting a result. The other branch uses
        // startActivityForResult with request code 7856, so the activity's result handling has to
        // check for that same code to receive the picked image.
        if(AppConfig.useMeImage) {
            intent = new Intent(this.rows.activity, MeImageActivity.class);
            this.rows.activity.startActivity(intent);
        } else {
            intent = new Intent(this.rows.activity, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            intent.putExtra("select_count_mode", 0);
            this.rows.activity.startActivityForResult(intent, 7856);
        }

    }
}
