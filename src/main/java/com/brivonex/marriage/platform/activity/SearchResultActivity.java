/*
 * Shows users matching filters passed in the starting intent as a paged list. The first page loads
 * through an automatic pull-to-refresh; later pages load when scrolling settles on the footer.
 * onCreate copies the filters into fields, and formatConditionHashMap turns them into request
 * parameters for UserPowerManager, sent with the activity's SpiceManager, which onStart starts and
 * onStop stops. fillAdapterToListView replaces the list and adapter, moreAdapterToListView appends
 * to it, and page, noMoreData and loading are shared with the scroll callbacks. The like button on
 * each row sends a like message and records the user in HelloRecord, so the row then shows as
 * already liked.
 */
package com.brivonex.marriage.platform.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.storage.IdGenerator;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Started in onStart and stopped in onStop, so requests are only issued while the activity is
     * visible.
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

    SwipeMenuListView listView;
    PtrClassicFrameLayout ptrFrame;

    /**
     * The same list object the adapter reads, so appending to it in moreAdapterToListView shows
     * new rows after notifyDataSetChanged.
     */
    List<User> listData;
    EmptyView emptyView;
    View errorView;
    BaseAdapter adapter;
    //common field
    private View footerView;
    /**
     * Starts true, so no load-more can fire until resetPage clears it at the start of the first
     * refresh.
     */
    private boolean noMoreData = true;
    /**
     * True while a load-more request is pending, so settling on the footer again does not ask for
     * the same page twice.
     */
    private boolean loading;
    /**
     * Adapter position of the last visible row, kept by onScroll and compared in
     * onScrollStateChanged.
     */
    private int visibleLastIndex;

    /**
     * The last page successfully shown, 1-based; moreNetworkData asks for page + 1 and only a
     * successful append advances it.
     */
    private int page = 1;
    /**
     * Replaced by 12 in resetPage before the first request, so 100 is never sent as long as every
     * load starts from onRefreshBegin.
     */
    private int limit = 100;

    //筛选条件
    private String sign, location, addr, height, age, income, edu, house, car;
    private boolean wechat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Each filter extra may be absent; a null string is later skipped by the TextUtils.isEmpty
        // checks in formatConditionHashMap.
        age = getIntent().getStringExtra("user_age");
        addr = getIntent().getStringExtra("user_addr");
        height = getIntent().getStringExtra("user_height");
        wechat = getIntent().getBooleanExtra("user_wechat", false);
        edu = getIntent().getStringExtra("user_edu");
        income = getIntent().getStringExtra("user_income");
        location = getIntent().getStringExtra("user_location");
        sign = getIntent().getStringExtra("user_sign");
        house = getIntent().getStringExtra("user_house");
        car = getIntent().getStringExtra("user_car");
        initHeaderView(getTitle().toString(), true);

        initView();
    }

    private void initView() {

        initListViewPullHeader();

        listView = ViewLess.$(this, R.id.listview);
        errorView = ViewLess.$(this, R.id.error);
        // Inflated once and reused, so resetPage can add back the same footer that the load
        // methods remove.
        footerView = LayoutInflater.from(this).inflate(R.layout.app_list_footer, null, false);
        //空的
        emptyView = ViewLess.$(this, R.id.empty);
        emptyView.setEmptyText(R.string.empty_search_list);

        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position listData.size(), so this range check keeps a tap on
                // it from opening a profile.
                if (position >= 0 && position < listData.size()) {
                    User user = listData.get(position);

                    Intent itemIntent = new Intent(SearchResultActivity.this, ProfileActivity.class);
                    itemIntent.putExtra("user_id", user.getId());
                    itemIntent.putExtra("user_name", user.getUser_name());
                    itemIntent.putExtra("user_img", user.getImg());
                    itemIntent.putExtra("user_age", user.getAge());
                    itemIntent.putExtra("user_height", user.getHeight());
                    itemIntent.putExtra("user_addr", user.getAddr());
                    itemIntent.putExtra("user_income", user.getIncome());
                    itemIntent.putExtra("user_img_width", UserSession.imageWidth);
                    startActivity(itemIntent);
                }
            }
        });

        ptrFrame = ViewLess.$(this, R.id.fragment_rotate_header_with_listview_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so a pull gesture never refreshes; the only refresh is the
                // autoRefresh posted below.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting before the request makes the first page 1 with a limit of 12 and
                // re-adds the footer if an earlier load removed it.
                resetPage();
                requestNetworkData();
                errorView.setVisibility(View.GONE);
            }
        });

        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.addPtrUIHandler(listViewPullHeader);
        // Delayed by 100 ms so the refresh starts after the layout is set up; this triggers
        // onRefreshBegin and thus the first load.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 100);
    }

    /**
     * 过滤select数据
     */
    final void requestNetworkData() {
        // Always requests the current page, which is 1 after resetPage, and hands the result to
        // fillAdapterToListView.
        HashMap<String, String> hashMap = formatConditionHashMap();
        UserPowerManager.getInstance().searchUsers(spiceManager, new ListCallback<List<User>>() {
            @Override
            public void onSuccess(final List<User> list, PagerJson pagerJson) {
                fillAdapterToListView(list, pagerJson);
                errorView.setVisibility(View.GONE);
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.load_data_faiture));
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                // Completes the refresh again after 400 ms, so the header is closed even if it was
                // not yet refreshing when the error arrived.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                        return;
                    }
                }, 400);

            }
        }, 0, page, limit, hashMap);
    }

    /**
     * 把json转为item，切换内容处理
     *
     * @param list
     */
    final void fillAdapterToListView(List<User> list, final PagerJson pagerJson) {
        // A null list hides the list and shows the empty view; an empty but non-null list takes
        // the other branch and shows the list with no rows.
        if (null == list) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            this.listData = list;
            // A new adapter is built on every full load and bound to listData, which later appends
            // extend in place.
            adapter = AdapterLess.$base(this, this.listData, R.layout.fragment_search_list_item, new AdapterLess.CallBack<User>() {

                @Override
                public View getView(int position, View convertView, AdapterLess.ViewHolder holder, User data) {
                    ImageView imgView = holder.$view(convertView, R.id.img);
                    ImageView like = holder.$view(convertView, R.id.like);
                    TextView title = holder.$view(convertView, R.id.title);
                    //VIP按钮
                    ImageView vip = holder.$view(convertView, R.id.vip);
                    //打招呼视频提示
                    ImageView video = holder.$view(convertView, R.id.video);
                    //打招呼音频提示
                    ImageView audio = holder.$view(convertView, R.id.audio);
                    TextView profileText = holder.$view(convertView, R.id.profile_text);
                    TextView location = holder.$view(convertView, R.id.location);

                    String imgUrl = ApiUrls.getThumbnailUrlDefault((ApiUrls.imageUrl + data.getImg()), UserSession.imageWidth);
                    // The URL is kept as the view's tag, so a recycled view already showing this
                    // image is not loaded again.
                    if (null == imgView.getTag() || !imgView.getTag().equals(imgUrl)) {
                        ImageLoader.getInstance().displayImage(imgUrl, imgView, UserSession.getImageOptions());
                        imgView.setTag(imgUrl);
                    }

                    like.setTag(data);
                    // Users greeted before, including those liked in this session, get the
                    // selected icon and a disabled button; others get likeClickListener.
                    if (HelloRecord.contains(data.getId())) {
                        like.setImageResource(R.mipmap.ic_nearby_like_selected);
                        like.setOnClickListener(null);
                        like.setEnabled(false);

                    } else {
                        like.setImageResource(R.mipmap.ic_nearby_like_unselected);
                        like.setOnClickListener(likeClickListener);
                        like.setEnabled(true);
                    }

                    // vip、视频、语音3种信息提示
                    if (!TextUtils.isEmpty(data.getIs_vip()) && !"0".equals(data.getIs_vip())) {
                        vip.setVisibility(View.VISIBLE);
                        video.setVisibility(View.GONE);
                        audio.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(data.getVideo_url()) && !"0".equals(data.getVideo_url())) {
                            video.setVisibility(View.VISIBLE);
                            audio.setVisibility(View.GONE);
                        } else {
                            video.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(data.getAudio_url()) && !"0".equals(data.getAudio_url())) {
                                audio.setVisibility(View.VISIBLE);
                            } else {
                                audio.setVisibility(View.GONE);
                            }
                        }
                        vip.setVisibility(View.GONE);
                    }

                    title.setText(listData.get(position).getUser_name());
                    profileText.setText(UserSession.formatProfile(data.getAge(), data.getHeight(), data.getIncome()));
                    location.setText(listData.get(position).getAddr());
                    return convertView;
                }
            });

            listView.setAdapter(adapter);
            // With no next page after page 1, the footer is removed and noMoreData is set, which
            // stops onScrollStateChanged from loading more.
            if (!ApiUrls.hasNextPage(pagerJson, page)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }
            // The list is shown after 500 ms, later than the 200 ms used for the empty case.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * 加载更多数据
     */
    private void moreNetworkData() {
        // page itself is not advanced here; if the request fails, the next settle on the footer
        // asks for the same page again.
        int nextPage = page + 1;
        // Cleared in both callbacks and in onStop, so a lost response cannot block loading for
        // good.
        loading = true;
        HashMap<String, String> hashMap = formatConditionHashMap();
        UserPowerManager.getInstance().searchUsers(spiceManager, new ListCallback<List<User>>() {

            @Override
            public void onSuccess(List<User> list, PagerJson pagerJson) {
                loading = false;
                moreAdapterToListView(list, pagerJson);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                loading = false;
                ToastLess.$(getApplicationContext(), getStringByIds(R.string.load_data_faiture));
            }
        }, 0, nextPage, limit, hashMap);
    }

    /**
     * Appends to the list the adapter already shows, so it needs fillAdapterToListView to have run
     * first; a null list changes nothing, including page.
     */
    final void moreAdapterToListView(List<User> list, final PagerJson pagerJson) {
        if (null != list) {
            for (User data : list) {
                // Rows whose User is already in listData by contains are skipped, so overlapping
                // pages do not add duplicate rows.
                if (!listData.contains(data)) {
                    listData.add(data);
                }
            }
            // This is checked with the page just loaded, before page is incremented below.
            if (!ApiUrls.hasNextPage(pagerJson, page + 1)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }
            adapter.notifyDataSetChanged();
            // Advanced only after a successful append, so page always names the last page actually
            // shown.
            page = page + 1;
        }
    }

    /**
     * 重置参数状态
     */
    final void resetPage() {
        // Also clears noMoreData so scrolling may load more until a response reports the last
        // page.
        page = 1;
        limit = 12;
        noMoreData = false;
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer's adapter position equals the number of items. For example, with 12 users at
        // positions 0 to 11, the footer is 12, so visibleLastIndex 12 means the footer is on
        // screen.
        int itemsLastIndex = adapter.getCount();
        // Loads more only once scrolling has stopped, the footer is the last visible row, more
        // pages exist and no load is pending; with the footer removed the index can never match.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && !noMoreData && !loading) {
            moreNetworkData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first visible row 5 and 8 rows visible, the last visible position is
        // 12.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Builds a new map for each request, so both load paths send the same filters.
     */
    private HashMap<String, String> formatConditionHashMap() {
        HashMap<String, String> params = new HashMap<>();
        //filter
        params.put("sex", UserSession.getSearchSex());
        if (!TextUtils.isEmpty(age)) {
            params.put("age", age);
        }
        if (!TextUtils.isEmpty(this.addr)) {
            params.put("addr", this.addr);
        }
        if (!TextUtils.isEmpty(height)) {
            params.put("height", height);
        }
        // A true wechat flag is sent as the value "0"; when false the key is left out.
        if (wechat) {
            params.put("wechat", "0");
        }
        if (!TextUtils.isEmpty(edu)) {
            params.put("edu", edu);
        }
        if (!TextUtils.isEmpty(income)) {
            params.put("income", income);
        }
        if (!TextUtils.isEmpty(location)) {
            params.put("location", location);
        }
        if (!TextUtils.isEmpty(sign)) {
            params.put("sign", sign);
        }
        if (!TextUtils.isEmpty(house)) {
            params.put("house", house);
        }
        if (!TextUtils.isEmpty(car)) {
            params.put("car", car);
        }

        return params;
    }

    @Override
    public void onStart() {
        // Started before super.onStart, so the manager is running before any request the activity
        // issues.
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        // a page cut off by the stop is asked again
        loading = false;
        super.onStop();
    }

    /**
     * One instance is shared by all rows; the User to greet is read from the tag getView puts on
     * the tapped button.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class LikeClickListener implements View.OnClickListener {

        final SearchResultActivity activity;

        LikeClickListener(SearchResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            // Disabled at once so a second tap cannot send another like before the row is rebound.
            v.setEnabled(false);
            event("search_gouda");
            User user = (User) v.getTag();
            // The new id is sent as the message content.
            String msgId = IdGenerator.next();

            Message message = new Message();
            message.setType("message");
            message.setMedia("like");
            message.setContent(msgId);
            message.setTo_client_id(user.getId());
            message.setImg(user.getImg());
            message.setUser_name(user.getUser_name());
            MessageSender.send(message);
            // Recording the id makes getView show the selected icon and a disabled button whenever
            // the row is next bound.
            HelloRecord.add(user.getId());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Below Honeycomb the list is redrawn at once so the row shows its liked state;
                // from Honeycomb on only the animation runs, and the icon changes when the row is
                // next bound.
                activity.adapter.notifyDataSetChanged();
            } else {
                // Scales the tapped view from 1.0 to 1.5 and back over 150 ms. The value is applied
                // to both axes.
                activity.likeValueAnimator = ValueAnimator.ofFloat(1.0f, 1.5f, 1.0f);
                activity.likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                activity.likeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        v.setScaleX(cVal);
                        v.setScaleY(cVal);
                    }
                });
                activity.likeValueAnimator.setDuration(150).start();
            }
        }
    }

    /**
     * Holds the last like animation started; a new tap replaces it.
     */
    ValueAnimator likeValueAnimator;
    LikeClickListener likeClickListener = new LikeClickListener(this);

}
