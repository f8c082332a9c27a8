/*
 * Shows the discover tab: a list of entries loaded once through DiscoverRepository when the
 * activity is created. Each entry is drawn as a full-width background image with a title. Tapping
 * type "1" opens AdventureActivity, type "2" opens PersonalsActivity, and any other type shows a
 * toast. The fragment also listens on EventBus for UpdateNoticeVisitEvent and posts that event's
 * type and ids to the server as JSON. EventBus registration spans onCreate to onDestroy, while the
 * SpiceManager runs only between onStart and onStop.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.AdventureActivity;
import com.brivonex.marriage.platform.activity.PersonalsActivity;
import com.brivonex.marriage.platform.event.UpdateNoticeVisitEvent;
import com.brivonex.marriage.platform.model.Discover;
import com.brivonex.marriage.platform.repository.DiscoverRepository;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.HeaderView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 发现
 */
public class TabDiscoverFragment extends BaseFragment {

    ListView listView;
    BaseAdapter adapter;
    /**
     * Used by both the repository load and the personals update.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    List<Discover> listData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_discover, container, false);

        HeaderView header = ViewLess.$(view, R.id.header);
        header.setTitle(getStringByIds(R.string.tab_discover_text));


        listView = ViewLess.$(view, R.id.tab_discover_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions index listData directly; the list has no header views, so they line
                // up.
                String type = listData.get(position).getType();
                if ("1".equals(type)) {
                    event("discover_adventure");
                    Intent intent = new Intent(getActivity(), AdventureActivity.class);
                    startActivity(intent);
                } else if ("2".equals(type)) {
                    event("discover_notice");
                    Intent intent = new Intent(getActivity(), PersonalsActivity.class);
                    startActivity(intent);
                } else {
                    ToastLess.$(getActivity(), getStringByIds(R.string.now_version_not_work));
                }
            }
        });
        return view;
    }





    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list loads once here; this fragment has no refresh path.
        initList();
    }
    /**
     * EventBus of this package calls methods named onEvent, choosing the one whose parameter type
     * matches the posted event.
     */
    public void onEvent(UpdateNoticeVisitEvent event) {
        // The int type becomes a string through concatenation with "".
        updateUserPersonalsData("" + event.getType(), event.getIds());
    }
    private void initList() {
        DiscoverRepository.getInstance().load(spiceManager, new ResultCallback<List<Discover>>() {
            @Override
            public void onSuccess(List<Discover> result) {
                listData = result;
                adapter = AdapterLess.$base(getActivity(), listData, R.layout.fragment_tab_discover_list_item, new AdapterLess.CallBack<Discover>() {
                    @Override
                    public View getView(int position, View convertView, AdapterLess.ViewHolder helper, Discover item) {
                        ImageView backgroundImg = helper.$view(convertView, R.id.bg);
                        TextView title = helper.$view(convertView, R.id.title);

                        String imageUrl = ApiUrls.manageUrl + item.getImg();
                        // Asks for a thumbnail sized to the screen width in pixels, since each
                        // image fills a full row.
                        imageUrl = ApiUrls.buildThumbnailUrl(imageUrl, DisplayLess.$width(getActivity()), true);

                        ApiUrls.displayImage(imageUrl, backgroundImg);
                        title.setText(item.getTitle());

                        return convertView;
                    }
                });
                listView.setAdapter(adapter);
            }

            @Override
            public void onError(int errno, String msg) {
                // On failure listData and adapter stay unset, so the list remains empty.
                errorToast(errno, msg);

            }
        });

    }


    @Override
    public void onStart() {
        spiceManager.start(getActivity());
        super.onStart();
    }

    // 一般在Activity或者Fragment的onStop()方法中关闭
    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    //更新 用户与他人的对象信息
    private void updateUserPersonalsData(String type, String ids) {
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);

        HashMap<String, String> param = new HashMap<>();
        // The JSON is built by concatenation. For example, type "2" and ids "7" give { "type" :"2"
        // ,"ids":"7" } as the "data" post field.
        param.put("data", "{ \"type\" :\"" + type + "\" ,\"ids\":\"" + ids + "\" }");
        request.setPostParameters(param);

        request.setUrl(ApiUrls.updateUserPersonalsUrl());
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Failures are only logged and never retried.
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(final StringJson json) {
                if (json.getCode() == 200) {

                }

            }
        });
    }


    @Override
    public void onDestroy() {
        // Unregisters the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
