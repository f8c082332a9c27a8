/*
 * Holds one present cell inflated from a layout. It exposes the root view for a parent to add,
 * plus two setters that fill the cell: one loads a blurred 60dp thumbnail from ApiUrls.manageUrl
 * plus the given path, and the other shows a count behind a fixed prefix character.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;

public class PresentItemHolder {
    private Context context;
    private View itemView;
    private ImageView photoView;
    private TextView numView;
    private boolean visible = true;

    public PresentItemHolder(Context context) {
        this.context = context;

        // The cell is inflated with a null parent, so the caller must add getView() to a container
        // itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.activity_profile_present_item, null);

        photoView = (ImageView) itemView.findViewById(R.id.item_photo);
        numView = (TextView) itemView.findViewById(R.id.item_num);
    }

    public View getView() {
        return itemView;
    }

    // 加载礼物图片
    public void loadPhoto(String giftImg){
        ApiUrls.displayBlurThumbnail(ApiUrls.manageUrl +giftImg, photoView, DisplayLess.$dp2px(60), UserSession.getImageOptions());
    }

    public void setNum(String num) {
        numView.setText("\u00d7"+num);
    }
}
