/*
 * A form row that shows a title, an optional icon and the current value, configured from FormView
 * styleable attributes. Tapping the content area hands control to FieldClickListener, which opens
 * a dialog chosen by type and uses the package-private fields as its settings. setFormValue stores
 * the value and formats the displayed text, adding postText except for the default value.
 * setSelectItems keeps a copy and may prepend UNLIMITED_VALUE.
 */
package com.brivonex.marriage.platform.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.widget.OpenVipDialog;

import java.util.ArrayList;
import java.util.List;

public class FormView extends RelativeLayout {

    /**
     * Values for the form_type attribute; FieldClickListener picks the dialog by comparing type
     * against these.
     */
    public static String TYPE_EDIT = "edit";
    public static String TYPE_SELECT = "select";
    public static String TYPE_HEIGHT = "height";
    public static String TYPE_ADDR = "addr";
    public static String TYPE_AGE = "age";

    /**
     * Prepended to the select list by setSelectItems when form_valuenone is true.
     */
    public static String UNLIMITED_VALUE = "不限";

    String type;
    String title;
    String value;
    String pattern;
    String patternTip;
    Integer lengthMin;
    Integer lengthMax;
    Boolean vip;

    private String defaultValue;
    private Boolean divider;
    private Boolean valueNone;

    private Drawable icon;

    String postText;
    private RelativeLayout contentView;
    private TextView titleView;
    private TextView valueView;
    private View dividerView;

    List<String> selectItems;

    OnChangedListener listener;

    public FormView(Context context) {
        super(context);
        init(null, 0);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // Defaults apply when an attribute is absent: divider true, lengthMin 0, lengthMax 1000,
        // vip and valueNone false.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FormView, defStyle, 0);

        type = a.getString(R.styleable.FormView_form_type);
        title = a.getString(R.styleable.FormView_form_title);
        icon = a.getDrawable(R.styleable.FormView_form_icon);
        value = a.getString(R.styleable.FormView_form_value);
        defaultValue = a.getString(R.styleable.FormView_form_default);
        divider = a.getBoolean(R.styleable.FormView_form_divider, true);
        lengthMin = a.getInteger(R.styleable.FormView_form_length_min, 0);
        lengthMax = a.getInteger(R.styleable.FormView_form_length_max, 1000);
        pattern = a.getString(R.styleable.FormView_form_pattern);
        patternTip = a.getString(R.styleable.FormView_form_pattern_tip);
        vip = a.getBoolean(R.styleable.FormView_form_vip, false);
        valueNone = a.getBoolean(R.styleable.FormView_form_valuenone, false);
        postText = a.getString(R.styleable.FormView_form_post_text);

        // Recycled only after all reads, since the TypedArray must not be used after recycle.
        a.recycle();

        // Attaching to this makes the inflated children part of this view, so the lookups below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_form_select_view, this, true);
        contentView = ViewLess.$(this, R.id.form_content);
        titleView = ViewLess.$(this, R.id.form_title);
        valueView = ViewLess.$(this, R.id.form_value);
        dividerView = ViewLess.$(this, R.id.form_divider);

        titleView.setText(title);

        if(icon != null){
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        // Only the content area takes taps, not the whole row.
        contentView.setOnClickListener(new FieldClickListener(this));

        dividerView.setVisibility(divider ? View.VISIBLE : View.GONE);

        // Starts from form_default, which replaces any value read from form_value. Null or empty
        // clears the displayed text.
        setFormValue(defaultValue);

    }

    public String getFormValue() {
        return value;
    }

    public void setFormValue(String value) {
        this.value = value;
        // For example, with postText "cm" the value "170" shows "170cm", but a value equal to
        // defaultValue shows without the suffix.
        if (TextUtils.isEmpty(value)) {
            valueView.setText("");
        } else if (!TextUtils.isEmpty(postText)) { //有后缀
            if(!TextUtils.isEmpty(defaultValue) && defaultValue.equals(value)){ //选 默认 未知
                valueView.setText(value);
            }else {
                valueView.setText(value + postText);
            }
        } else {
            valueView.setText(value);
        }
    }

    public List<String> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<String> selectItems) {
        // Copying leaves the caller's list unchanged when UNLIMITED_VALUE is inserted. A null
        // argument becomes an empty list, so after this call selectItems is never null.
        this.selectItems = copyItems(selectItems);
        if(valueNone){
            this.selectItems.add(0,UNLIMITED_VALUE);
        }
    }

    public List<String> copyItems(List<String> selectItems){
        List<String> list = new ArrayList<String>();
        if(selectItems != null){
            for(String item: selectItems){
                list.add(item);
            }
        }
        return list;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the membership prompt with the given message; FieldClickListener calls this in place
     * of opening an editor.
     */
    void showOptionDialog(String message){
        final OpenVipDialog dialog = new OpenVipDialog(getContext());
        dialog.setMessage(message);
        dialog.setConfirmListener(new OptionDialogListener(this,dialog));
        dialog.setOnCancelListener(new OptionCancelListener(this));
        dialog.show();
    }
}
