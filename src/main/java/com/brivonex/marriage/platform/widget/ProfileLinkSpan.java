/*
 * Clickable span for ClickableTextView that draws its text in the app's primary color without an
 * underline. When clicked, it opens a screen chosen by which fixed phrase its text contains. The
 * phrases are tested in order and the first match wins; empty text, or text matching none of them,
 * does nothing. The first phrase opens either the image screen or a multi-image picker, depending
 * on AppConfig.hasAvatar.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.AccountActivity;
import com.brivonex.marriage.platform.activity.BaseActivity;
import com.brivonex.marriage.platform.activity.CertificationPhoneActivity;
import com.brivonex.marriage.platform.activity.MeEditActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.api.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class ProfileLinkSpan extends ClickableSpan {
    final ClickableTextView view;
    private String text;

    public ProfileLinkSpan(ClickableTextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(view.getContext().getResources().getColor(R.color.global_primary_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if(!TextUtils.isEmpty(text)) {
            // contains matches the phrase anywhere in the text, so longer link text still routes
            // to the same screen.
            if(text.contains("\u4e0a\u4f20\u5934\u50cf")) {
                // 跳转到头像界面
                if (AppConfig.hasAvatar) {
                    Intent intent = new Intent(view.getContext(), MeImageActivity.class);
                    view.getContext().startActivity(intent);
                } else {
                    // The picker is started for a result under request code 7856. The span's
                    // context must be a BaseActivity here, otherwise the cast throws
                    // ClassCastException.
                    Intent intent = new Intent(view.getContext(), MultiImageSelectorActivity.class);
                    // 是否显示拍摄图片
                    intent.putExtra("show_camera", true);
                    // 选择模式
                    intent.putExtra("select_count_mode", 0);
                    ((BaseActivity)view.getContext()).startActivityForResult(intent, 7856);
                }

            } else if(text.contains("\u5b8c\u5584\u8d44\u6599")) {
                Intent intent = new Intent(view.getContext(), MeEditActivity.class);
                view.getContext().startActivity(intent);
            } else if(text.contains("\u8bbe\u7f6e\u5e10\u53f7")) {
                Intent intent = new Intent(view.getContext(), AccountActivity.class);
                view.getContext().startActivity(intent);
            } else if(text.contains("\u9a8c\u8bc1\u624b\u673a")) {
                Intent intent = new Intent(view.getContext(), CertificationPhoneActivity.class);
                view.getContext().startActivity(intent);
            }
        }
    }
}
