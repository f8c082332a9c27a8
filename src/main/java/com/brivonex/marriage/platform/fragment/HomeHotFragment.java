/*
 * Shows a paged list of users from the hot-user endpoint, with pull-to-refresh and loading more on
 * scroll. A refresh, started by pulling down or automatically after the activity is created, runs
 * resetPage and then requestNetworkData, which replaces listData and builds a new adapter. When
 * the list settles on its footer row, moreNetworkData appends the next page to that same list. The
 * fields page, noMoreData and loading, and whether the footer is attached, are state these paths
 * keep in step. The SpiceManager is started in onStart and stopped in onStop, around every
 * request.
 */
package com.brivonex.marriage.platform.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.UserListJson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 首页的热门fragment
 *
 */
public class HomeHotFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * 每页数量
     */
    public final static int NEARBY_PAGE_LIMIT = 12;
    /**
     * 用于获取请求数据
     */
    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    /**
     * Adapter position of the last row on screen, written by onScroll and read by
     * onScrollStateChanged; the footer row counts, so this equals adapter.getCount() when the
     * footer is visible.
     */
    private int visibleLastIndex;
    /**
     * Loading row below the users; it is removed once the last page has arrived and added back by
     * resetPage.
     */
    private View footerView;
    /**
     * 是否已没有更多数据，为 true 时不再加载更多
     */
    private boolean noMoreData = false;
    /**
     * True while a load-more request is pending, so settling on the footer again does not ask for
     * the same page twice.
     */
    private boolean loading;

    /**
     * 1-based number of the last page shown; it advances only after a load-more page has been
     * appended.
     */
    private int page = 1;
    private int limit = NEARBY_PAGE_LIMIT;

    PtrClassicFrameLayout ptrFrame;
    ListView listView;
    List<User> listData;
    BaseAdapter adapter;

    /**
     * Shown only after a failed request when the list has nothing to show; it is hidden on success
     * or when a refresh begins.
     */
    View errorView;

    /**
     * Holds the running like animation; LikeClickListener replaces it for the grow half and again
     * for the shrink half.
     */
    ValueAnimator likeValueAnimator;
    /**
     * One listener shared by every unliked heart; it reads the clicked user from the view's tag.
     */
    LikeClickListener likeClickListener = new LikeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initListViewPullHeader();
        View v = inflater.inflate(R.layout.fragment_home_nearby, container, false);
        listView = ViewLess.$(v, R.id.listview);
        errorView = ViewLess.$(v, R.id.error);

        // 添加footView
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);
        // The footer sits at the position just after the last user, which is listData.size().
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The range check ignores clicks on the footer row.
                if (position >= 0 && position < listData.size()) {
                    User user = listData.get(position);
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    intent.putExtra("user_id", user.getId());
                    intent.putExtra("user_name", user.getUser_name());
                    intent.putExtra("user_img", user.getImg());
                    startActivity(intent);
                }
            }
        });

        ptrFrame = ViewLess.$(v, R.id.fragment_rotate_header_with_listview_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 重新获取数据从 page = 1 开始
                resetPage();
                // resetPage runs first, so the request asks for page 1 with the footer and
                // noMoreData restored.
                requestNetworkData();
                errorView.setVisibility(View.GONE);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        ptrFrame.setHeaderView(listViewPullHeader);
        ptrFrame.addPtrUIHandler(listViewPullHeader);
        LogLess.$d("HomeHotFragment..");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // autoRefresh shows the header and calls onRefreshBegin, so the first page loads through
        // the same path as a manual pull.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * 获取网络数据并填充自定义Adapter
     */
    final void requestNetworkData() {
        JsonRequest request = new JsonRequest(UserListJson.class);
        // Asks for the current page, which is 1 after resetPage.
        request.setUrl(ApiUrls.getHotUserListUrl(page, limit));
        spiceManager.execute(request, new RequestListener<UserListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastLess.$(getActivity(), "加载数据失败");
                spiceException.printStackTrace();
                // 结束下拉刷新
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                // The check runs 400 ms later; the error view appears only when no adapter is set
                // or its count is zero, so a failed refresh leaves rows that are already loaded on
                // screen.
                ptrFrame.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if(listView.getAdapter() ==null ||listView.getAdapter().getCount() == 0){
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 400);
            }

            @Override
            public void onRequestSuccess(UserListJson userListJson) {
                // Replaces the list rather than appending to it.
                fillAdapterToListView(userListJson);
                errorView.setVisibility(View.GONE);
                // 结束下拉刷新
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
            }
        });
    }

    private HashMap<String, String> formatConditionHashMap() {
        // Holds a single filter entry, the session's sex.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sex", UserSession.getSex());
        return hashMap;
    }

    final void fillAdapterToListView(UserListJson userListJson) {
        if (userListJson != null) {
            // moreAdapterToListView later appends to this same list object.
            listData = userListJson.getResult().getData();
            // A short page, such as 7 users when the limit is 12, means there is no next page, so
            // the footer is removed and loading more stops.
            if (listData.size() < NEARBY_PAGE_LIMIT) {
                if (listView.getFooterViewsCount() > 0) {
                    try {
                        listView.removeFooterView(footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                noMoreData = true;
            }
            adapter = AdapterLess.$base(getActivity(), listData, R.layout.fragment_search_list_item, new AdapterLess.CallBack<User>() {
                @Override
                public View getView(int position, View contentView, AdapterLess.ViewHolder holder, User data) {
                    ImageView userImg = holder.$view(contentView, R.id.img);
                    ImageView like = holder.$view(contentView, R.id.like);
                    TextView title = holder.$view(contentView, R.id.title);
                    ImageView vipImg = holder.$view(contentView, R.id.vip);
                    TextView extra = holder.$view(contentView, R.id.profile_text);
                    TextView location = holder.$view(contentView, R.id.location);

                    // The tag remembers the URL already given to this recycled ImageView, so
                    // binding the row again with the same image does not start another load.
                    String newImageUrl = ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + data.getImg(), DisplayLess.$dp2px(70));
                    if (userImg.getTag() == null || !userImg.getTag().equals(newImageUrl)) {
                        ImageLoader.getInstance().displayImage(newImageUrl, userImg, UserSession.getImageOptions());
                        userImg.setTag(newImageUrl);
                    }

                    // LikeClickListener reads the user back from this tag.
                    like.setTag(data);
                    // Users already liked get the selected heart and no click listener, so they
                    // cannot be liked twice from this list.
                    if (HelloRecord.isLiked(data.getId())) {
                        like.setImageResource(R.mipmap.ic_nearby_like_selected);
                        like.setOnClickListener(null);
                    } else {
                        like.setImageResource(R.mipmap.ic_nearby_like_unselected);
                        like.setOnClickListener(likeClickListener);
                    }
                    // Any non-empty value other than "0" counts as VIP.
                    if (!TextUtils.isEmpty(data.getIs_vip()) && !"0".equals(data.getIs_vip())) {
                        vipImg.setVisibility(View.VISIBLE);
                    } else {
                        vipImg.setVisibility(View.GONE);
                    }
                    title.setText(listData.get(position).getUser_name());
                    extra.setText(UserSession.buildProfileText(data.getAge(), data.getHeight(), data.getIncome()));
                    location.setText(listData.get(position).getAddr());
                    return contentView;
                }
            });
            listView.setAdapter(adapter);
            // A second end-of-data check, made through ApiUrls.hasMorePages for the current page,
            // which also covers a full page that is the last one.
            if (!ApiUrls.hasMorePages(userListJson, page)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }
        }
    }

    private void moreNetworkData() {
        // page itself moves on only in moreAdapterToListView, so a failed request leaves it
        // unchanged and the same page is asked for on the next settle.
        int nextPage = page + 1;
        loading = true;
        JsonRequest request = new JsonRequest(UserListJson.class);
        request.setUrl(ApiUrls.getHotUserListUrl(nextPage, limit));
        spiceManager.execute(request, new RequestListener<UserListJson>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                loading = false;
                ToastLess.$(getActivity(), "加载数据失败");
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(UserListJson userListJson) {
                loading = false;
                moreAdapterToListView(userListJson);
            }
        });
    }

    final void moreAdapterToListView(UserListJson userListJson) {
        if (userListJson != null) {
            for (User user : userListJson.getResult().getData()) {
                // Skips users already present, as judged by User.equals, so pages that overlap add
                // no duplicate rows.
                if (!listData.contains(user)) {
                    listData.add(user);
                }
            }
            // page + 1 is the page just loaded; page advances below.
            if (!ApiUrls.hasMorePages(userListJson, page + 1)) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                noMoreData = true;
            }
            // Refreshes the existing adapter in place, keeping the scroll position, whereas
            // setAdapter would rebuild the list.
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    final void resetPage() {
        page = 1;
        limit = NEARBY_PAGE_LIMIT;
        noMoreData = false;
        // The footer is added again only if a last page removed it, so repeated refreshes do not
        // stack two footers.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 首次数据尚未加载时没有 adapter
        if (adapter == null) {
            return;
        }
        // adapter counts only users. With 12 users the footer is at position 12; if the first
        // visible row is 5 and 8 rows are visible, visibleLastIndex is 5 + 8 - 1 = 12, so a load
        // starts once scrolling stops.
        int itemsLastIndex = adapter.getCount();
        if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && !noMoreData && !loading) {
            moreNetworkData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onStart() {
        // The manager only runs requests while it is started; onStop stops it again.
        spiceManager.start(getActivity());
        super.onStart();
    }

    @Override
    public void onStop() {
        // The isStarted check keeps shouldStop from running on a manager that was never started.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        // a page cut off by the stop is asked again
        loading = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (ptrFrame.getHandler() != null) {
            // Removes the pending 100 ms auto-refresh and 400 ms error-view runnables posted on
            // ptrFrame, along with anything else queued on that handler, so they do not run after
            // the fragment is destroyed.
            ptrFrame.getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
