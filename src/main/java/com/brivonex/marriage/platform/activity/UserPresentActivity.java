/*
 * Lists the presents a user has received in a three-column grid, with the user id taken from the
 * "user_id" intent extra. One request fetches the list through the spice manager, and a loading
 * dialog stays up until either listener callback closes it. On success, the JSON list is turned
 * into a recycler adapter that shows each present's thumbnail and count. The spice manager runs
 * between onStart and onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.AdapterLess.RecycleCallBack;
import com.jayfeng.lesscode.core.AdapterLess.RecycleViewHolder;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.PresentListJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserPresentActivity extends BaseActivity {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<RecycleViewHolder> adapter;

    private String userId = null;

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_user);
        // This id is used both in the request URL and in the own-versus-other check that picks the
        // state value.
        userId = getIntent().getStringExtra("user_id");
        initLoadingDialog();
        initHeaderView(getTitle().toString(),true);
        recyclerView = ViewLess.$(this, R.id.recyclerview);
        // The grid uses three columns, and each cell is inflated from activity_present_user_item.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        requestData();
        // The dialog is shown after the request is issued, and both the success and the failure
        // callback close it.
        showLoadingDialog("正在加载");
    }

    private void requestData(){

        int state;
        // Viewing one's own presents requests state 10, and another user's requests state 1.
        if(userId.equals(UserSession.getUserId())){
            state = 10;
        }else{
            state = 1;
        }

        JsonRequest<PresentListJson> request = new JsonRequest<PresentListJson>(PresentListJson.class);
        // The URL is built from the user id, the chosen state, and the fixed arguments 1 and 100.
        request.setUrl(ApiUrls.getUserReceivePresentListUrl(userId,state,1,100));
        spiceManager.execute(request, new RequestListener<PresentListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // On failure the grid keeps no adapter and stays empty; only the stack trace is
                // printed.
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(PresentListJson presentListJson) {
                fillAdapterToRecyclerView(presentListJson);
                cancelLoadingDialog();
            }
        });
    }

    final void fillAdapterToRecyclerView(PresentListJson listJson){
        // A null response or a null list leaves the grid empty; otherwise a new adapter replaces
        // any earlier one.
        if(listJson != null){
            List<Present> datas = ApiUrls.getListData(listJson);
            if(datas != null){
                adapter = AdapterLess.$recycle(this, datas, R.layout.activity_present_user_item, new RecycleCallBack<Present>() {
                    @Override
                    public void onBindViewHolder(int i, RecycleViewHolder recycleViewHolder, Present present) {
                        ImageView image = recycleViewHolder.$view(R.id.image);
                        TextView num = recycleViewHolder.$view(R.id.num);
                        // The thumbnail URL is manageUrl plus the present's image path, sized to
                        // 80 dp.
                        ApiUrls. displayThumbnailWithOptions(ApiUrls.manageUrl + present.getImg_url(), image, DisplayLess.$dp2px(80), UserSession.getDisplayImageOptions());

                        // The count is shown with a multiplication sign, for example num 3
                        // displays as "×3".
                        num.setText("×" + present.getNum());
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        }

    }

    @Override
    protected void onStart() {
        // Starting here and stopping in onStop limits requests to the time the activity is
        // visible.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
