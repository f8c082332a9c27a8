package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.BaseDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelChangeListener;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A height-range picker over 140 to 220 cm, giving "min-max". The max wheel only offers heights
 * above the chosen min.
 */
public class HeightDialog extends BaseDialog implements WheelChangeListener {

    private static final int MIN_HEIGHT = 140;
    private static final int MAX_HEIGHT = 220;

    private TextView titleView;
    private WheelView minWheel, maxWheel;
    private Button confirmButton;

    private List<String> minItems, maxItems;

    public HeightDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select_height);

        titleView = (TextView) findViewById(R.id.title);
        minWheel = (WheelView) findViewById(R.id.wheelview_min);
        maxWheel = (WheelView) findViewById(R.id.wheelview_max);
        confirmButton = (Button) findViewById(R.id.confim);

        minItems = new ArrayList<String>();
        for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
            minItems.add("" + i);
        }
        minWheel.setPostText("cm");
        maxWheel.setPostText("cm");
        minWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), minItems.toArray(new String[minItems.size()])));
        loadMaxItems();
        minWheel.addChangingListener(this);
    }

    /**
     * Fills the max wheel with the heights above the selected min; a min of MAX_HEIGHT leaves just
     * MAX_HEIGHT. The max wheel goes back to its first item.
     */
    private void loadMaxItems() {
        maxItems = new ArrayList<String>();
        for (int i = MIN_HEIGHT + minWheel.getCurrentItem() + 1; i <= MAX_HEIGHT; i++) {
            maxItems.add("" + i);
        }
        if (maxItems.isEmpty()) {
            maxItems.add("" + MAX_HEIGHT);
        }
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxItems.toArray(new String[maxItems.size()])));
        maxWheel.setCurrentItem(0);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        loadMaxItems();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    /**
     * Returns "min-max", the form setValue reads.
     */
    public String getValue() {
        return minItems.get(minWheel.getCurrentItem()) + "-" + maxItems.get(maxWheel.getCurrentItem());
    }

    /**
     * Reads "min-max", or one height used as both. Heights that are not offered fall back to the
     * first item; null or empty leaves the wheels as they are.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String min = value, max = value;
        if (value.indexOf("-") > -1) {
            min = value.split("-")[0];
            max = value.split("-").length > 1 ? value.split("-")[1] : "";
        }
        int minpos = minItems.indexOf(min.trim());
        // Setting the min reloads the max items through onChanged.
        minWheel.setCurrentItem(minpos < 0 ? 0 : minpos);
        int maxpos = maxItems.indexOf(max.trim());
        maxWheel.setCurrentItem(maxpos < 0 ? 0 : maxpos);
    }

    /**
     * An empty postText keeps the "cm" suffix.
     */
    public void setPostText(String postText) {
        if (!TextUtils.isEmpty(postText)) {
            minWheel.setPostText(postText);
            maxWheel.setPostText(postText);
        }
    }
}
