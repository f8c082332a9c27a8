/*
 * Shows a paged list of presents the current user has received, filtered by the state read from
 * the fragment arguments. A pull refresh reloads page one, and an idle scroll that reaches the
 * list end loads the next page. initPresentList replaces listData and builds a new adapter, while
 * morePresentList appends to that same list and advances page only after a reply arrives;
 * noMoreData and the footer view track whether another page exists. Each row whose state is not
 * "1" offers a receive button that calls the server, marks the row received in place and posts
 * update events. The SpiceManager runs only between onStart and onStop.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.event.UpdatePresentBoxEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.util.DateFormatter;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.PresentListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PresentListFragment extends BaseFragment implements AbsListView.OnScrollListener {


    /**
     * The state field is read from the "state" argument and goes unchanged into the list URL;
     * these constants are values for it.
     */
    public static final int STATE_UNRECIEVED = 0;
    public static final int STATE_RECIEVED = 1;

    /**
     * Page size sent with every list request; the end of the list is decided by hasMorePages, not
     * by comparing a reply's size to this count.
     */
    private static final int PAGE_LIMIT = 20;
    BaseAdapter adapter;
    List<Present> listData;
    ListView listView;
    PtrClassicFrameLayout ptrFrame;
    View errorView;
    /**
     * One manager serves the list, paging and receive requests, and it executes them only while
     * started.
     */
    SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    private int state;

    EmptyView emptyView;

    private boolean noMoreData = false;
    /**
     * The last page merged into listData, starting at 1. Only moreAdapterToListView advances it,
     * so a failed next-page fetch leaves it unchanged and the next idle scroll asks for the same
     * page again.
     */
    private int page = 1;
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null; a Bundle without a "state" key yields 0.
        state = getArguments().getInt("state");

        View view = inflater.inflate(R.layout.fragment_present_list, container, false);

        initLoadingDialog();
        initListViewPullHeader();

        listView = ViewLess.$(view, R.id.listview);

        emptyView = ViewLess.$(view, R.id.empty);
        errorView = ViewLess.$(view, R.id.error);
        emptyView.setEmptyText(R.string.empty_me_present_list);

        // The footer shows while more pages may exist. fillAdapterToListView and
        // moreAdapterToListView remove it at the last page, and resetPage puts it back.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);
        listView.addFooterView(footerView);
        ptrFrame = ViewLess.$(view, R.id.fragment_rotate_header_with_listview_frame);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnScrollListener(this);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
                                   @Override
                                   public void onRefreshBegin(PtrFrameLayout frame) {
                                       // resetPage must come first, so that the request asks for
                                       // page 1 and the footer and noMoreData are restored before
                                       // the reply can remove them again.
                                       resetPage();
                                       initPresentList();
                                       errorView.setVisibility(View.GONE);
                                   }

                                   @Override
                                   public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                       // Lets a pull start only when the list content can be
                                       // pulled down, that is, when it sits at its top.
                                       return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                                   }
                               }
        );
        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.addPtrUIHandler(listViewPullHeader);

        // Posting with a delay runs autoRefresh after onActivityCreated returns; autoRefresh then
        // triggers onRefreshBegin above, which does the first load.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 首次进入时自动刷新加载列表
                ptrFrame.autoRefresh();
            }
        }, 100);
    }


    final void initPresentList() {
        JsonRequest<PresentListJson> request = new JsonRequest<>(PresentListJson.class);
        // Uses this.page, which a pull refresh has just reset to 1.
        request.setUrl(ApiUrls.getUserReceivePresentListUrl(UserSession.getUserId(), this.state, this.page, PAGE_LIMIT));
        spiceManager.execute(request, new RequestListener<PresentListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                spiceException.printStackTrace();
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                // The current rows and adapter stay as they were. Only the error view appears, 400
                // ms later.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }, 400);
            }

            @Override
            public void onRequestSuccess(final PresentListJson json) {
                // With any other code, nothing changes except ending the refresh, so the old rows
                // stay.
                if (json.getCode() == 200) {
                    fillAdapterToListView(json);
                    errorView.setVisibility(View.GONE);
                }

                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }

            }
        });
    }

    final void fillAdapterToListView(PresentListJson json){
        if(json!=null){
            // listData is replaced rather than merged, and the adapter is rebuilt around it.
            // moreAdapterToListView adds to this same list object, so notifyDataSetChanged shows
            // its new rows.
            listData = json.getResult().getData();
            adapter = AdapterLess.$base(this.getActivity(), listData, R.layout.fragment_me_present_list_item, new AdapterLess.CallBack<Present>() {
                @Override
                public View getView(final int position, View view, AdapterLess.ViewHolder holder, final Present present) {
                    ImageView userFaceImg = holder.$view(view, R.id.img);
                    ImageView presentImg = holder.$view(view, R.id.present_picture);
                    TextView userName = holder.$view(view, R.id.name);
                    TextView presentName = holder.$view(view, R.id.present_name);
                    TextView createTime = holder.$view(view, R.id.data);
                    //收到积分
                    TextView presentPrice = holder.$view(view, R.id.present_price);
                    final Button presentReceiveBtn=holder.$view(view,R.id.present_receive);
                    String faceImgUrl = ApiUrls.imageUrl + present.getFrom_user_img();
                    // The tag holds the URL last loaded into this recycled ImageView. A row whose
                    // avatar URL matches skips the reload; a view recycled from another sender has
                    // a different tag and loads again.
                    if (userFaceImg.getTag() == null || !userFaceImg.getTag().equals(faceImgUrl)) {
                        ApiUrls.displayBlurThumbnail(faceImgUrl, userFaceImg, UserSession.avatarSize, UserSession.getAvatarImageOptions());
                        userFaceImg.setTag(faceImgUrl);
                    }


                    userName.setText(present.getFrom_user_name());
                    presentName.setText("送我"+present.getPresent_name());
                    presentPrice.setText(present.getPoint() + "积分");
                    // create_time is a string of seconds, multiplied into milliseconds; for
                    // example "120" becomes 120000L. A non-numeric value throws from getView.
                    createTime.setText(DateFormatter.format(Long.parseLong(present.getCreate_time()) * 1000L));

                    //如果已收取 显示礼物图像和积分
                    if("1".equals(present.getState())){
                        presentReceiveBtn.setVisibility(View.GONE);
                        presentImg.setVisibility(View.VISIBLE);
                        presentPrice.setVisibility(View.VISIBLE);
                        ApiUrls.displayBlurThumbnail(ApiUrls.manageUrl + present.getImg_url(), presentImg, DisplayLess.$dp2px(60), UserSession.getPresentImageOptions());
                    }else{
                         //否则显示领取按钮
                        presentReceiveBtn.setVisibility(View.VISIBLE);
                        presentImg.setVisibility(View.GONE);;
                        presentPrice.setVisibility(View.GONE);
                    }

                    //点击头像转到用户详细
                    userFaceImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ProfileActivity.class);
                            // ProfileActivity reads these three extras to identify the sender.
                            intent.putExtra("user_id", present.getFrom_id());
                            intent.putExtra("user_name", present.getFrom_user_name());
                            intent.putExtra("user_img", present.getFrom_user_img());
                            startActivity(intent);
                        }
                    });

                    //点击领取按钮 领取礼物积分 并给来源用户发送一条消息
                    presentReceiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            event("present_receive_me");
                            showLoadingDialog("正在领取");
                            JsonRequest<StringJson> receiveRequest = new JsonRequest<>(StringJson.class);
                            receiveRequest.setUrl(ApiUrls.receivePresentUrl(present.getId()));

                            spiceManager.execute(receiveRequest, new RequestListener<StringJson>() {
                                @Override
                                public void onRequestFailure(SpiceException e) {
                                    cancelLoadingDialog();
                                }

                                @Override
                                public void onRequestSuccess(StringJson json) {
                                    // A refused receive (e.g. already received) shows the
                                    // server's message and leaves the row as it is.
                                    if (!ApiUrls.isSuccess(json)) {
                                        cancelLoadingDialog();
                                        return;
                                    }
                                    // point stays 0 when the success text is missing or not an
                                    // integer. In that case no toast appears, but the row is still
                                    // marked received.
                                    int point=0;
                                    try{
                                        point =Integer.parseInt(json.getResult().getSuccess());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if(point>0){
                                        ToastLess.$(getActivity(), "+" + point + "积分");
                                    }
                                    HelloRecord.save(present.getFrom_id(), present.getId());
                                    //快速向原主人sayhi
                                    MessageSender.send(present.getFrom_id(), present.getFrom_user_img(), present.getFrom_user_name());
                                    // Changes the Present object held in listData itself, so
                                    // notifyDataSetChanged redraws this row with image and points
                                    // and no button, without fetching the list again.
                                    present.setState("1");
                                    adapter.notifyDataSetChanged();

                                    // Posted only after a successful receive, so that subscribers
                                    // can refresh user and present-box data.
                                    EventBus.getDefault().post(new UpdateUserEvent());
                                    EventBus.getDefault().post(new UpdatePresentBoxEvent());

                                    cancelLoadingDialog();
                                }
                            });
                        }
                    });

                    return view;
                }

            });
            listView.setAdapter(adapter);

            // After 500 ms, the empty view is shown when no rows came back and is then handed to
            // the ListView, which toggles it from then on.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置listview的空布局
                    if (listData.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    listView.setEmptyView(emptyView);

                }
            }, 500);
            // On the first load this checks with page 1. At the end the footer goes, and
            // noMoreData stops further scroll loads.
            if (!ApiUrls.hasMorePages(json, this.page)) {
                if (this.listView.getFooterViewsCount() > 0)
                    this.listView.removeFooterView(footerView);

                this.noMoreData = true;
            }
        }

    }



    private void morePresentList() {

        // Kept as a local so the reply can be compared with page when it arrives.
        int nextPage=this.page + 1;
        JsonRequest<PresentListJson> request = new JsonRequest<>(PresentListJson.class);
        request.setUrl(ApiUrls.getUserReceivePresentListUrl(UserSession.getUserId(), this.state, nextPage, PAGE_LIMIT));
        spiceManager.execute(request, new RequestListener<PresentListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                spiceException.printStackTrace();
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }, 400);
            }

            @Override
            public void onRequestSuccess(final PresentListJson json) {
                // A second reply for the same page (two idle scrolls) is not appended again.
                if (json.getCode() == 200 && nextPage == page + 1) {
                    // Example: two idle scrolls both send nextPage 3 while page is 2. The first
                    // reply moves page to 3, so the second finds 3 != 4 and is dropped. A reply
                    // that comes back after a pull refresh has set page to 1 is dropped the same
                    // way.
                    moreAdapterToListView(json);
                    errorView.setVisibility(View.GONE);
                }

                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
            }
        });
    }



    final void moreAdapterToListView(PresentListJson json){
        if (json != null) {
            ArrayList<Present> newData = json.getResult().getData();
            for (Present newPresent : newData) {
                // Items for which listData.contains is true are skipped, so rows that overlap
                // between pages appear once; this depends on Present.equals.
                if (!listData.contains(newPresent)) {
                    listData.add(newPresent);
                }
            }
            this.adapter.notifyDataSetChanged();
            // Advanced after the merge, so page names the page just shown, and hasMorePages is
            // asked with that new number.
            this.page++;
            if (!ApiUrls.hasMorePages(json, this.page)) {
                if (this.listView.getFooterViewsCount() > 0)
                    this.listView.removeFooterView(footerView);

                this.noMoreData = true;
            }
        }
    }
    final void resetPage() {
        this.page = 1;
        this.noMoreData = false;
        // The footer is re-added only if it was removed, so repeated refreshes never stack
        // footers.
        if (this.listView.getFooterViewsCount() == 0) {
            this.listView.addFooterView(footerView);
        }
    }

    /**
     * Set by onScroll to the ListView position of the last visible row, where the footer also
     * counts as a position.
     */
    private int visibleLastIndex;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount excludes the footer, so the footer sits at position getCount(). Example: with
        // 20 rows the footer is position 20, and an idle scroll showing it gives visibleLastIndex
        // 20, which loads more. Once the footer is removed, the last position is 19 and never
        // matches.
        int itemsLastIndex = adapter.getCount(); //数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex && !this.noMoreData) {
            morePresentList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onStart() {
        // Started before super so that the refresh posted from onActivityCreated finds a running
        // manager.
        spiceManager.start(getActivity());
        super.onStart();
    }

    // 一般在Activity或者Fragment的onStop()方法中关闭
    @Override
    public void onStop() {
        // Stops only a manager that is running.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }


}
