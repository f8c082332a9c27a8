/*
 * Shows a two-wheel picker for a province and then a city within it. The province wheel lists
 * provinceNames. Each time it changes, onChanged resolves the entry of provinceKeys at the same
 * index to a string-array resource through ResourceLess and rebuilds the city wheel from that
 * array. getAddress joins the two selections into one string, and setAddress works backwards from
 * such a string by substring matching to position both wheels.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ResourceLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.BaseDialog;
import com.brivonex.marriage.platform.widget.wheel.WheelChangeListener;
import com.brivonex.marriage.platform.widget.wheel.WheelView;
import com.brivonex.marriage.platform.widget.wheel.adapters.ArrayWheelAdapter;

public class AddressDialog extends BaseDialog implements WheelChangeListener {

    private TextView titleView;
    private WheelView provinceWheel, cityWheel;
    private Button confirmButton;

    // Names of the city array resources, parallel to provinceNames
    private String[] provinceKeys = new String[]{"Beijing",
            "Shanghai", "Tianjin", "Chongqing", "Hebei", "Shanxi", "Neimenggu",
            "Liaoning", "Jilin", "Heilongjiang", "Jiangsu", "Zhejiang",
            "Anhui", "Fujian", "Jiangxi", "Shandong", "Henan", "Hubei",
            "Hunan", "Guangdong", "Guangxi", "Hainan", "Sichuan", "Guizhou",
            "Yunnan", "Xizang", "Shanx", "Gansu", "Ningxia", "Qinghai",
            "Xinjiang", "Xianggang", "Aomen", "Taiwan"};

    /**
     * Display names for the province wheel. Index i must line up with provinceKeys[i]; otherwise
     * the city wheel loads another province's cities and getAddress pairs a name with the wrong
     * list.
     */
    private String[] provinceNames = new String[]{"北京", "上海", "天津", "重庆",
            "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽",
            "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "四川",
            "贵州", "云南", "西藏", "陕西", "甘肃", "宁夏", "青海", "新疆", "香港", "澳门",
            "台湾"};

    public AddressDialog(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_select_addr);

        titleView = (TextView) findViewById(R.id.title);
        provinceWheel = (WheelView) findViewById(R.id.wheelview_province);
        cityWheel = (WheelView) findViewById(R.id.wheelview_city);
        confirmButton = (Button) findViewById(R.id.confim);
        // Only the province wheel is watched. Moving the city wheel needs no work because
        // getAddress reads its index when called.
        provinceWheel.addChangingListener(this);

        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), provinceNames));
        // The province wheel starts at index 0, Beijing, so the city wheel is filled directly from
        // R.array.Beijing to match provinceKeys[0] before any change event.
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), getContext().getResources().getStringArray(R.array.Beijing)));
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int id = provinceWheel.getCurrentItem();
        String key = provinceKeys[id];
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), getContext().getResources().getStringArray(
                ResourceLess.$id(getContext(), key, ResourceLess.TYPE.ARRAY))));
        // Returns to the first city so the old index cannot point past the end of a shorter city
        // list.
        cityWheel.setCurrentItem(0);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public String getAddress() {
        int id = provinceWheel.getCurrentItem();
        String key = provinceKeys[id];
        int cid = cityWheel.getCurrentItem();
        // The province name and the city entry are joined with no separator. The city array is
        // read again from resources using the same key, rather than taken from the wheel's
        // adapter.
        return provinceNames[id] + getContext().getResources().getStringArray(
                ResourceLess.$id(getContext(), key, ResourceLess.TYPE.ARRAY))[cid];
    }

    public void setAddress(String address) {
        if(!TextUtils.isEmpty(address)){

            // Stays at index 0, the first province, when no name occurs in address. Otherwise the
            // first name in array order that occurs wins.
            int pindex = 0;
            for(int i=0;i<provinceNames.length;i++){
                if(address.contains(provinceNames[i])){
                    pindex = i;
                    break;
                }
            }
            String key = provinceKeys[pindex];
            int cindex = 0;
            String[] cnames = getContext().getResources().getStringArray(ResourceLess.$id(getContext(), key, ResourceLess.TYPE.ARRAY));
            for(int i=0;i<cnames.length;i++){
                // Empty entries are skipped because String.contains("") is true for every string
                // and would match at once.
                if(!TextUtils.isEmpty(cnames[i])){
                    if(address.contains(cnames[i])){
                        cindex = i;
                        break;
                    }
                }
            }
            provinceWheel.setCurrentItem(pindex);
            cityWheel.setCurrentItem(cindex);
        }
    }
}
