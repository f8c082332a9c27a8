/*
 * Collects search criteria from a form and opens SearchResultActivity with the chosen values as
 * Intent extras. onCreate loads the layout, binds the FormViews and fills their dropdowns, then
 * registers with EventBus; onDestroy unregisters. A search needs at least one of address, age or
 * height to be set. The WeChat toggle is blocked for users of sex "1" who lack privilege 6, and
 * they are offered the VIP dialog instead. The SpiceManager runs between onStart and onStop, and
 * onEvent uses it to reload the user's privileges.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.manager.UserPowerManager;
import com.brivonex.marriage.platform.manager.callback.ResultCallback;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.OpenVipDialog;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.form.OnToggleChangedListener;
import com.brivonex.marriage.platform.widget.form.ToggleButton;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity
{
	private FormView addrView;
	private FormView ageView;
	private FormView heightView;
	private FormView eduView;
	private FormView incomeView;
	private FormView locationView;
	private FormView signView;
	private FormView houseView;
	private FormView carView;
	/**
	 * Holds the "no preference" label. An empty field, or one whose value equals this label,
	 * counts as unset in goSearch.
	 */
	private String VALUE_NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		if (UserSession.getCurrentUser(true) == null)
		{
			finish();
		}

		// This must be set before goSearch runs, because every criterion check compares against
		// it.
		VALUE_NONE = getStringByIds(R.string.non_exclusive);

		initLoadingDialog();
		initHeaderView(getTitle().toString(), true);
		headerView.setRightButton(getStringByIds(R.string.search),
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						goSearch();
					}
				});
		init();
		initDict();
		// Registering lets onEvent receive UpdateUserPowerEvent. It is paired with the unregister
		// call in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void init()
	{
		this.addrView = ViewLess.$(this, R.id.addr);
		this.ageView = ViewLess.$(this, R.id.age);
		this.heightView = ViewLess.$(this, R.id.height);
		// The WeChat control is a ToggleButton rather than a FormView, so its state is tracked
		// through isSearchWechat instead of a form value.
		this.wechatView = ViewLess.$(this, R.id.weixin);
		this.eduView = ViewLess.$(this, R.id.edu);
		this.incomeView = ViewLess.$(this, R.id.income);
		this.locationView = ViewLess.$(this, R.id.location);
		this.signView = ViewLess.$(this, R.id.sign);
		this.houseView = ViewLess.$(this, R.id.house);
		this.carView = ViewLess.$(this, R.id.car);

		this.wechatView.setOnToggleChanged(new OnToggleChangedListener()
		{
			@Override
			public void onToggle(boolean on)
			{
				// The flag is stored before the privilege check, so goSearch reads whatever this
				// listener last recorded.
				isSearchWechat = on;
				// users of sex "1" without privilege 6 must open VIP before searching by WeChat
				if (isSearchWechat && UserSession.getCurrentUser(true) != null && "1".equals(UserSession.getCurrentUser(true).getSex()))
				{
					if (!UserSession.hasPower(6))
					{
						// Switching the toggle back off keeps a user without privilege 6 from
						// searching by WeChat.
						wechatView.toggleOff();
						// The privilege info URL passed here is opened in WebViewActivity if the
						// user confirms the dialog.
						showOpenVipDialog(getStringByIds(R.string.open_vip_can_user, R.string.senior, R.string.search), ApiUrls.getPrivilegeInfoUrl(1));
					}
				}
			}
		});
		initAgeData();
	}

	final void goSearch()
	{
		event("filter_menu_search");

		Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
		String age = ageView.getFormValue();
		String addr = addrView.getFormValue();
		String height = heightView.getFormValue();

		// Only address, age and height count as required criteria. If the user sets just
		// education, for example, all three checks are unset, so a toast appears and no search
		// starts.
		if ((TextUtils.isEmpty(addr) || VALUE_NONE.equals(addr)) && (TextUtils.isEmpty(age) || VALUE_NONE.equals(age))
				&& (TextUtils.isEmpty(height) || VALUE_NONE.equals(height)))
		{
			toast("您未设置搜索条件，请设置搜索条件后搜索");
			return;
		}

		String edu = eduView.getFormValue();
		String income = incomeView.getFormValue();
		String location = locationView.getFormValue();
		String sign = signView.getFormValue();
		String house = houseView.getFormValue();
		String car = carView.getFormValue();

		// Each extra is added only when its field is set, so an unset criterion is absent from the
		// Intent rather than sent as the placeholder.
		if (!TextUtils.isEmpty(age) && !VALUE_NONE.equals(age))
			intent.putExtra("user_age", age);
		if (!TextUtils.isEmpty(addr) && !VALUE_NONE.equals(addr))
			intent.putExtra("user_addr", addr);
		if (!TextUtils.isEmpty(height) && !VALUE_NONE.equals(height))
			intent.putExtra("user_height", height);
		// The WeChat extra is sent only as true; when the toggle is off, the key is left out.
		if (isSearchWechat)
			intent.putExtra("user_wechat", true);

		if (!TextUtils.isEmpty(edu) && !VALUE_NONE.equals(edu))
			intent.putExtra("user_edu", edu);
		if (!TextUtils.isEmpty(income) && !VALUE_NONE.equals(income))
			intent.putExtra("user_income", income);
		if (!TextUtils.isEmpty(location) && !VALUE_NONE.equals(location))
			intent.putExtra("user_location", location);
		if (!TextUtils.isEmpty(sign) && !VALUE_NONE.equals(sign))
			intent.putExtra("user_sign", sign);
		if (!TextUtils.isEmpty(house) && !VALUE_NONE.equals(house))
			intent.putExtra("user_house", house);
		if (!TextUtils.isEmpty(car) && !VALUE_NONE.equals(car))
			intent.putExtra("user_car", car);

		startActivity(intent);
	}

	private void initDict()
	{
		// The session dictionary fills five dropdowns. Age gets its items from initAgeData, while
		// address, height and location get no items here.
		Dict dict = UserSession.getDict(true);

		List<String> items = dict.getEdu();
		eduView.setSelectItems(items);

		items = dict.getIncome();
		incomeView.setSelectItems(items);

		items = dict.getSign();
		signView.setSelectItems(items);

		items = dict.getHouse();
		houseView.setSelectItems(items);

		items = dict.getCar();
		carView.setSelectItems(items);

	}

	// ages 18 to 79
	private void initAgeData()
	{
		List<String> items = new ArrayList<String>();
		// With 62 passes starting at 18, the last item is 18 + 61 = 79.
		for (int i = 0; i < 62; i++)
		{
			items.add((18 + i) + "");
		}

		ageView.setSelectItems(items);
	}

	/**
	 * On confirm, the dialog logs a pay event, opens the given URL in WebViewActivity and
	 * dismisses itself. On cancel, it only logs the cancel event.
	 */
	final void showOpenVipDialog(String message, final String url)
	{
		final OpenVipDialog openVipDialog = new OpenVipDialog(this);
		openVipDialog.setMessage(message);
		openVipDialog.setConfirmListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				event("pay_confirm_result", "source", "search");
				Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				openVipDialog.dismiss();
			}
		});

		openVipDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				event("pay_cancel_result", "source", "search");
			}
		});

		openVipDialog.show();
	}

	/**
	 * The manager is started in onStart and asked to stop in onStop, so requests made through it
	 * depend on the activity being visible.
	 */
	private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);

	public void onEvent(UpdateUserPowerEvent userPowerEvent)
	{
		// The loading dialog appears only for events that ask for it, but both callbacks below
		// cancel it either way.
		if (userPowerEvent.isToast())
		{
			showLoadingDialog(getStringByIds(R.string.updating_your_power));
		}

		// On success nothing else happens here. On error, a toast asks the user to try updating
		// privileges again.
		UserPowerManager.getInstance().loadUserPower(spiceManager, new ResultCallback<UserPower>()
		{
			@Override
			public void onSuccess(UserPower result)
			{
				cancelLoadingDialog();
			}

			@Override
			public void onError(int code, String message)
			{
				cancelLoadingDialog();
				toast(getStringByIds(R.string.if_toast_power_again));
			}
		});
	}

	@Override
	public void onStart()
	{
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		// The started check avoids calling shouldStop on a manager that was never started.
		if (spiceManager.isStarted())
		{
			spiceManager.shouldStop();
		}
		super.onStop();
	}

	/**
	 * Starts false. The WeChat toggle listener sets it, and goSearch reads it.
	 */
	boolean isSearchWechat = false;
	ToggleButton wechatView;

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
