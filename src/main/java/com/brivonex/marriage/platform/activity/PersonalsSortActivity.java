/*
 * Shows a ranking screen with two pager tabs, kept in step with two radio buttons, plus a header
 * card about the current user's own personals entry. On creation it requests that entry and the
 * notice list through one SpiceManager, which onStart starts and onStop stops. The notice list is
 * not shown here; it is handed to other subscribers as an UpdateNewPersonals event.
 * setPersonalsEvent rewires the header's buttons depending on whether the entry has a ranking
 * number. A successful top-of-list purchase posts UpdatePersonals, which this activity also
 * receives and answers by repeating both requests.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.PersonalsPagerAdapter;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.event.UpdatePersonals;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.manager.PersonalsRequestManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataListJson;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsListJson;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

/**
 * 排行
 * Personals sort
 */
public class PersonalsSortActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These tab constants double as ViewPager page positions; onPageSelected and onCheckedChanged
     * translate between them and the radio buttons, so they must follow the page order the adapter
     * supplies.
     */
    public static final int TAB_BOYS=0;
    public static final int TAB_GIRLS=1;

    RelativeLayout mypersonals;
    Button editmypersonals;
    TextView mysort_title,mysort;
    Button seduce;
    private ViewPager viewPager;
    RadioButton boys_btn;
    RadioButton girls_btn;
    private ImageView left;

    /**
     * Shared by every request on this screen, including the top-of-list purchase, so requests only
     * run between onStart and onStop.
     */
    public SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    /**
     * Kept in a field so the confirm listener built inside setPersonalsEvent can dismiss it; each
     * click on seduce replaces it with a new dialog.
     */
    OpenVipDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personals_sort);

        mypersonals= ViewLess.$(this, R.id.mypersonals);
        viewPager=ViewLess.$(this, R.id.viewpager);
        boys_btn=ViewLess.$(this, R.id.boys_btn);
        girls_btn=ViewLess.$(this, R.id.girls_btn);
        left=ViewLess.$(this, R.id.left);
        
        left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        // Both buttons share one listener, which acts only for the button that becomes checked, so
        // the other button losing its check does not move the pager.
        boys_btn.setOnCheckedChangeListener(this);
        girls_btn.setOnCheckedChangeListener(this);
        // initView looks up the header views that the getMyPersonals callbacks later write to.
        initView();
        getMyPersonals();
        requestNetworkData();
        // Subscribes onEvent to UpdatePersonals; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    private void initView(){
        viewPager.setAdapter(new PersonalsPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the matching button fires onCheckedChanged, which calls setCurrentItem
                // on the page already shown, so tabs and buttons stay consistent whichever one the
                // user touches.
                if(position==TAB_BOYS){
                    boys_btn.setChecked(true);
                }else if(position==TAB_GIRLS){
                    girls_btn.setChecked(true);
                }
            }
        });

        editmypersonals= ViewLess.$(this, R.id.editmypersonals);
        mysort_title= ViewLess.$(this, R.id.mysort_title);
        seduce=ViewLess.$(this, R.id.seduce);
        mysort= ViewLess.$(this, R.id.mysort);

    }

    @Override
    public void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
        // Ignores the callback for the button being unchecked, so each switch moves the pager
        // once.
        if(isCheck==true){
            int id = buttonView.getId();
            if (id == R.id.boys_btn) {
                viewPager.setCurrentItem(TAB_BOYS);
            } else if (id == R.id.girls_btn) {
                viewPager.setCurrentItem(TAB_GIRLS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 查自己的征婚信息
     * check my my classic information
     */
    private void getMyPersonals(){
        PersonalsRequestManager.getInstance().requestMyPersonals(spiceManager, new ResultCallback<Personals>() {
            @Override
            public void onError(int code, String message) {
                // Passing null wires only the publish route on editmypersonals, the same as when
                // the user has no entry.
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.load_data_faiture));
                cancelLoadingDialog();
                setPersonalsEvent(null);
            }

            @Override
            public void onSuccess(Personals personals) {
                // A missing entry, or one with no ranking number, gets a prompt to publish, and
                // the rank and seduce views are hidden. Otherwise the rank text is built as prefix
                // + number + suffix; for example, number 5 gives the no_ string, then "5", then
                // the rankings string.
                if(personals ==null||personals.getNumber()==null){
                    mysort.setVisibility(View.GONE);
                    mysort_title.setText(getStringByIds(R.string.youhavenot,R.string.personals));
                    mysort_title.setTextSize(15);
                    mysort_title.setBackgroundDrawable(null);
                    mysort_title.setTextColor(getResources().getColorStateList(R.color.global_primary_text_color));
                    seduce.setVisibility(View.GONE);
                    editmypersonals.setText(getStringByIds(R.string.immediately, R.string.publish));
                }else{
                    mysort.setText(getStringByIds(R.string.no_) + personals.getNumber() + getStringByIds(R.string.rankings));
                    mysort.setVisibility(View.VISIBLE);
                    seduce.setVisibility(View.VISIBLE);
                    mysort_title.setText(getStringByIds(R.string.mysort));
                    mysort_title.setTextSize(10);
                    mysort_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_btn_solid_black));
                    mysort_title.setTextColor(getResources().getColorStateList(R.color.text_white));
                    editmypersonals.setText(getStringByIds(R.string.lookover, R.string.tab_me_text));
                }
                // The header card is made visible only here; on error its visibility is left as it
                // was.
                mypersonals.setVisibility(View.VISIBLE);
                cancelLoadingDialog();
                // Click routes are wired after the labels are set, using the same test, so each
                // button's text matches where it leads.
                setPersonalsEvent(personals);
            }
        });
    }


    /**
     * 个人档案跳转对应事件处理
     * Jump to the corresponding event processing personal archives
     */
    final void setPersonalsEvent(Personals personals){
        // Uses the same null and number test as onSuccess. A ranked entry gets the top-of-list
        // purchase on seduce and a link to view the entry; anything else gets only a link to
        // publish one.
        if(personals !=null&&personals.getNumber()!=null){
            seduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When UserSession.hasSufficientFunds(20) is true, a confirmation dialog
                    // appears and only its confirm button calls brushList. Otherwise the recharge
                    // dialog opens the privilege page in a WebView.
                    if(UserSession.hasSufficientFunds(20)){
                        dialog=new OpenVipDialog(PersonalsSortActivity.this);
                        dialog.setTitle(getStringByIds(R.string.sure,R.string.roblist));
                        dialog.setConfirmText(getStringByIds(R.string.sure,R.string.roblist));
                        dialog.setMessage(getStringByIds(R.string.roblist_toast_message));
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public int hashCode() {
                                return super.hashCode();
                            }

                            @Override
                            public void onClick(View v) {
                                // Records the confirm choice before dismissing and starting the
                                // request; the cancel listener records the other outcome under the
                                // same event name.
                                event("notice_sort_me_top","result","confirm");
                                dialog.dismiss();
                                brushList();
                            }
                        });
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                event("notice_sort_me_top", "result", "cancel");
                            }
                        });
                        dialog.show();
                    }else{
                        showOpenVipDialog(getStringByIds(R.string.roblist_not_sufficient_funds),  ApiUrls.getPrivilegeInfoUrl(99999));
                    }
                }
            });
            editmypersonals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalsSortActivity.this,MyPersonalsActivity.class));
                }
            });
        }else{
            editmypersonals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalsSortActivity.this, PublishPersonalsActivity.class));
                }
            });
        }
    }


    /**
     * 账号余额不足提示框
     * You need a VIP dialog box
     */
    final void showOpenVipDialog(String message, final String url){
        // Confirm opens url in WebViewActivity and dismisses the dialog; cancelling only logs an
        // analytics event.
        final OpenVipDialog d = new OpenVipDialog(this);
        d.setMessage(message);
        d.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("pay_confirm_result", "source", "notice_refresh");
                Intent intent = new Intent(PersonalsSortActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                d.dismiss();
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                event("pay_cancel_result", "source", "notice_refresh");
            }
        });
        d.show();
    }

    /**
     * 刷榜
     * brush the affiche
     */
    final void brushList(){
        // On success this posts UpdatePersonals, which reaches this activity's own onEvent and
        // refreshes both the header and the list. A failure only shows a toast.
        PersonalsRequestManager.getInstance().brushList(spiceManager, new ResultCallback<OString>() {
            @Override
            public void onError(int code, String message) {
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.roblist, R.string.faiture));
            }

            @Override
            public void onSuccess(OString result) {
                EventBus.getDefault().post(new UpdatePersonals());
                ToastLess.$(PersonalsSortActivity.this, getStringByIds(R.string.roblist, R.string.success));
            }
        });
    }

    private void requestNetworkData(){
        JsonRequest<NewPersonalsListJson> request = new JsonRequest<NewPersonalsListJson>(NewPersonalsListJson.class);
        // The response is not shown here; it is posted as UpdateNewPersonals to whatever
        // subscribers are registered.
        request.setUrl(ApiUrls.getNoticeListUrl(1, "101", 100));
        spiceManager.execute(request, new RequestListener<NewPersonalsListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(PersonalsSortActivity.this, "加载征友数据失败");
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(NewPersonalsListJson newPersonalsListJson) {
                // A null result from ApiUrls.getResult is reported with the same toast as a
                // network failure.
                NewPersonalsDataListJson data = ApiUrls.getResult(newPersonalsListJson);
                if(data==null) {
                    ToastLess.$(PersonalsSortActivity.this, "加载征友数据失败");
                }else{
                    UpdateNewPersonals notice = new UpdateNewPersonals();
                    notice.setPersonalsList(data.getData());
                    EventBus.getDefault().post(notice);
                }
            }
        });
    }

    /**
     * EventBus calls this for every posted UpdatePersonals, including those from brushList, and it
     * repeats both requests made in onCreate.
     */
    public void onEvent(UpdatePersonals event) {
        getMyPersonals();
        requestNetworkData();
    }

}
