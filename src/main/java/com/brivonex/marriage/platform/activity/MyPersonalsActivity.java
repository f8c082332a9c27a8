/*
 * Shows the signed-in user's own personals notice and, below it, the users who liked it. onCreate
 * sets up the header menu and views, and initView fires two independent requests. The notice reply
 * goes to setView or to the empty layout, and the like list goes to fillAdapterToListView. Every
 * request runs through the one spiceManager, which is started in onStart and stopped in onStop.
 * The activity is registered with EventBus from onCreate to onDestroy, so any UpdatePersonals post
 * reloads the notice, including the posts this activity sends itself after a delete or refresh.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.AdapterLess;
import com.jayfeng.lesscode.core.AdapterLess.CallBack;
import com.jayfeng.lesscode.core.AdapterLess.ViewHolder;
import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.manager.PersonalsRequestManager;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.request.callback.ListCallback;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.event.UpdatePersonals;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.UserPowerJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PagerJson;
import com.brivonex.marriage.platform.widget.FlowLayout;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.popup.BottomMenuItem;
import com.brivonex.marriage.platform.widget.popup.BottomMenuPopup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields shared by the callbacks: mPersonals for the notice, listData for
 * the likes, and dialog for whichever confirm dialog was opened last.
 */
public class MyPersonalsActivity extends BaseActivity {
	/**
	 * The notice currently shown. It is set only by setView when a reply carries a number, and
	 * cleared to null after a successful delete.
	 */
	Personals mPersonals;
	OpenVipDialog dialog;
	ArrayList<BottomMenuItem> eventitems;
	RelativeLayout nodata_relt;
	RelativeLayout context_relt;
	private Button publish_butn;
	private ListView likes_lisv;
	private TextView number_texv;
	private TextView view_num_texv;
	private TextView like_num_texv;
	private Button seduce_butn;
	private ImageView headerphoto_imgv;
	private TextView user_content_texv;
	private FlowLayout myadvantage_griv;
	private FlowLayout like_friend_griv;
	private LinearLayout add_content;
	private TextView likeMoreView;
	/**
	 * Recreated on every tap of the header button, so the item listeners dismiss the popup that is
	 * currently showing.
	 */
	BottomMenuPopup bottomp;
	LinearLayout like_lisv;
	/**
	 * Shared by every request in this activity. Its lifecycle follows onStart and onStop.
	 */
	SpiceManager spiceManager=new SpiceManager(HttpClientSpiceService.class);
	/**
	 * Request code that onActivityResult checks to recognise a return from the publish screen.
	 */
	private int PUBLISH=3400;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypersonals);

		// Refreshes the stored user power in the background. The result is saved in UserSession
		// and not used directly by this screen.
		initUserPower();
		initHeaderView(getStringByIds(R.string.my_personals),true);
		initLoadingDialog();

		// Each tap builds a fresh bottom menu with edit and delete items and shows it anchored to
		// the header view.
		headerView.setHeadRightView(R.mipmap.nav_btn_more_normal, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater.from(
						MyPersonalsActivity.this).inflate(R.layout.edit_delete_pop,
						null);
				eventitems = new ArrayList<BottomMenuItem>();
				eventitems.add(new BottomMenuItem(getStringByIds(R.string.edit),
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Edit reuses goPublish, which passes the current mPersonals to
								// the publish screen.
								event("notice_sort_me_edit");
								goPublish();
								bottomp.dismiss();

							}
						}));
				eventitems.add(new BottomMenuItem(getStringByIds(R.string.delete),
						0xFFE60012, new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Delete does not remove anything at once; it opens a confirm
								// dialog first.
								event("notice_sort_me_delete");
								deleteUserNoticeNetworkData();
								bottomp.dismiss();
							}
						}));
				bottomp = new BottomMenuPopup(MyPersonalsActivity.this, eventitems);
				bottomp.showAtLocation((View) MyPersonalsActivity.this.findViewById(R.id.header),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Hidden until requestNetworkData receives a non-null notice, because edit and delete need
		// one to act on.
		headerView.hideHeadRightView();
		initView();
		// Registration is needed for the onEvent methods to receive UpdatePersonals and
		// UpdateUserPowerEvent posts.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		like_lisv = ViewLess.$(this, R.id.like_lisv);
		add_content = ViewLess.$(this, R.id.add_content);
		likes_lisv = ViewLess.$(this, R.id.likes_lisv);
		number_texv = ViewLess.$(this, R.id.number_texv);
		view_num_texv = ViewLess.$(this, R.id.view_num_texv);
		like_num_texv = ViewLess.$(this, R.id.like_num_texv);
		seduce_butn = ViewLess.$(this, R.id.seduce_butn);
		context_relt = ViewLess.$(this, R.id.context_relt);
		nodata_relt = ViewLess.$(this, R.id.nodata_relt);
		publish_butn = ViewLess.$(this, R.id.publish_butn);
		headerphoto_imgv = ViewLess.$(this, R.id.headerphoto_imgv);
		user_content_texv = ViewLess.$(this, R.id.user_content_texv);
		myadvantage_griv = ViewLess.$(this, R.id.myadvantage_griv);
		like_friend_griv = ViewLess.$(this, R.id.like_friend_griv);
		likeMoreView=ViewLess.$(this, R.id.more);
		likeMoreView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		publish_butn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				event("notice_sort_me_add");
				goPublish();
			}
		});
		headerphoto_imgv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the photo opens the publish screen only while no notice is loaded; once
				// one is shown, the tap does nothing.
				if (mPersonals == null) {
					goPublish();
				}
			}
		});
		seduce_butn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With at least 20 coins a confirm dialog leads to refreshData. Otherwise the pay
				// dialog offers the privilege page in a web view.
				if (UserSession.hasEnoughCoin(20)) {
					dialog = new OpenVipDialog(MyPersonalsActivity.this);
					dialog.setTitle(getStringByIds(R.string.sure,
							R.string.roblist));
					dialog.setConfirmText(getStringByIds(R.string.sure,
							R.string.roblist));
					dialog.setMessage(getStringByIds(R.string.roblist_toast_message));
					dialog.setConfirmListener(new OnClickListener() {
						@Override
						public int hashCode() {
							return super.hashCode();
						}

						@Override
						public void onClick(View v) {
							event("notice_sort_me_top", "result", "confirm");
							dialog.dismiss();
							refreshData();
						}
					});
					dialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialogInterface) {
						}
					});
					dialog.show();
				} else {
					showOpenVipDialog(
							getStringByIds(R.string.roblist_not_sufficient_funds),
							ApiUrls.getPrivilegeInfoUrl(99999));
				}
			}
		});
		
		// Both requests run in parallel. Only the notice callbacks close the loading dialog, so
		// the like list never affects it.
		requestNetworkData();
		requestLikeListData();
		showLoadingDialog(getStringByIds(R.string.loading));
	}

	/**
	 * The dialog is a local final, so each call owns its own instance, separate from the dialog
	 * field. Confirm and cancel both log events tagged with the same source.
	 */
	final void showOpenVipDialog(String message, final String url) {
		final OpenVipDialog dialog = new OpenVipDialog(MyPersonalsActivity.this);
		dialog.setMessage(message);
		dialog.setConfirmListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				event("pay_confirm_result", "source", "notice_refresh");
				Intent intent = new Intent(MyPersonalsActivity.this, WebViewActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInterface) {
				event("pay_cancel_result", "source", "notice_refresh");
			}
		});
		dialog.show();
	}

	/**
	 * The notice goes in as a Serializable extra under "mPersonals". It may be null, for example
	 * after a delete or before anything has loaded.
	 */
	final void goPublish() {

		Bundle bundle = new Bundle();
		bundle.putSerializable("mPersonals", mPersonals);

		Intent intent = new Intent(this, PublishPersonalsActivity.class);
		intent.putExtras(bundle);

		startActivityForResult(intent,PUBLISH);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the publish screen triggers a reload. Other request codes
		// or a cancelled result leave the screen unchanged.
		if (resultCode == RESULT_OK && requestCode == PUBLISH) {
			requestNetworkData();
		} 
	}
	/**
	 * A non-null reply is handed to setView and the more menu is enabled. A null reply switches to
	 * the empty layout and hides the menu. An error only shows a toast and keeps the current
	 * layout.
	 */
	private void requestNetworkData(){
		PersonalsRequestManager.getInstance().getMyPersonals(spiceManager, new ResultCallback<Personals>() {
			@Override
			public void onSuccess(Personals result) {
				if(result!=null){
					setView(result);
					headerView.showHeadRightView();
				}
				else{
					nodata_relt.setVisibility(View.VISIBLE);
					context_relt.setVisibility(View.GONE);
					headerView.hideHeadRightView();
				}
				cancelLoadingDialog();

			}

			@Override
			public void onError(int code, String msg) {
				ToastLess.$(getApplicationContext(),
						getStringByIds(R.string.load_data_faiture));
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Reuses the shared dialog field. The listener reads that field, so opening another dialog
	 * before confirming would change which one gets dismissed.
	 */
	final void deleteUserNoticeNetworkData() {
		dialog = new OpenVipDialog(MyPersonalsActivity.this);
		dialog.setTitle("删除征友启事");
		dialog.setConfirmText(" 删除");
		dialog.setCancelText(" 取消");
		dialog.setMessage("删除后征友启事将无法恢复，确认删除？");
		dialog.setConfirmListener(new OnClickListener() {
			@Override
			public int hashCode() {
				return super.hashCode();
			}

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so failure is reported only
				// by the toast.
				dialog.dismiss();
				PersonalsRequestManager.getInstance().deleteMyPersonals(spiceManager, new ResultCallback<OString>() {
					@Override
					public void onError(int code, String msg) {
						ToastLess.$(getApplicationContext(),
								getStringByIds(R.string.delete) + getStringByIds(R.string.faiture));
					}

					@Override
					public void onSuccess(OString result) {
						// On success the UI is reset to the empty state locally, without waiting
						// for a reload.
						nodata_relt.setVisibility(View.VISIBLE);
						context_relt.setVisibility(View.GONE);
						headerView.hideHeadRightView();
						ToastLess.$(MyPersonalsActivity.this,
								getStringByIds(R.string.delete) + getStringByIds(R.string.success));
						mPersonals = null;
						// listData is null if the like list never arrived.
						if (listData != null) {
							listData.clear();
						}
						like_lisv.setVisibility(View.GONE);
						// This instance is still registered, so the post also reaches
						// onEvent(UpdatePersonals) here and reloads the notice from the server.
						EventBus.getDefault().post(
								new UpdatePersonals());
					}
				});
			}
		});
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInterface) {
			}
		});
		dialog.show();

	}

	final void setView(Personals result) {
		// A reply without a number counts as no notice. In that case mPersonals is left as it was.
		if(result==null||result.getNumber()==null){
			nodata_relt.setVisibility(View.VISIBLE);
			context_relt.setVisibility(View.GONE);
			return;
		}
		mPersonals = result;
		user_content_texv.setText(mPersonals.getUser_content());
		number_texv.setText(getStringByIds(R.string.no_)
				+ mPersonals.getNumber() + getStringByIds(R.string.rankings));
		view_num_texv.setText(mPersonals.getView_num());
		like_num_texv.setText(mPersonals.getLike_num());

		// The thumbnail URL is built up front, but it is used only when the image name is
		// non-empty; otherwise the add-content prompt is shown instead.
		String imgUrl = ApiUrls.getThumbnailUrl(ApiUrls.imageUrl
				+ mPersonals.getImg(), DisplayLess.$dp2px(370));
		LogLess.$d("upload image:" + imgUrl);

		if (mPersonals.getImg() != null && mPersonals.getImg().length() > 0) {
			ImageLoader.getInstance().displayImage(imgUrl, headerphoto_imgv);
			add_content.setVisibility(View.GONE);
		} else {
			add_content.setVisibility(View.VISIBLE);
		}

		// Tags from an earlier load are removed before the new ones are added, so a reload does
		// not stack them.
		myadvantage_griv.removeAllViews();
		like_friend_griv.removeAllViews();
		// Both tag strings are dash-separated and are split by stringsToList.
		myadvantage_griv.setTags(
				stringsToList(mPersonals.getMy_advantage()), false, 16,1000,this);
		like_friend_griv.setTags(
				stringsToList(mPersonals.getLike_friend()), false, 16,1000,this);
		// 有数据显示
		nodata_relt.setVisibility(View.GONE);
		context_relt.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		// Started before super.onStart so the manager is running as the activity becomes visible.
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		// The manager is stopped only if it actually started.
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		//On close, notify that the data has changed
		EventBus.getDefault().unregister(this);
		// Posted after unregistering, so this instance does not react, but other subscribers are
		// told the notice may have changed.
		EventBus.getDefault().post(new UpdatePersonals());
		super.onDestroy();
	}
	
	/**
	 * The loading dialog appears only when the event asks for a toast, but both callbacks cancel
	 * it regardless. A failure also shows a retry hint.
	 */
	public void onEvent(UpdateUserPowerEvent event) {
		if(event.isToast()){
			showLoadingDialog(getStringByIds(R.string.updating_your_power));
		}
		UserPowerManager.getInstance().requestUserPower(spiceManager, new ResultCallback<UserPower>() {

			@Override
			public void onSuccess(UserPower result) {
				cancelLoadingDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				cancelLoadingDialog();
				toast(getStringByIds(R.string.if_toast_power_again));
			}
		});
	}
	
	/**
	 * Each UpdatePersonals post triggers a full reload of the notice, whoever sent it.
	 */
	public void onEvent(UpdatePersonals event) {
		requestNetworkData();
	}
	
	/**
	 * Splits on "-" and drops empty pieces. For example, "a-b--c" gives [a, b, c], "" gives an
	 * empty list, and null gives null.
	 */
	public List<String> stringsToList(String array) {
		List<String> result = null;
		if(array!=null){
			result = new ArrayList<String>();
			String[] split = array.split("-");
			for (String string : split) {
				if(!TextUtils.isEmpty(string)){
					result.add(string);
				}
			}
		}
		return result;
	}
	List<Personals> listData;
	private BaseAdapter adapter;
	private void requestLikeListData() {
		// On error the list stays as it was, hidden or showing earlier data.
		PersonalsRequestManager.getInstance().getLikeList(spiceManager, new ListCallback<List<Personals>>() {
			@Override
			public void onSuccess(List<Personals> data, PagerJson pager) {
				fillAdapterToListView(data);
			}

			@Override
			public void onError(int code, String msg) {

			}
		}, 1, 13, 1);
	}

	final void fillAdapterToListView(List<Personals> result) {
		if(result!=null){
			// Keeps the callback's list object itself and trims it in place below.
			this.listData = result;
			// More than 12 rows means there are further likes. For example, 13 rows lose the last
			// one, 12 are shown, and "more" opens LikeMeActivity. With 12 or fewer rows, "more" is
			// hidden.
			if (listData.size() > 12) {
				listData.remove(listData.size() - 1);
				View moreview = ViewLess.$(this, R.id.more);
				moreview.setVisibility(View.VISIBLE);
				moreview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyPersonalsActivity.this,LikeMeActivity.class);
						startActivity(intent);

					}
				});
			} else {
				View moreview = ViewLess.$(this, R.id.more);
				moreview.setVisibility(View.GONE);
			}

			// The section is only ever made visible here. An empty result leaves its visibility as
			// it was.
			if (listData.size() > 0) {
				like_lisv.setVisibility(View.VISIBLE);
			}
			// A new adapter is built on every call, bound to the trimmed listData.
			adapter = AdapterLess.$base(MyPersonalsActivity.this, listData,
					R.layout.likes_list_item,
					new CallBack<Personals>() {
						@Override
						public View getView(int position, View convertView,
								ViewHolder holder, Personals item) {
							TextView username_textv = holder.$view(convertView,
									R.id.username_texv);
							ImageView img = holder.$view(convertView, R.id.img);
							View divider = holder.$view(convertView, R.id.divider);

							// The tag holds the image already requested for this row view, so the
							// same image does not start a second load.
							String imgUrl = ApiUrls.getThumbnailUrlDefault(
									ApiUrls.imageUrl + item.getImg(),
									UserSession.defaultThumbSize);
							// The tag holds the URL last requested for this recycled row view, so
							// a row that already shows this image skips a second load.
							if (img.getTag() == null
									|| !img.getTag().equals(imgUrl)) {
								ImageLoader.getInstance().displayImage(imgUrl,
										img,
										UserSession.getDefaultDisplayOptions());
								img.setTag(imgUrl);
							}

							username_textv.setText(item.getUser_name());
							
							// The divider is hidden on the last row only, based on listData's size
							// when the row is drawn.
							divider.setVisibility(position == listData.size()-1 ? View.GONE : View.VISIBLE);
							

							return (convertView);
						}
					});

			likes_lisv.setAdapter(adapter);
			// Must run after setAdapter, because the height is measured from the adapter's rows.
			this.setListViewHeightBasedOnChildren(likes_lisv);
			likes_lisv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Intent intent = new Intent(MyPersonalsActivity.this, ProfileActivity.class);
					// The click position indexes listData directly, which matches the adapter
					// because both use the same list.
					intent.putExtra("user_id", listData.get(position).getId());
					intent.putExtra("user_name", listData.get(position).getUser_name());
					intent.putExtra("user_img", listData.get(position).getImg());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * On success the UpdatePersonals post reloads this screen's notice, and initUserPower
	 * re-fetches the stored power after the change.
	 */
	final void refreshData() {
		PersonalsRequestManager.getInstance().refreshPersonals(spiceManager, new ResultCallback<OString>() {
			@Override
			public void onError(int code, String msg) {
				ToastLess.$(getApplicationContext(), getStringByIds(R.string.roblist, R.string.faiture));
			}

			@Override
			public void onSuccess(OString result) {
				EventBus.getDefault().post(new UpdatePersonals());
				ToastLess.$(MyPersonalsActivity.this, getStringByIds(R.string.roblist, R.string.success));
				initUserPower();
			}
		});
	}
	/**
	 * Failures are ignored. A success reply is saved only when ApiUrls.isSuccess accepts it.
	 */
	final void initUserPower() {
		JsonRequest<UserPowerJson> request = new JsonRequest<UserPowerJson>(UserPowerJson.class);
		request.setUrl(ApiUrls.getUserPowerListUrl());
		spiceManager.execute(request, new RequestListener<UserPowerJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
			}

			@Override
			public void onRequestSuccess(UserPowerJson result) {
				if (ApiUrls.isSuccess(result)) {
					UserSession.saveUserPower(ApiUrls.getResult(result));
				}
			}
		});
	}
	
	/**
	 * 动态计算ListView的高度
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// A missing view or adapter leaves the layout unchanged.
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Each row is built fresh with no recycled view and measured with unspecified
			// constraints, so the row's natural height is used.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 60 px with a 2 px divider give 180 + 2 × 2 = 184 px, enough to show
		// every row without inner scrolling.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
