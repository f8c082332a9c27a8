package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.BaseDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one entry of a list on a single wheel.
 */
public class SelectDialog extends BaseDialog {

    private TextView titleView;
    private WheelView wheel;
    private Button confirmButton;

    private List<String> items = new ArrayList<String>();

    public SelectDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select);

        titleView = (TextView) findViewById(R.id.title);
        wheel = (WheelView) findViewById(R.id.wheelview);
        confirmButton = (Button) findViewById(R.id.confim);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setPostText(String postText) {
        wheel.setPostText(postText);
    }

    /**
     * A null list shows an empty wheel.
     */
    public void setSelectItems(List<String> selectItems) {
        items = selectItems == null ? new ArrayList<String>() : selectItems;
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items.toArray(new String[items.size()])));
    }

    /**
     * Selects the entry equal to value. A value that is not in the list leaves the first entry.
     */
    public void setValue(String value) {
        int index = items.indexOf(value);
        wheel.setCurrentItem(index < 0 ? 0 : index);
    }

    /**
     * The selected entry, or null when the list is empty.
     */
    public String getValue() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(wheel.getCurrentItem());
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
