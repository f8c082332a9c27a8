/*
 * Shows the personals notices of one sex, chosen by two radio buttons. onCreateView checks the
 * button for the opposite of UserSession's target sex, and each check calls loadList. loadList
 * fetches page 1 with up to 100 notices through the SpiceManager. The fragment also reports viewed
 * or liked notices when an UpdateNoticeVisitEvent arrives.
 */
package com.brivonex.marriage.platform.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateNoticeVisitEvent;
import com.brivonex.marriage.platform.manager.PersonalsRequestManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 征友启事: the personals notices of one sex, chosen by the boy/girl buttons (the opposite sex
 * first); a row opens the owner's profile. Takes TabDiscoverFragment's place when
 * AppConfig.noticeTabEnabled.
 */
public class TabNoticeFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Started in onStart and stopped in onStop; requests go through it.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    private final List<Personals> listData = new ArrayList<Personals>();
    private BaseAdapter adapter;
    /**
     * The sex of the button checked last, "0" for girl and "1" for boy; loadList compares answers
     * against it.
     */
    private String sex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_notice, container, false);
        RadioButton boyBtn = ViewLess.$(view, R.id.notice_boy_btn);
        RadioButton girlBtn = ViewLess.$(view, R.id.notice_girl_btn);
        ListView listView = ViewLess.$(view, R.id.notice_list);
        adapter = PersonalsSortFragment.personalsAdapter(this, listData, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(PersonalsSortFragment.profileOpener(this, listData));
        boyBtn.setOnCheckedChangeListener(this);
        girlBtn.setOnCheckedChangeListener(this);
        ("0".equals(UserSession.getTargetSex()) ? girlBtn : boyBtn).setChecked(true);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking fires too; only the newly checked button starts a load.
        if (isChecked) {
            sex = buttonView.getId() == R.id.notice_girl_btn ? "0" : "1";
            loadList(sex);
        }
    }

    private void loadList(final String listSex) {
        // Asks for page 1 with 100 rows of listSex; later pages are never requested.
        PersonalsRequestManager.getInstance().requestPersonalsList(spiceManager, new ListCallback<List<Personals>>() {
            @Override
            public void onSuccess(List<Personals> data, PagerJson pager) {
                // An answer for the other button, checked meanwhile, is dropped.
                if (listSex.equals(sex)) {
                    // The list is replaced in full; a null result leaves it empty.
                    listData.clear();
                    if (data != null) {
                        listData.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Code 1 toasts msg and code 2 a generic failure, per BaseFragment.errorToast.
                errorToast(code, msg);
            }
        }, 1, 100, listSex);
    }

    /**
     * Reports the notices viewed in PersonalsActivity, as TabDiscoverFragment does.
     */
    public void onEvent(UpdateNoticeVisitEvent event) {
        // Sends the event's type and ids. The result and any error are ignored.
        PersonalsRequestManager.getInstance().updateUserPersonals(spiceManager, new ResultCallback<OString>() {
            @Override
            public void onSuccess(OString result) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, event.getType(), event.getIds());
    }

    @Override
    public void onStart() {
        spiceManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        // shouldStop runs only if the manager was started.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
