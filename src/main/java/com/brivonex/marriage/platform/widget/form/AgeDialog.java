/*
 * Picks an age range from two wheels listing ages 18 to 70, using the height dialog's layout. Only
 * the min wheel is listened to. Each change makes onChanged rebuild maxItems to start one year
 * above the chosen minimum, so the max wheel never offers a value at or below the min except at
 * 70. getAge reads both indexes from the current lists and returns "min-max". setAge parses that
 * form and restores both wheels with the listener detached.
 */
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

public class AgeDialog extends BaseDialog implements WheelChangeListener {

    private TextView titleView;
    private WheelView minWheel, maxWheel;
    private Button confirmButton;

    /**
     * minItems is fixed once built. maxItems is replaced on every min change and always backs the
     * max wheel, so an index from maxWheel must be looked up in it.
     */
    private List<String> minItems, maxItems;

    public AgeDialog(Context context) {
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
        minWheel.addChangingListener(this);
        initItems();
    }

    private void initItems() {
        minItems = new ArrayList<String>();
        maxItems = new ArrayList<String>();
        // Ages 18 through 70 make 53 entries, so list index i holds age i + 18.
        for (int i = 18; i < 71; i++) {
            minItems.add("" + i);
            maxItems.add("" + i);
        }
        // Default suffix shown after each number; setPostText can replace it.
        minWheel.setPostText("岁");
        maxWheel.setPostText("岁");
        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxItems.toArray(new String[maxItems.size()])));
        minWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), minItems.toArray(new String[minItems.size()])));
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Max ages start one above the selected min age
        int min = minWheel.getCurrentItem() + 18 + 1;
        // For example, min index 5 is age 23, so the max list becomes 24 through 70.
        maxItems = new ArrayList<String>();
        for (; min < 71; min++) {
            maxItems.add("" + min);
        }

        // Choosing 70 (index 52) starts the loop at 71 and adds nothing, so 70 is added alone to
        // keep the max wheel non-empty.
        if (maxItems.size() == 0) {
            maxItems.add("70");
        }

        maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxItems.toArray(new String[maxItems.size()])));
        maxWheel.setCurrentItem(0);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public String getAge() {
        int minIndex = minWheel.getCurrentItem();
        int maxIndex = maxWheel.getCurrentItem();
        // With min index 5 and max index 2 after that rebuild, this gives "23-26".
        return minItems.get(minIndex) + "-" + maxItems.get(maxIndex);
    }

    public void setAge(String value) {
        if(!TextUtils.isEmpty(value)){
            // A value without a dash uses the same string for both ends.
            String min = value, max = value;
            if(value.indexOf("-") > -1){
                min = value.split("-")[0];
                max = value.split("-")[1];
            }

            // Detaching the listener keeps onChanged from rebuilding maxItems and resetting the
            // max wheel to 0 while the positions below are set.
            minWheel.removeChangingListener(this);
            initItems();
            // A value not found in the lists leaves index 0, so an unknown minimum becomes 18.
            int minpos = 0, maxpos = 0;
            for (int i = 0; i < minItems.size(); i++) {
                if (minItems.get(i).equals(min)) {
                    minpos = i;
                    break;
                }
            }
            // Same rebuild as onChanged, but driven by the parsed minpos, because the min wheel
            // has not been moved yet.
            int dmin = minpos + 18 + 1;
            maxItems = new ArrayList<String>();
            for (; dmin < 71; dmin++) {
                maxItems.add("" + dmin);
            }
            if (maxItems.size() == 0) {
                maxItems.add("70");
            }
            maxWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), maxItems.toArray(new String[maxItems.size()])));
            for (int i = 0; i < maxItems.size(); i++) {
                if (maxItems.get(i).equals(max)) {
                    maxpos = i;
                    break;
                }
            }

            minWheel.setCurrentItem(minpos);
            maxWheel.setCurrentItem(maxpos);
            minWheel.addChangingListener(this);
        }
    }

    public void setPostText(String postText){
        // An empty suffix is ignored, so the default set in initItems stays.
        if(!TextUtils.isEmpty(postText)){
            minWheel.setPostText(postText);
            maxWheel.setPostText(postText);
        }
    }
}
