/*
 * Lists buyable presents in a three-column grid and sends the chosen one to a recipient whose id,
 * image and name arrive as intent extras. Tapping a cell opens a BuyPresentDialog filled with the
 * present and recipient details. The purchase itself runs in sendPresent, reached when a
 * SendPresentEvent arrives over EventBus, and the response code picks the outcome: 200 confirms,
 * sends a present chat message and closes the screen; 201 offers a recharge; any other code shows
 * the server message.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.Analytics;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.SendPresentEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.PresentListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.BuyPresentDialog;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 礼物商城
 */
public class PresentMallActivity extends BaseActivity {

    /**
     * Handed to each BuyPresentDialog through setSpiceManager, and used for both the list and the
     * purchase requests, so requests only run between onStart and onStop.
     */
    SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter<AdapterLess.RecycleViewHolder> adapter;

    /**
     * These fields stay null if the extras are absent, and are passed to the dialog unchanged.
     */
    String userId=null;
    String userImg=null;
    String userName=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_mall);

        userId=getIntent().getStringExtra("user_id");
        userImg=getIntent().getStringExtra("user_img");
        userName=getIntent().getStringExtra("user_name");

        initHeaderView(getTitle().toString(), true);

        initLoadingDialog();
        recyclerView = ViewLess.$(this, R.id.recyclerview);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // Must be registered before any dialog can post a SendPresentEvent, because onEvent is the
        // only route to sendPresent.
        EventBus.getDefault().register(this);

        requestData();
    }

    private void requestData() {
        // Both the failure and the success callbacks close this loading dialog.
        showLoadingDialog("正在加载");

        JsonRequest<PresentListJson> request = new JsonRequest<PresentListJson>(PresentListJson.class);
        request.setUrl(ApiUrls.getPresentMallListUrl(1, 100));
        spiceManager.execute(request, new RequestListener<PresentListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(PresentMallActivity.this, "网络已断开，请检查网络");
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(PresentListJson presentListJson) {
                fillAdapterToRecyclerView(presentListJson);
                cancelLoadingDialog();
            }
        });
    }

    final void fillAdapterToRecyclerView(PresentListJson presentListJson){
        // A null response or a null list leaves the grid without an adapter, so it stays empty
        // with no message.
        if(presentListJson!=null){
            List<Present> data = ApiUrls.getListData(presentListJson);
            if(data!=null){
                adapter = AdapterLess.$recycle(this, data, R.layout.activity_present_mall_item, new AdapterLess.RecycleCallBack<Present>() {
                    @Override
                    public void onBindViewHolder(int i, AdapterLess.RecycleViewHolder recycleViewHolder, final Present present) {
                        View itemView=recycleViewHolder.$view(R.id.present_item);
                        ImageView image = recycleViewHolder.$view(R.id.image);
                        TextView name = recycleViewHolder.$view(R.id.name);
                        TextView price = recycleViewHolder.$view(R.id.price);

                        // The thumbnail URL is ApiUrls.manageUrl with img_url appended, sized to
                        // 80dp converted to pixels. The dialog below gets img_url alone.
                        ApiUrls.displayThumbnailWithOptions(ApiUrls.manageUrl + present.getImg_url(), image, DisplayLess.$dp2px(80.0f), UserSession.getDisplayImageOptions());
                        name.setText(present.getPresent_name());
                        // The price label is the gold value followed by " 金币"; for example, gold
                        // 50 shows "50 金币".
                        price.setText(present.getGold() + " 金币");

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BuyPresentDialog dialog=new BuyPresentDialog(PresentMallActivity.this);
                                dialog.setSpiceManager(spiceManager);
                                dialog.setPresentName(present.getPresent_name());
                                dialog.setPrice(present.getGold() + " 金币");
                                dialog.setPresentImg(present.getImg_url());
                                dialog.setPresentId(present.getId());
                                dialog.setToUserId(userId);
                                dialog.setToUserImg(userImg);
                                dialog.setToUserName(userName);
                                dialog.show();
                            }
                        });
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        }
    }

    public void sendPresent(final SendPresentEvent e){
        // Logs the present id before the request, so the event is counted even when the purchase
        // fails.
        event("present_mall_item_click", "present_id", e.getPresentId());
        showLoadingDialog("正在赠送");
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(ApiUrls.buyPresentUrl(e.getPresentId(), e.getToUserId()));
        spiceManager.execute(request, new RequestListener<StringJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(PresentMallActivity.this, "网络已断开，请检查网络");
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                // Code 200 toasts success, posts UpdateUserEvent, and sends a present message
                // using the key from the result's success field, then finishes. Code 201 opens the
                // recharge dialog with the server message. Any other code toasts that message. The
                // loading dialog closes after every branch.
                int code = json.getCode();
                if(code==200) {
                    ToastLess.$(PresentMallActivity.this, "赠送成功");
                    EventBus.getDefault().post(new UpdateUserEvent());

                    String key=json.getResult().getSuccess();
                    MessageSender.sendPresentMessage(e.getPresentImg(), key, e.getPresentName(), e.getToUserId(), e.getToUserImg(), e.getToUserName());
                    finish();
                }else if(code==201){
                    showOpenVipDialog(json.getMessage(), ApiUrls.getPrivilegeInfoUrl(99999));
                }else{
                    ToastLess.$(PresentMallActivity.this, json.getMessage());
                }
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Works like the recharge dialog on the ranking screen, but sets its own title and confirm
     * text and logs through Analytics.logEvent with source "present_buy".
     */
    final void showOpenVipDialog(String message, final String url){
        final OpenVipDialog d = new OpenVipDialog(this);
        d.setTitle("余额不足");
        d.setMessage(message);
        d.setConfirmText("立即充值");
        d.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(PresentMallActivity.this, "pay_confirm_result", "source", "present_buy");
                Intent intent = new Intent(PresentMallActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                d.dismiss();
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Analytics.logEvent(PresentMallActivity.this, "pay_cancel_result", "source", "present_buy");
            }
        });
        d.show();
    }

    @Override
    protected void onStart() {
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

    /**
     * EventBus calls this for each SendPresentEvent. The event carries the present and recipient
     * details that sendPresent uses for the request and the chat message.
     */
    public void onEvent(SendPresentEvent event) {
        sendPresent(event);
    }
}
