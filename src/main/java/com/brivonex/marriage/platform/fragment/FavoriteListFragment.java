/*
 * Shows one of three paged lists of other users, chosen by the "favorite_type" argument, and keeps
 * it filled through RoboSpice requests sent via spiceManager. A pull-to-refresh (fired
 * automatically once after setup) resets paging and replaces the whole list with page 1. Scrolling
 * the footer into view while idle appends the next page until the server reports no more pages.
 * Tapping a row opens that user's profile, unless a VIP check on types 1 and 2 shows a pay dialog
 * instead. Type 0 rows also get a swipe action that removes the row on the server. An EventBus
 * subscription refreshes the user's power while the fragment is alive.
 */
package com.brivonex.marriage.platform.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.AdapterLess.ViewHolder;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.model.Favorite;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.util.DateFormatter;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.FavoriteListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.swipemenu.OnMenuItemClickListener;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenu;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuCreator;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuItem;
import com.brivonex.marriage.platform.widget.swipemenu.SwipeMenuListView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁浏览过我，我喜欢的，喜欢我的
 */
@SuppressWarnings("rawtypes")
public class FavoriteListFragment extends BaseFragment implements AbsListView.OnScrollListener {

	/**
	 * Page size sent with every list request through limit.
	 */
	private static final int PAGE_LIMIT = 20;

	/**
	 * Runs every request in this fragment; started in onCreate and stopped in onDestroy, so
	 * requests are only valid between the two.
	 */
	private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

	SwipeMenuListView listView;
	BaseAdapter adapter;
	/**
	 * Replaced wholesale by each page-1 load and grown by later pages; the click, swipe and cancel
	 * handlers index into it.
	 */
	List<Favorite> listData;
	EmptyView emptyView;
	View errorView;
	PtrClassicFrameLayout ptrFrame;

	/**
	 * Inflated once and reused: removed when the last page is reached and added back by resetPage.
	 */
	private View footerView;
	/**
	 * Adapter position of the last visible row, footer included, kept up to date by onScroll.
	 */
	private int visibleLastIndex;
	/**
	 * Set once the last page is known, which stops onScrollStateChanged from asking for more;
	 * cleared only by resetPage.
	 */
	private boolean noMoreData = false;

	/**
	 * Picks the list URL in getUrl, the empty text, the VIP gate and whether rows can be swiped; 2
	 * when the argument is absent.
	 */
	int favoriteType = 2;
	/**
	 * Number of the last page shown: 1 after a reset, raised only when a following page is
	 * appended.
	 */
	private int page = 1;
	private int limit = PAGE_LIMIT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// register this event
		try {
			// A failed registration is only logged, so creation goes on without the power-update
			// events.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		spiceManager.start(getActivity());
		// The fragment must be created with an arguments bundle, or this call throws a
		// NullPointerException.
		favoriteType = getArguments().getInt("favorite_type", 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_favorite_list,
				container, false);
		initLoadingDialog();
		initListViewPullHeader();

		listView = ViewLess.$(layout, R.id.listview);
		emptyView = ViewLess.$(layout, R.id.empty);
		errorView = ViewLess.$(layout, R.id.error);
		if (favoriteType == 0) {
			emptyView.setEmptyText(R.string.empty_mefavorite_list);
		} else if (favoriteType == 2) {
			emptyView.setEmptyText(R.string.empty_favoriteme_list);
		} else if (favoriteType == 1) {
			emptyView.setEmptyText(R.string.empty_favoriteme_visit);
		}
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.app_list_footer, null, false);

		// Added here, before any adapter is set on the list.
		listView.addFooterView(footerView);

		ptrFrame = ViewLess.$(layout, R.id.fragment_rotate_header_with_listview_frame);
		return layout;
	}
	
	/**
	 * These two values only choose the "source" label of the pay events in showOpenVipDialog.
	 */
	private static final int PAY_TYPE_VISIT = 0;
	private static final int PAY_TYPE_FAVORITED = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap on the footer has position equal to listData.size() and is ignored here.
				if (position >= 0 && position < listData.size()) {

					if (favoriteType == 1) {
						event("me_visit_item_click");
						// Users whose sex is "1" and who lack privilege 7 get the pay dialog
						// instead of the profile; users with no user info pass through.
						if (UserSession.getUserInfo() != null
								&& "1".equals(UserSession.getUserInfo().getSex()) 
								&& !UserSession.hasPrivilege(7)) {
							showOpenVipDialog(getStringByIds(R.string.open_server_hook), ApiUrls.getPrivilegeInfoUrl(1), PAY_TYPE_VISIT);
							return;
						}
					}
					if (favoriteType == 2) {
						event("me_favorited_item_click");
						if (UserSession.getUserInfo() != null
								&& "1".equals(UserSession.getUserInfo().getSex()) 
								&& !UserSession.hasPrivilege(15)) {
							showOpenVipDialog(getStringByIds(R.string.open_server_hook), ApiUrls.getPrivilegeInfoUrl(1), PAY_TYPE_FAVORITED);
							return;
						}
					}

					// Reached for type 0 and for users who pass the check above.
					event("me_favorite_item_click");
					Intent intent = new Intent(getActivity(),
							ProfileActivity.class);
					intent.putExtra("user_id", listData.get(position)
							.getAnother_userId());
					intent.putExtra("user_name", listData.get(position)
							.getAnother_userName());
					intent.putExtra("user_img", listData.get(position)
							.getAnother_userImg());
					intent.putExtra("user_img_width", UserSession.imageWidth);
					startActivity(intent);
				}
			}
		});
		// Only type 0 rows get the swipe action.
		if (favoriteType == 0) {
			setListViewSwipeMenu();
		}
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Paging is reset before the load so that getUrl asks for page 1, and the footer
				// is restored.
				resetPage();
				initFavoriteList();
				errorView.setVisibility(View.GONE);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		ptrFrame.setHeaderView(listViewPullHeader);
		ptrFrame.addPtrUIHandler(listViewPullHeader);
		// The first data load comes from this delayed auto-refresh, which ends in onRefreshBegin.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.autoRefresh();
			}
		}, 100);
	}

	/**
	 * Confirm logs a pay event, opens url in WebViewActivity and closes the dialog; cancel only
	 * logs. A payType other than the two constants logs nothing.
	 */
	final void showOpenVipDialog(String message, final String url, final int payType) {
		final OpenVipDialog openVipDialog = new OpenVipDialog(getActivity());
		openVipDialog.setMessage(message);
		openVipDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payType == PAY_TYPE_FAVORITED) {
					event("pay_confirm_result", "source", "me_favorited");
				} else if (payType == PAY_TYPE_VISIT) {
					event("pay_confirm_result", "source", "me_visit");
				}
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				openVipDialog.dismiss();
			}
		});
		openVipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (payType == PAY_TYPE_FAVORITED) {
					event("pay_cancel_result", "source", "me_favorited");
				} else if (payType == PAY_TYPE_VISIT) {
					event("pay_cancel_result", "source", "me_visit");
				}
			}
		});
		openVipDialog.show();
	}

	/**
	 * listview 滑动删除设置
	 */
	private void setListViewSwipeMenu() {

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create the swipe menu item
				SwipeMenuItem item = new SwipeMenuItem(getActivity());
				item.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				item.setWidth(DisplayLess.$dp2px(90));
				item.setTitle(getStringByIds(R.string.cancel, R.string.profile_tab_favorite_text));
				item.setTitleColor(Color.WHITE);
				item.setTitleSize(18);
				menu.addMenuItem(item);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// cancelFavorite reads listData at the swiped position before the request is sent.
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// position is the row index at the moment of the swipe; cancelFavorite() removes that
				// row once the server confirms.
				String another_user_id = listData.get(position)
						.getAnother_userId();
				cancelFavorite(another_user_id, position);
				return true;
			}
		});
	}

	/**
	 * 浏览我喜欢的人，初始化喜欢列表
	 */
	final void initFavoriteList() {
		// Loads the page in page, which is 1 after resetPage. Both outcomes end the refresh
		// animation.
		JsonRequest request = new JsonRequest<FavoriteListJson>(
				FavoriteListJson.class);
		request.setUrl(getUrl(page));
		spiceManager.execute(request, new RequestListener<FavoriteListJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
				toast(getStringByIds(R.string.get_favorite_data_faiture));
				spiceException.printStackTrace();
				if (ptrFrame.isRefreshing()) {
					ptrFrame.refreshComplete();
				}
				// 如果没有数据并且 400ms 没有刷新，那么显示错误页面
				ptrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The error view appears only if, 400 ms later, no adapter is set or it
						// reports no rows, so a list already on screen stays visible.
						if (listView.getAdapter() == null
								|| listView.getAdapter().getCount() == 0) {
							errorView.setVisibility(View.VISIBLE);
						}
					}
				}, 400);
			}

			@Override
			public void onRequestSuccess(FavoriteListJson favoriteListJson) {
				// A response that is not a success leaves the list as it was but still ends the
				// refresh.
				if (ApiUrls.isSuccess(favoriteListJson)) {
					fillAdapterToListView(favoriteListJson);
					errorView.setVisibility(View.GONE);
				}
				if (ptrFrame.isRefreshing()) {
					ptrFrame.refreshComplete();
				}
			}
		});
	}

	/**
	 * 将 json 内容填充给 listview
	 * 
	 * @param favoriteListJson
	 */
	final void fillAdapterToListView(FavoriteListJson favoriteListJson) {
		if (favoriteListJson != null) {
			// A new list and a new adapter are built on every call, so a refresh drops all pages
			// appended earlier.
			listData = ApiUrls.getListData(favoriteListJson);
			adapter = AdapterLess.$base(getActivity(), listData,
					R.layout.fragment_favorite_list_item,
					new AdapterLess.CallBack<Favorite>() {
						@Override
						public View getView(int position, View convertView,
								ViewHolder holder, Favorite data) {
							ImageView img = holder.$view(
									convertView, R.id.img);
							TextView nameText = holder.$view(
									convertView, R.id.name);
							TextView timeText = holder.$view(
									convertView, R.id.time);
							TextView profileText = holder.$view(
									convertView, R.id.profile_text);
							String imageUrl = ApiUrls.imageUrl
									+ data.getAnother_userImg();

							// The tag holds the URL last loaded into this recycled view, so an
							// unchanged image is not fetched again.
							if (img.getTag() == null
									|| !img.getTag().equals(imageUrl)) {
								ApiUrls.displayBlurThumbnail(imageUrl, img,
										UserSession.imageWidth, UserSession.getImageOptions());
								img.setTag(imageUrl);
							}

							try {
								// create_time is in seconds: "1500" becomes 1500000 ms. If parsing
								// fails, the view keeps the text from its last row.
								timeText.setText(DateFormatter.format(
										Long.parseLong(data.getCreate_time()) * 1000));
							} catch (Exception e) {
								e.printStackTrace();
							}

							nameText.setText(data.getAnother_userName());
							profileText.setText(UserSession.getProfileSummary(data.getAnother_age(),
									data.getAnother_height(),
									data.getAnother_income()));

							return convertView;
						}
					});
			listView.setAdapter(adapter);
			// After 500 ms, the empty view is shown if no rows came back. It is also attached as
			// the list's empty view, so later changes toggle it.
			listView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (listData == null || listData.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					listView.setEmptyView(emptyView);
				}
			}, 500);
			// Checked against page 1 here. When there are no more pages, the footer is removed so
			// that the scroll trigger stops.
			if (!ApiUrls.hasMorePages(favoriteListJson, page)) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				noMoreData = true;
			}
		}
	}

	/**
	 * 加载更多的喜欢我的
	 */
	private void moreFavoriteList() {
		// Captured so the success handler can drop a response whose page is no longer next. For
		// example, after a refresh resets page to 1, a late reply for page 3 fails 3 == 2. If two
		// requests for page 2 both return, the second fails 2 == 3 once the first has appended.
		final int nextPage=page+1;
		JsonRequest request = new JsonRequest<FavoriteListJson>(
				FavoriteListJson.class);
		request.setUrl(getUrl(nextPage));
		spiceManager.execute(request, new RequestListener<FavoriteListJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
				ToastLess.$(getActivity(), getStringByIds(R.string.delete, R.string.faiture));
				spiceException.printStackTrace();
			}

			@Override
			public void onRequestSuccess(FavoriteListJson favoriteListJson) {
				// Only code 200 for the page after the last appended one is appended; any other
				// response leaves the list and page unchanged.
				if (favoriteListJson.getCode() == 200 && nextPage == page + 1) {
					moreAdapterToListView(favoriteListJson);
				}
			}
		});
	}

	/**
	 * 将 json 内容填充给 listview
	 * 
	 * @param favoriteListJson
	 */
	final void moreAdapterToListView(FavoriteListJson favoriteListJson) {
		if (favoriteListJson != null) {
			// Rows already in listData, as judged by Favorite.equals, are skipped, so pages that
			// overlap do not add duplicates.
			ListJson<Favorite> listJson = favoriteListJson.getResult();
			ArrayList<Favorite> currentPageListData = listJson.getData();
			for (Favorite favorite : currentPageListData) {
				if (!listData.contains(favorite)) {
					listData.add(favorite);
				}
			}
			adapter.notifyDataSetChanged();
			// Raised after appending, so the check below tests the page just added.
			page++;
			/*
			 * 如果是最后一页则移除此footview
			 */
			if (!ApiUrls.hasMorePages(favoriteListJson, page)) {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				noMoreData = true;
			}
		}
	}

	/**
	 * 重置listview 的 page 值
	 */
	final void resetPage() {
		page = 1;
		limit = PAGE_LIMIT;
		noMoreData = false;
		// The footer is added back only if the last page had removed it, so it is never added
		// twice.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
		}
	}

	/**
	 * 取消浏览
	 */
	final void cancelFavorite(String another_userid, final int position) {
		// The row object is taken now, while position still matches the row that was swiped.
		final Favorite row = listData.get(position);
		JsonRequest request = new JsonRequest<StringJson>(StringJson.class);
		request.setUrl(ApiUrls.setUserVisitUrl(UserSession.getUserId(),
				another_userid, false));
		spiceManager.execute(request, new RequestListener<StringJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
				ToastLess.$(getActivity(), getStringByIds(R.string.updata, R.string.data_faiture));
				spiceException.printStackTrace();
			}

			@Override
			public void onRequestSuccess(StringJson stringJson) {
				if (stringJson.getCode() == 200) {
					// The row is removed only after the server confirms, wherever it is by then. On
					// failure the list is left unchanged.
					listData.remove(row);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Type 2 and type 1 map to their own URLs. Any other value, including 0, uses the third. Every
	 * URL carries the current user id, the given page and limit.
	 */
	private String getUrl(int page) {
		String url;
		if (favoriteType == 2) {
			url = ApiUrls.getUserVisitReceivedListUrl(UserSession.getUserId(), page, limit);
		} else if (favoriteType == 1) {
			url = ApiUrls.getUserVisitSentListUrl(UserSession.getUserId(), page, limit);
		} else {
			url = ApiUrls.getUserVisitListUrl(UserSession.getUserId(), page, limit);
		}
		return url;
	}

	// eventbus
	// 现在身份发生变化
	public void onEvent(UpdateUserPowerEvent event) {
		if (event.isToast()) {
			showLoadingDialog(getStringByIds(R.string.updating_your_power));
		}
		UserPowerManager.getInstance().updateUserPower(spiceManager,
				new ResultCallback<UserPower>() {
					@Override
					public void onSuccess(UserPower result) {
						cancelLoadingDialog();
					}

					@Override
					public void onError(int code, String error) {
						cancelLoadingDialog();
						toast(getStringByIds(R.string.if_toast_power_again));
					}
				});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 rows (adapter count 20), the footer sits at position 20. visibleLastIndex equals
		// 20 only when the footer is on screen, so more is loaded once scrolling stops there.
		int itemsLastIndex = adapter.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == itemsLastIndex && !noMoreData) {
			moreFavoriteList();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With first visible row 12 and 9 visible rows, the last visible position is 12 + 9 - 1 =
		// 20.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onDestroy() {
		// Stops the RoboSpice service, which was started in onCreate.
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		try {
			// 注销此事件
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
