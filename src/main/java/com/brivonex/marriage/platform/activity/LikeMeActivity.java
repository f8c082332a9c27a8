/*
 * Loads pages of users from getLikeList into listData and shows them in a ListView through an
 * AdapterLess adapter. page counts the pages already loaded and lastPage is the last page the
 * server reported. loading blocks a second request while one is out. loadNextPage is the one place
 * that asks for data: onStart calls it for the first page and scrolling to the end calls it after
 * that. The empty view is attached only after a response, so it does not appear before the first
 * result arrives.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.PersonalsRequestManager;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every user who liked my personals notice (getUserRersonalsList type 1), a page at a time as the
 * list is scrolled to its end. A row opens that user's profile.
 */
public class LikeMeActivity extends BaseActivity {

    /**
     * Page size sent to getLikeList as the limit.
     */
    private static final int PAGE_LIMIT = 20;

    private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
    private final List<Personals> listData = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView listView;
    private EmptyView emptyView;
    /**
     * page 0 means nothing is loaded yet. lastPage starts at 1, so the first check (0 >= 1) is
     * false and the first request goes out.
     */
    private int page = 0;
    private int lastPage = 1;
    /**
     * True from sending a request until its callback runs. It keeps the many onScroll calls of one
     * gesture from asking for the same page twice.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_me);
        initHeaderView(getStringByIds(R.string.title_activity_discover_like_me), true);

        listView = ViewLess.$(this, R.id.listview);
        emptyView = ViewLess.$(this, R.id.empty);
        emptyView.setEmptyText(R.string.empty_likeme_list);
        emptyView.setVisibility(View.GONE);
        adapter = AdapterLess.$base(this, listData, R.layout.likes_list_item, new AdapterLess.CallBack<Personals>() {
            @Override
            public View getView(int position, View convertView, AdapterLess.ViewHolder holder, Personals item) {
                TextView name = holder.$view(convertView, R.id.username_texv);
                ImageView img = holder.$view(convertView, R.id.img);
                ImageLoader.getInstance().displayImage(ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + item.getImg(), UserSession.defaultThumbSize),
                        img, UserSession.getDefaultDisplayOptions());
                name.setText(item.getUser_name());
                // Only the last row has no divider; with 20 rows, row 19 has none.
                holder.$view(convertView, R.id.divider).setVisibility(position == listData.size() - 1 ? View.GONE : View.VISIBLE);
                return convertView;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Personals item = listData.get(position);
                Intent intent = new Intent(LikeMeActivity.this, ProfileActivity.class);
                intent.putExtra("user_id", item.getId());
                intent.putExtra("user_name", item.getUser_name());
                intent.putExtra("user_img", item.getImg());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The check passes once the last item is visible, which can happen on every scroll
                // frame. loadNextPage's guards make the repeats do nothing. totalItemCount > 0
                // stops an empty list from asking here, because the first page comes from onStart.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
    }

    final void loadNextPage() {
        // Example: after two pages, with the pager reporting a last page of 2, page=2 and
        // lastPage=2, so no further request is sent.
        if (loading || page >= lastPage) {
            return;
        }
        loading = true;
        PersonalsRequestManager.getInstance().getLikeList(spiceManager, new ListCallback<List<Personals>>() {
            @Override
            public void onSuccess(List<Personals> data, PagerJson pager) {
                loading = false;
                page++;
                // With no pager, the page just loaded is treated as the last, so paging stops.
                lastPage = pager == null ? page : pager.getPageLastNum();
                if (data != null) {
                    listData.addAll(data);
                }
                adapter.notifyDataSetChanged();
                listView.setEmptyView(emptyView);
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
                errorToast(code, msg);
                // page is not advanced on failure, so the next scroll or start asks for the same
                // page again.
                listView.setEmptyView(emptyView);
            }
        }, page + 1, PAGE_LIMIT, 1);
    }

    @Override
    protected void onStart() {
        // The manager is started before loadNextPage below, which sends its request through it.
        spiceManager.start(this);
        super.onStart();
        // Only a start with nothing loaded asks for data; a failed first load is retried here on
        // the next start. Later starts keep listData and leave paging to scrolling.
        if (page == 0) {
            loadNextPage();
        }
    }

    @Override
    protected void onStop() {
        // The guard skips stopping a manager that is not running.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        // a page cut off by the stop is asked again
        loading = false;
        super.onStop();
    }
}
