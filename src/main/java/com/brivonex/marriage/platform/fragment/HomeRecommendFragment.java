/*
 * Shows recommended users in a pull-to-refresh list, with an ad slider as a list header and a
 * load-more footer. A refresh (started after creation, by a pull or by an EventBus event) goes
 * through resetPage, requestNetworkData and fillAdapterToListView, which replaces listData and
 * rebuilds groupData from it; every refresh reply then triggers requestAdNetwork. Scrolling until
 * the footer settles into view calls moreNetworkData, which appends through moreAdapterToListView.
 * Two adapters share the data: listadapter shows one row per user from listData, and adapter shows
 * rows of up to three users from groupData, so both are notified after every change. Like taps
 * send a like message, record the id in HelloRecord and redraw, so rebound rows show the liked
 * state.
 */
package com.brivonex.marriage.platform.fragment;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.AdapterLess.CallBack;
import com.jayfeng.lesscode.core.AdapterLess.FullCallBack;
import com.jayfeng.lesscode.core.AdapterLess.ViewHolder;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.NetworkLess;
import com.jayfeng.lesscode.core.NetworkLess.NetworkType;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.ChatActivity;
import com.brivonex.marriage.platform.activity.WebViewActivity;
import com.brivonex.marriage.platform.activity.ProfileActivity;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateLocationEvent;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.RecommendCon;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.model.UserForGroup;
import com.brivonex.marriage.platform.manager.AdService;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.storage.HelloRecord;
import com.brivonex.marriage.platform.storage.IdGenerator;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the scroll listener itself so it can tell when the list has come to rest on its last
 * row and start a load-more.
 */
public class HomeRecommendFragment extends BaseFragment implements AbsListView.OnScrollListener {
	/**
	 * Started in onCreate and stopped in onDestroy; every user and ad request in this class is
	 * sent through it.
	 */
	private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

	/**
	 * Flat list of users in the order they were loaded; it backs listadapter directly and is the
	 * source that setGroupData regroups for adapter.
	 */
	private List<User> listData = new ArrayList<User>();
	/**
	 * Grouped adapter over groupData, with three users per row and two row layouts; created in
	 * initAdapter.
	 */
	BaseAdapter adapter;
	/**
	 * Per-user adapter over listData; created in initAdapter.
	 */
	BaseAdapter listadapter;
	
	ListView listView;
	
	private boolean noMoreData = false;
	/**
	 * True from a load-more being scheduled until its reply, so settling on the footer again does
	 * not ask for the same page twice.
	 */
	private boolean loading;
	/**
	 * Index of the last visible row, set in onScroll and compared in onScrollStateChanged with the
	 * last adapter index. Both count header and footer rows.
	 */
	private int visibleLastIndex;
	/**
	 * Added after the first successful fill and removed once the server reports no next page, so
	 * it is present only while more pages may exist.
	 */
	private View footerView;
	
	/**
	 * Set when the switch button selects the per-user list; fillAdapterToListView reads it to keep
	 * that adapter in place.
	 */
	boolean isList = false;
	
	/**
	 * Page of the last first-page request; starts from the value saved in UserSession and is
	 * re-read by resetPage before each refresh.
	 */
	private int page = UserSession.getSavedPage();
	/**
	 * Page size sent with every request; resetPage sets it back to 12.
	 */
	private int limit = 12;
	PtrClassicFrameLayout ptrFrame;
	View listViewParent;
	View errorView;

	ImageView switch_list;
	    
	View list_header;
	View adListLayout;
	private ImageView adCloseView;
	SliderLayout sliderLayout;
	/**
	 * Set when the user closes the ad or the server returns no ads, so a recreated view does not
	 * add the ad header again.
	 */
	boolean noAd = false;
	
	/**
	 * Rows for the grouped adapter, rebuilt from listData by setGroupData each time the data
	 * changes.
	 */
	List<UserForGroup> groupData = new ArrayList<UserForGroup>();
	
	ValueAnimator likeValueAnimator;
	
	/**
	 * Registers for EventBus so the onEvent methods receive location and power updates. The catch
	 * keeps a failed registration from ending creation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// event bus register
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// spice manager start
		spiceManager.start(getActivity());
	}
	
	/**
	 * initListViewPullHeader runs first because listViewPullHeader is handed to ptrFrame further
	 * down.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initListViewPullHeader();
		
		View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
		listViewParent = ViewLess.$(view, R.id.listview_parent);
		
		list_header = ViewLess.$(view, R.id.list_header);
		listView = ViewLess.$(view, R.id.listview);
			
		// Inflated against listView without attaching, so it gets list layout params and is added
		// later with addHeaderView.
		adListLayout = inflater.inflate(R.layout.widget_slide_layout, listView, false);
		sliderLayout = ViewLess.$(adListLayout, R.id.slider);
		adCloseView = ViewLess.$(adListLayout, R.id.ad_close);
		adCloseView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView.getHeaderViewsCount() > 0) {
					listView.removeHeaderView(adListLayout);
				}
				
				noAd = true;
				event("home_ad_close");
			}
		});
		
		errorView = ViewLess.$(view, R.id.error);
		switch_list = ViewLess.$(view, R.id.switch_list);
		
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.app_list_footer, null, false);
				
		listView.setOnScrollListener(this);
		
		ptrFrame = ViewLess.$(view, R.id.fragment_rotate_header_with_listview_frame);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		// Stops horizontal drags, such as swipes on the ad slider, from starting a
		// pull-to-refresh.
		ptrFrame.disableWhenHorizontalMove(true);
		
		// A pull resets the page first, so the request asks for the first or the saved page rather
		// than continuing where load-more stopped.
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// ptr downs event
				resetPage();
				
				requestNetworkData();
				
				errorView.setVisibility(View.GONE);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// With rows present, pulling is allowed only when the list is scrolled to its top;
				// with no rows, the empty parent view decides.
				if (adapter.getCount() > 0) {
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
				}
				
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listViewParent, header);
			}
		});
		
		ptrFrame.setHeaderView(listViewPullHeader);
		ptrFrame.addPtrUIHandler(listViewPullHeader);
		
		switch_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isList = true;
				listView.setAdapter(listadapter);
				switch_list.setVisibility(View.GONE);
				
				event("home_nearby_list");
			}
		});
		
		// The adapters must exist before setAdapter below and before any data callback notifies
		// them.
		initAdapter();
		
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		if (!noAd && listView.getHeaderViewsCount() == 0) {
        	listView.addHeaderView(adListLayout);
        }
		
		// listType 1 shows only the grouped rows and 2 only the per-user rows; any other value
		// starts grouped and shows the button that switches to per-user rows.
		if (AppConfig.listType == 1) {
			listView.setAdapter(adapter);
			switch_list.setVisibility(View.GONE);
			
		} else if (AppConfig.listType == 2) {
			listView.setAdapter(listadapter);
			switch_list.setVisibility(View.GONE);
			
		} else {
			listView.setAdapter(adapter);
			switch_list.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
	/**
	 * Builds both adapters over the shared lists. The lists are changed in place later, so the
	 * adapters only need notifying.
	 */
	private void initAdapter() {
		listadapter = AdapterLess.$base(getActivity(), listData, R.layout.home_recommend_list_item, new CallBack<User>() {
			
			@Override
			public View getView(int position, View convertView, ViewHolder viewHolder, final User user) {
				RelativeLayout userInfoContent = viewHolder.$view(convertView, R.id.user_info_content);
				
				RoundedImageView img = viewHolder.$view(convertView, R.id.img);
				ImageView likeIcon = viewHolder.$view(convertView, R.id.like_icon);
				RelativeLayout likeContainer = viewHolder.$view(convertView, R.id.like_container);
				RelativeLayout msgContainer = viewHolder.$view(convertView, R.id.msg_container);
				TextView personalsText = viewHolder.$view(convertView, R.id.personals_text);
				TextView personalsTitle = viewHolder.$view(convertView, R.id.personals_title);
				TextView title = viewHolder.$view(convertView, R.id.title);
				
				ImageView vip = viewHolder.$view(convertView, R.id.vip);
				ImageView video = viewHolder.$view(convertView, R.id.video);
				ImageView audio = viewHolder.$view(convertView, R.id.audio);
				
				TextView profileText = viewHolder.$view(convertView, R.id.profile_text);
				
				// Rows 0, 3, 6 and so on get a 160 dp thumbnail and the others 100 dp; the same
				// width is passed to ProfileActivity on tap.
				final int imgWidth;
				if (position % 3 == 0) {
					imgWidth = 160;
				} else {
					imgWidth = 100;
				}
				
				String imgUrl = ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + user.getImg(), DisplayLess.$dp2px(imgWidth));

				// The URL kept in the tag skips reloading an image that a recycled row already
				// shows.
				if (img.getTag() == null || !img.getTag().equals(imgUrl)) {
					ImageLoader.getInstance().displayImage(imgUrl, img, UserSession.getImageDisplayOptions());
					img.setTag(imgUrl);
				}
				
				// LikeClickListener reads the user back from this tag.
				likeContainer.setTag(user);
				
				// A user already recorded as liked shows the pink icon and the container is
				// disabled, so a like is sent only once per user.
				if (HelloRecord.isLikedUser(user.getId())) {
					likeIcon.setImageResource(R.mipmap.home_btn_gouda_pink);
					
					likeContainer.setOnClickListener(null);
					likeContainer.setEnabled(false);
				} else {
					likeIcon.setImageResource(R.mipmap.home_btn_gouda);
					
					likeContainer.setOnClickListener(likeClickListener);
					likeContainer.setEnabled(true);
				}
				
				// vip & video & audio
				if (!TextUtils.isEmpty(user.getIs_vip()) && !"0".equals(user.getIs_vip())) {
					vip.setVisibility(View.VISIBLE);
					video.setVisibility(View.GONE);
					audio.setVisibility(View.GONE);
					
				} else {
					if (!TextUtils.isEmpty(user.getVideo_url()) && !"0".equals(user.getVideo_url())) {
						video.setVisibility(View.VISIBLE);
						audio.setVisibility(View.GONE);
						
					} else {
						video.setVisibility(View.GONE);
						
						if (!TextUtils.isEmpty(user.getAudio_url()) && !"0".equals(user.getAudio_url())) {
							audio.setVisibility(View.VISIBLE);
							
						} else {
							audio.setVisibility(View.GONE);
						}
					}
					
					vip.setVisibility(View.GONE);
				}
				
				title.setText(user.getUser_name());
				profileText.setText(UserSession.formatBasicProfile(user.getAge(), user.getHeight(), user.getAddr()));
				
				// When all profile fields are empty, the row shows the partner conditions from
				// formatFriendcondition instead of the profile.
				if (checkUserInfoIsEmpty(user)) {
					personalsTitle.setText("征友条件");
					personalsText.setText("                  " + formatFriendcondition(user));
				} else {
					personalsTitle.setText("个人资料");
					personalsText.setText("                  " + UserSession.formatUserProfile(user));
				}
				
				// A new listener is set on each bind so it captures the user now bound to this
				// recycled row.
				userInfoContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ProfileActivity.class);
						intent.putExtra("user_id", user.getId());
						intent.putExtra("user_name", user.getUser_name());
						intent.putExtra("user_img", user.getImg());
						intent.putExtra("user_age", user.getAge());
						intent.putExtra("user_height", user.getHeight());
						intent.putExtra("user_addr", user.getAddr());
						intent.putExtra("user_income", user.getIncome());
						intent.putExtra("user_img_width", DisplayLess.$dp2px(imgWidth));
						
						startActivity(intent);
					}
				});
				
				msgContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						intent.putExtra("user_id", user.getId());
						intent.putExtra("user_name", user.getUser_name());
						intent.putExtra("user_img", user.getImg());
						
						startActivity(intent);
					}
				});
				
				return convertView;
			}
		});
		
		// Two layouts are picked by getItemViewType: 0 for normal rows and 1 for VIP rows.
		adapter = AdapterLess.$base(getActivity(), groupData, new int[] { R.layout.fragment_recommend_list_item, R.layout.fragment_recommend_list_item_vip }, new FullCallBack<UserForGroup>() {
			
			@Override
			public View getView(int position, View convertView, ViewHolder viewHolder, final UserForGroup group) {
				View photo_2_container = viewHolder.$view(convertView, R.id.photo_2_container);
				View photo_3_container = viewHolder.$view(convertView, R.id.photo_3_container);
				
				ImageView photo_1 = viewHolder.$view(convertView, R.id.photo_1);
				ImageView photo_2 = viewHolder.$view(convertView, R.id.photo_2);
				ImageView photo_3 = viewHolder.$view(convertView, R.id.photo_3);
				
				ImageView like_1 = viewHolder.$view(convertView, R.id.like_1);
				ImageView like_2 = viewHolder.$view(convertView, R.id.like_2);
				ImageView like_3 = viewHolder.$view(convertView, R.id.like_3);
				
				ImageView video_1 = viewHolder.$view(convertView, R.id.video_1);
				ImageView video_2 = viewHolder.$view(convertView, R.id.video_2);
				ImageView video_3 = viewHolder.$view(convertView, R.id.video_3);
				
				ImageView audio_1 = viewHolder.$view(convertView, R.id.audio_1);
				ImageView audio_2 = viewHolder.$view(convertView, R.id.audio_2);
				ImageView audio_3 = viewHolder.$view(convertView, R.id.audio_3);
				
				// Only the VIP layout has this text. It uses the first user, which setGroupData
				// always sets.
				if (group.isVip()) {
					TextView tv_profile = viewHolder.$view(convertView, R.id.profile_text);
					String profile = UserSession.formatIncomeProfile(group.getUser_1().getAge(), group.getUser_1().getHeight(), group.getUser_1().getIncome());
					tv_profile.setText(profile);
				}
				
				// photo #1
				if (group.getUser_1() != null) {
					// update image
					String imgUrl1 = ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + group.getUser_1().getImg(), DisplayLess.$dp2px(160));
					// The first photo is loaded at 160 dp and the other two at 100 dp, with the
					// same tag check as in list rows.
					if (photo_1.getTag() == null || !photo_1.getTag().equals(imgUrl1)) {
						ImageLoader.getInstance().displayImage(imgUrl1, photo_1);
						photo_1.setTag(imgUrl1);
					}
					
					photo_1.setVisibility(View.VISIBLE);
					
					// A liked user gets the selected icon and no listener; otherwise the listener
					// is set and the view is enabled again, because LikeClickListener disables it.
					if (HelloRecord.isLikedUser(group.getUser_1().getId())) {
						like_1.setImageResource(R.mipmap.ic_recommend_like_selected);
						like_1.setOnClickListener(null);
					} else {
						like_1.setImageResource(R.mipmap.ic_recommend_like_unselected);
						like_1.setOnClickListener(likeClickListener);
						like_1.setEnabled(true);
					}
					like_1.setTag(group.getUser_1());
					
					// video & audio
					if (!TextUtils.isEmpty(group.getUser_1().getVideo_url())) {
						video_1.setVisibility(View.VISIBLE);
						audio_1.setVisibility(View.GONE);
						
					} else {
						video_1.setVisibility(View.GONE);
						
						if (!TextUtils.isEmpty(group.getUser_1().getAudio_url())) {
							audio_1.setVisibility(View.VISIBLE);
							
						} else {
							audio_1.setVisibility(View.GONE);
						}
					}
					
				} else {
					photo_1.setVisibility(View.INVISIBLE);
					video_1.setVisibility(View.GONE);
				}
				
				// photo #2
				if (group.getUser_2() != null) {
					// update image
					String imgUrl2 = ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + group.getUser_2().getImg(), DisplayLess.$dp2px(100));
					if (photo_2.getTag() == null || !photo_2.getTag().equals(imgUrl2)) {
						ImageLoader.getInstance().displayImage(imgUrl2, photo_2);
						photo_2.setTag(imgUrl2);
					}
					
					photo_2.setVisibility(View.VISIBLE);
					photo_2_container.setVisibility(View.VISIBLE);
					
					if (HelloRecord.isLikedUser(group.getUser_2().getId())) {
						like_2.setImageResource(R.mipmap.ic_recommend_like_selected);
						like_2.setOnClickListener(null);
					} else {
						like_2.setImageResource(R.mipmap.ic_recommend_like_unselected);
						like_2.setOnClickListener(likeClickListener);
						like_2.setEnabled(true);
					}
					like_2.setTag(group.getUser_2());
					
					// video & audio
					if (!TextUtils.isEmpty(group.getUser_2().getVideo_url())) {
						video_2.setVisibility(View.VISIBLE);
						audio_2.setVisibility(View.GONE);
						
					} else {
						video_2.setVisibility(View.GONE);
						
						if (!TextUtils.isEmpty(group.getUser_2().getAudio_url())) {
							audio_2.setVisibility(View.VISIBLE);
							
						} else {
							audio_2.setVisibility(View.GONE);
						}
					}
					
				} else {
					photo_2.setVisibility(View.INVISIBLE);
					photo_2_container.setVisibility(View.INVISIBLE);
					video_2.setVisibility(View.GONE);
				}
				
				// photo #3
				if (group.getUser_3() != null) {
					// update image
					String imgUrl3 = ApiUrls.getThumbnailUrlDefault(ApiUrls.imageUrl + group.getUser_3().getImg(), DisplayLess.$dp2px(100));
					if (photo_3.getTag() == null || !photo_3.getTag().equals(imgUrl3)) {
						ImageLoader.getInstance().displayImage(imgUrl3, photo_3);
						photo_3.setTag(imgUrl3);
					}
					
					photo_3.setVisibility(View.VISIBLE);
					photo_3_container.setVisibility(View.VISIBLE);
					
					if (HelloRecord.isLikedUser(group.getUser_3().getId())) {
						like_3.setImageResource(R.mipmap.ic_recommend_like_selected);
						like_3.setOnClickListener(null);
					} else {
						like_3.setImageResource(R.mipmap.ic_recommend_like_unselected);
						like_3.setOnClickListener(likeClickListener);
						like_3.setEnabled(true);
					}
					like_3.setTag(group.getUser_3());
					
					// video & audio
					if (!TextUtils.isEmpty(group.getUser_3().getVideo_url())) {
						video_3.setVisibility(View.VISIBLE);
						audio_3.setVisibility(View.GONE);
						
					} else {
						video_3.setVisibility(View.GONE);
						
						if (!TextUtils.isEmpty(group.getUser_3().getAudio_url())) {
							audio_3.setVisibility(View.VISIBLE);
							
						} else {
							audio_3.setVisibility(View.GONE);
						}
					}
					
				} else {
					photo_3.setVisibility(View.INVISIBLE);
					photo_3_container.setVisibility(View.INVISIBLE);
					video_3.setVisibility(View.GONE);
				}
				
				// photo_2 and photo_3 are INVISIBLE when their slot is empty, and a ViewGroup
				// sends touches only to visible children, so these listeners run only for filled
				// slots.
				photo_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						User user = group.getUser_1();
						
						Intent intent = new Intent(getActivity(), ProfileActivity.class);
						intent.putExtra("user_id", user.getId());
						intent.putExtra("user_name", user.getUser_name());
						intent.putExtra("user_img", user.getImg());
						intent.putExtra("user_age", user.getAge());
						intent.putExtra("user_height", user.getHeight());
						intent.putExtra("user_addr", user.getAddr());
						intent.putExtra("user_income", user.getIncome());
						intent.putExtra("user_img_width", DisplayLess.$dp2px(160));
						
						startActivity(intent);
					}
				});
				
				photo_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						User user = group.getUser_2();
						
						Intent intent = new Intent(getActivity(), ProfileActivity.class);
						intent.putExtra("user_id", user.getId());
						intent.putExtra("user_name", user.getUser_name());
						intent.putExtra("user_img", user.getImg());
						intent.putExtra("user_age", user.getAge());
						intent.putExtra("user_height", user.getHeight());
						intent.putExtra("user_addr", user.getAddr());
						intent.putExtra("user_income", user.getIncome());
						intent.putExtra("user_img_width", DisplayLess.$dp2px(100));
						
						startActivity(intent);
					}
				});
				
				photo_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						User user = group.getUser_3();
						
						Intent intent = new Intent(getActivity(), ProfileActivity.class);
						intent.putExtra("user_id", user.getId());
						intent.putExtra("user_name", user.getUser_name());
						intent.putExtra("user_img", user.getImg());
						intent.putExtra("user_age", user.getAge());
						intent.putExtra("user_height", user.getHeight());
						intent.putExtra("user_addr", user.getAddr());
						intent.putExtra("user_income", user.getIncome());
						intent.putExtra("user_img_width", DisplayLess.$dp2px(100));
						
						startActivity(intent);
					}
				});
				
				return convertView;
			}
			
			@Override
			public boolean isEnabled(int position) {
				return true;
			}
			
			// The position indexes groupData; a VIP row returns 1, which selects the second layout
			// in the array above.
			@Override
			public int getItemViewType(int position) {
				boolean isVip = groupData.get(position).isVip();
				return isVip ? 1 : 0;
			}
		});
	}
	
	/**
	 * Starts the first load 200 ms after creation. autoRefresh calls onRefreshBegin, which resets
	 * the page again and sends the request.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetPage();
				ptrFrame.autoRefresh();
			}
		}, 200);
	}
	
	/**
	 * set UI state and request network data
	 */
	final void requestNetworkData() {
		UserPowerManager.getInstance().requestRecommendUsers(spiceManager, new ListCallback<List<User>>() {
			@Override
			public void onSuccess(List<User> users, PagerJson pager) {
				fillAdapterToListView(users, pager);

				errorView.setVisibility(View.GONE);
				if (ptrFrame.isRefreshing()) {
					ptrFrame.refreshComplete();
				}
				
				requestAdNetwork();
			}

			@Override
			public void onError(int code, String message) {
				ToastLess.$(getActivity(), getStringByIds(R.string.load_data_faiture));
				
				if (ptrFrame.isRefreshing()) {
					ptrFrame.refreshComplete();
				}
				
				ptrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 400);
				
				requestAdNetwork();
			}
			
		}, 1, page, limit, null);
	}
	
	/**
	 * True only when all fifteen listed profile fields are empty.
	 */
	final boolean checkUserInfoIsEmpty(User user) {
		return TextUtils.isEmpty(user.getEdu())
				&& TextUtils.isEmpty(user.getJob())
				&& TextUtils.isEmpty(user.getMarriage())
				&& TextUtils.isEmpty(user.getHouse())
				&& TextUtils.isEmpty(user.getCar())
				&& TextUtils.isEmpty(user.getSign())
				&& TextUtils.isEmpty(user.getNation())
				&& TextUtils.isEmpty(user.getUser_blood_type())
				&& TextUtils.isEmpty(user.getFar_love())
				&& TextUtils.isEmpty(user.getFriend_char())
				&& TextUtils.isEmpty(user.getIntimacy())
				&& TextUtils.isEmpty(user.getParents_live())
				&& TextUtils.isEmpty(user.getWant_child())
				&& TextUtils.isEmpty(user.getSmoking())
				&& TextUtils.isEmpty(user.getDrink());
	}
	
	/**
	 * Builds the partner-condition text from string resources. The address falls back to the
	 * user's own address, and the age falls back to a range from UserSession.formatAgeRange based
	 * on sex and age. Height is added only when given.
	 */
	final String formatFriendcondition(User user) {
		StringBuilder profile = new StringBuilder(getStringByIds(R.string.ihopeyou));
		
		if (!TextUtils.isEmpty(user.getFriend_addr())) {
			profile.append(getStringByIds(R.string.remain)).append(user.getFriend_addr()).append("，");
		} else if (!TextUtils.isEmpty(user.getAddr())) {
			profile.append(getStringByIds(R.string.remain)).append(user.getAddr()).append("，");
		}
		
		if (!TextUtils.isEmpty(user.getFriend_age())) {
			profile.append(getStringByIds(R.string.age, R.string.remain)).append(user.getFriend_age()).append(getStringByIds(R.string.between) + "，");
		} else if (!TextUtils.isEmpty(user.getAge())){
			profile.append(getStringByIds(R.string.age, R.string.remain)).append(UserSession.formatAgeRange(user.getSex(), Integer.parseInt(user.getAge())))
				.append(getStringByIds(R.string.between) + "，");
		}
		
		if (!TextUtils.isEmpty(user.getFriend_height())) {
			profile.append(getStringByIds(R.string.hight) + getStringByIds(R.string.best) + getStringByIds(R.string.remain)).append(user.getFriend_height()).append(getStringByIds(R.string.between) + "，");
		}
		
		profile.append(getStringByIds(R.string.not_must_require));
		
		return profile.toString();
	}
	
	/**
	 * Replaces the rows with a first-page reply; a null list changes nothing.
	 */
	final void fillAdapterToListView(List<User> users, PagerJson pager) {
		if (users != null) {
			listData.clear();
			listData.addAll(users);
			setGroupData(listData);
			
			adapter.notifyDataSetChanged();
			listadapter.notifyDataSetChanged();
			
			if (isList) {
				listView.setAdapter(listadapter);
			}
			
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}

			// With no next page, the footer is removed, load-more stops and the saved page goes
			// back to 1. Otherwise, unless UserSession.hasSavedPage(1) holds, page + 1 is saved:
			// page 3 saves 4.
			if (!ApiUrls.hasNextPage(pager, page)) {
				if (listView.getFooterViewsCount() > 0) { 	
					listView.removeFooterView(footerView);
				}
				
				noMoreData = true;
				UserSession.setSavedPage(1);
			} else if (!UserSession.hasSavedPage(1)) {
				UserSession.setSavedPage(page + 1);
			}
		}
	}
	
	/**
	 * Requests page + 1 without changing page. page moves forward only after a successful reply,
	 * so a failed request retries the same page on the next settle.
	 */
	final void moreNetworkData() {
		int morePage = page + 1;

		UserPowerManager.getInstance().requestRecommendUsers(spiceManager, new ListCallback<List<User>>() {
			@Override
			public void onSuccess(List<User> users, PagerJson pager) {
				// loading is cleared in both branches so the next settle on the footer can send a
				// request again.
				loading = false;
				moreAdapterToListView(users, pager);
			}
			
			@Override
			public void onError(int code, String msg) {
				loading = false;
				ToastLess.$(getActivity(), getStringByIds(R.string.load_data_faiture));
			}
		}, 1, morePage, limit, null);
	}
	
	/**
	 * Appends a load-more reply. Users already present by List.contains are skipped, then all rows
	 * are regrouped from scratch.
	 */
	final void moreAdapterToListView(List<User> users, PagerJson pager) {
		if (users != null) {
			List<User> moreUsers = new ArrayList<User>();
			
			for (User user : users) {
				if (!listData.contains(user)) {
					moreUsers.add(user);
				}
			}
			
			listData.addAll(moreUsers);
			
			if (groupData == null) {
				groupData = new ArrayList<UserForGroup>();
			}
			
			setGroupData(listData);
			
			adapter.notifyDataSetChanged();
			listadapter.notifyDataSetChanged();
			
			// The page moves forward only here. From page 1, a reply for page 2 sets page to 2
			// and, unless hasSavedPage(1) holds, saves 3.
			page++;
			
			if (!UserSession.hasSavedPage(1)) {
				UserSession.setSavedPage(page + 1);
			}
			
			if (!ApiUrls.hasNextPage(pager, page)) {
				if (listView.getFooterViewsCount() > 0) { 	
					listView.removeFooterView(footerView);
				}
				
				noMoreData = true;
			}
		}
	}
	
	/**
	 * advertisement network
	 */
	public void requestAdNetwork() {
		AdService.getInstance().requestAdList(spiceManager, new ResultCallback<List<RecommendCon>>() {

			@Override
			public void onSuccess(List<RecommendCon> data) {
				HashMap<String, RecommendCon> file_maps = new HashMap<String, RecommendCon>();
				for (RecommendCon rc : data) {
					file_maps.put(rc.getCid(), rc);
				}
				
				// No ads removes the header and sets noAd, so later views are created without it.
				if (file_maps.size() == 0) {
					if (listView.getHeaderViewsCount() > 0) {
						listView.removeHeaderView(adListLayout);
					}
					
					noAd = true;
					
				} else {
					if (file_maps.size() <= 1) {
						// With a single ad, the indicator dots are made fully transparent and
						// auto-cycling stops.
						sliderLayout.getPagerIndicator().setDefaultIndicatorColor(Color.parseColor("#00000000"), Color.parseColor("#00000000"));
						sliderLayout.stopAutoCycle();
					}
					
					// Old slides are cleared because this runs after every refresh.
					sliderLayout.removeAllSliders();
					
					for (String name : file_maps.keySet()) {
						TextSliderView textSliderView = new TextSliderView(getActivity());
						// The URL is captured per slide so each click opens its own link in
						// WebViewActivity.
						final String url = file_maps.get(name).getUrl();
						
						textSliderView
							.description(file_maps.get(name).getTitle())
							.image(ApiUrls.manageUrl + file_maps.get(name).getImg())
							.setScaleType(BaseSliderView.ScaleType.CenterCrop)
							.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
								@Override
								public void onSliderClick(BaseSliderView slider) {
									event("home_ad_click");
									
									Intent intent = new Intent(getActivity(), WebViewActivity.class);
									intent.putExtra("url", url);
									startActivity(intent);
								}
							})
						;

						//add your extra information
						textSliderView.bundle(new Bundle());
						textSliderView.getBundle().putString("extra", file_maps.get(name).getTitle());

						sliderLayout.addSlider(textSliderView);
					}
					
					sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
		            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		            sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
		            // Each slide stays for 4000 ms.
		            sliderLayout.setDuration(4000);
				}
			}

			// On error the header is left as it is.
			@Override
			public void onError(int code, String message) {
			}
		}, 7);
	}
	
	
	/**
	 * reset page
	 */
	final void resetPage() {
		if (UserSession.hasSavedPage(1)) {
			page = 1;
			UserSession.setSavedPage(1);
		} else {
			page = UserSession.getSavedPage();
		}
		
		limit = 12;
		noMoreData = false;
	}
	
	/**
	 * One shared instance serves every row, because the user is read from the view tag when it is
	 * tapped.
	 */
	LikeClickListener likeClickListener = new LikeClickListener();
	
	// groups the users three per row; every ninth user starts a vip row
	private void setGroupData(List<User> users) {
		groupData.clear();
		
		UserForGroup userForGroup = null;
		int pos;
		
		for (int i = 0; i < users.size(); i++) {
			pos = i % 3;
			
			User user = users.get(i);
			
			// A group is created at every index divisible by 3 before slots 2 and 3 are filled, so
			// userForGroup is never null in the other branches.
			if (pos == 0) {
				userForGroup = new UserForGroup();
				userForGroup.setUser_1(user);
				
				if (i % 9 == 0) {
					userForGroup.setVip(true);
				}
				
			} else if (pos == 1) {
				userForGroup.setUser_2(user);
			} else if (pos == 2) {
				userForGroup.setUser_3(user);
			}
			
			// A group is added when full or at the last user. With 10 users: 0–2, 3–5 and 6–8 form
			// three groups, and user 9 starts a fourth VIP group holding only user_1.
			if (pos == 2 || i == users.size() - 1) {
				groupData.add(userForGroup);
			}
		}
	}
	
	/**
	 * The TargetApi annotation covers setScaleX and setScaleY, which run only behind the SDK check
	 * below.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	class LikeClickListener implements OnClickListener {
		@Override
		public void onClick(final View view) {
			final ImageView likeIcon = ViewLess.$(view, R.id.like_icon);
			final User user = (User) view.getTag();
			
			// Disabled at once so a second tap before the redraw cannot send another like.
			view.setEnabled(false);
			event("home_nearby_gouda");
			
			String clientId = IdGenerator.generateId();
			
			Message message = new Message();
			message.setType("message");
			message.setMedia("like");
			message.setContent(clientId);
			message.setTo_client_id(user.getId());
			message.setImg(user.getImg());
			message.setUser_name(user.getUser_name());
			MessageSender.send(message);
			
			// Recorded before the redraw so rebinding shows the liked icon and removes the
			// listener.
			HelloRecord.addLikedUser(user.getId());
			
			// Older versions only redraw the grouped rows, without the scale pulse.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				adapter.notifyDataSetChanged();
			} else {
				// Scales the tapped view from 1 to 1.5 and back over 150 ms.
				likeValueAnimator = ValueAnimator.ofFloat(1f, 1.5f, 1f);
				likeValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				
				likeValueAnimator.addUpdateListener(new AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						view.setScaleX(value);
						view.setScaleY(value);
						
						// The animation ends exactly on 1f, so both adapters redraw once the pulse
						// has finished.
						if (value == 1f) {
							adapter.notifyDataSetChanged();
							listadapter.notifyDataSetChanged();
						}
					}
				});
				
				likeValueAnimator.setDuration(150).start();
			}
		}
	};

	/**
	 * A load-more is scheduled when scrolling stops with the last row visible. Example: 5 rows, a
	 * header and a footer make 7 items, so the last index is 6.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The scroll listener is set before initAdapter runs, so this guards callbacks that arrive
		// in between.
		if (adapter == null) return;
		
		int itemsLastIndex =  listView.getAdapter().getCount() - 1;
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) { // 判断是否滚动到底部
			// loading is set before the delay so further settles during the wait or the request do
			// nothing. The delay is 0 ms on fast Wi-Fi and 800 ms otherwise.
			if (!noMoreData && !loading) {
				loading = true;
				long delayTime = NetworkLess.$type() == NetworkType.WIFI_FAST ? 0 : 800;
				
				ptrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						moreNetworkData();
					}
				}, delayTime);
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible row 4 with 3 visible rows gives index 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * event bus pass
	 * @param event
	 */
	public void onEvent(UpdateLocationEvent event) {
		if (ptrFrame != null) {
			ptrFrame.postDelayed(new Runnable() {
				@Override
				public void run() {		
					ptrFrame.autoRefresh();
				}
			}, 100);
		}
	}
	
	/**
	 * Stops requests and event delivery, then removes pending callbacks on ptrFrame's handler,
	 * including the delayed refresh and load-more runnables. The handler is null once the view is
	 * detached.
	 */
	@Override
	public void onDestroy() {
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();	
		}
		
		try {
			EventBus.getDefault().unregister(this);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (ptrFrame.getHandler() != null) {
			ptrFrame.getHandler().removeCallbacksAndMessages(null);
		}
		
		super.onDestroy();
	}
	
	/**
	 * Saves page 1 before resetPage so the reset reads 1 rather than an older saved page, then
	 * refreshes 100 ms later.
	 */
	public void onEvent(UpdateUserPowerEvent event) {
		UserSession.setSavedPage(1);
		resetPage();
		
		if (ptrFrame != null) {
			ptrFrame.postDelayed(new Runnable() {
				@Override
				public void run() {
					ptrFrame.autoRefresh();
				}
			}, 100);
		}
		
	}
}
