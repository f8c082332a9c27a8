/*
 * Confirmation dialog for sending a present. It inflates its layout, attaches the cancel and
 * confirm buttons to their listener classes, and stores the present and recipient values that the
 * confirm listener reads when clicked. Callers construct it and call the setters before showing
 * it. The name, image and price setters also update views on screen, while the id and recipient
 * setters only store values.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.octo.android.robospice.SpiceManager;

public class BuyPresentDialog extends BaseDialog {

    private SpiceManager spiceManager;

    private TextView titleView;
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * These are package-private so BuyPresentConfirmListener can read them directly. Each stays
     * null until its setter is called.
     */
    String presentId;
    String presentName;
    String presentImg;
    String toUserId;
    String toUserImg;
    String toUserName;

    public BuyPresentDialog(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        // This must run before setContentView, because Android rejects window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buy_present);

        titleView = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.name);
        priceView = (TextView) findViewById(R.id.price);
        cancelButton = (Button) findViewById(R.id.cancel);
        confirmButton = (Button) findViewById(R.id.confim);

        cancelButton.setOnClickListener(new BuyPresentCancelListener(this));
        confirmButton.setOnClickListener(new BuyPresentConfirmListener(this));
    }

    public void setSpiceManager(SpiceManager spiceManager) {
        this.spiceManager = spiceManager;
    }
    public void setPresentName(String name) {
        this.presentName = name;
        nameView.setText(name);
    }
    public void setPresentImg(String img) {
        this.presentImg = img;

        // 设置礼物图标
        String presentThumbnailPath = ApiUrls.manageUrl + img;
        // The stored image path is appended to ApiUrls.manageUrl to build the thumbnail address,
        // which is loaded into the image view at 80dp.
        ApiUrls.displayThumbnailWithOptions(presentThumbnailPath, imageView, DisplayLess.$dp2px(80), UserSession.getImageOptions());
    }
    /**
     * The price is only displayed. It is neither stored on the dialog nor copied into the send
     * event.
     */
    public void setPrice(String price) {
        priceView.setText(price);
    }
    public void setPresentId(String presentId){this.presentId = presentId;}
    public void setToUserId(String toUserId){this.toUserId= toUserId;}
    public void setToUserImg(String toUserImg){this.toUserImg= toUserImg;}
    public void setToUserName(String toUserName){this.toUserName= toUserName;}
}
