/*
 * Builds the settings screen. init looks up each row and routes all row clicks to one onClick
 * dispatcher. It also wires the sound toggle and a hidden header tap gesture that reveals the
 * debug entries. A click may open another activity, start the background cache clear, open the
 * share sheet, or run an update check through a RoboSpice manager that onStart starts and onStop
 * stops. Logout asks for confirmation and posts a LogoutEvent, then after a delay clears the
 * session and opens the register screen.
 */
package com.brivonex.marriage.platform.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jayfeng.lesscode.core.$;
import com.jayfeng.lesscode.core.ToastLess;
import com.jayfeng.lesscode.core.UpdateLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.AppConfig;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.event.LogoutEvent;
import com.brivonex.marriage.platform.messaging.MessageSender;
import com.brivonex.marriage.platform.model.Update;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.DebugUpdateJson;
import com.brivonex.marriage.platform.webservices.json.UpdateListJson;
import com.brivonex.marriage.platform.widget.MessageDialog;
import com.brivonex.marriage.platform.widget.UpdateDialog;
import com.brivonex.marriage.platform.widget.form.OnToggleChangedListener;
import com.brivonex.marriage.platform.widget.form.ToggleButton;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SettingActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout shere_container;
	private RelativeLayout accountContainer;
	private RelativeLayout aboutContainer;
	private RelativeLayout versionContainer;
	private RelativeLayout userguideContainer;
	private RelativeLayout phoneContainer;
	private RelativeLayout clearContainer;
	private RelativeLayout feedbackContainer;
	private RelativeLayout debugVersionContainer;
	private RelativeLayout debugUserContainer;
	private ToggleButton sound;
	private Button submitBtn;
	/**
	 * Runs the JSON update requests through HttpClientSpiceService; onStart starts it and onStop
	 * stops it, so execute is called while it is running.
	 */
	private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
	/**
	 * Row holding the debug entries; only the header gesture makes it visible, and only in a debug
	 * build.
	 */
	View debugContainer;
	/**
	 * State of the header tap gesture: the count of consecutive quick taps, and the time of the
	 * last tap in milliseconds, where 0 means no tap yet.
	 */
	int headerClickCount = 0;
	long headerClickTime = 0;

	private void init() {
		debugContainer = ViewLess.$(this, R.id.debug_container);
		accountContainer = ViewLess.$(this, R.id.account_container);
		aboutContainer = ViewLess.$(this, R.id.about_container);
		versionContainer = ViewLess.$(this, R.id.version_container);
		userguideContainer = ViewLess.$(this, R.id.userguide_container);
		phoneContainer = ViewLess.$(this, R.id.phone_container);
		clearContainer = ViewLess.$(this, R.id.clear_container);
		feedbackContainer = ViewLess.$(this, R.id.feedback_container);
		debugVersionContainer = ViewLess.$(this, R.id.debug_version_container);
		debugUserContainer = ViewLess.$(this, R.id.debug_user_container);
		shere_container = ViewLess.$(this, R.id.shere_container);
		sound = ViewLess.$(this, R.id.sound);
		submitBtn = ViewLess.$(this, R.id.submit);

		// Every row and the logout button share this activity's onClick, which tells them apart by
		// view id.
		shere_container.setOnClickListener(this);
		accountContainer.setOnClickListener(this);
		aboutContainer.setOnClickListener(this);
		versionContainer.setOnClickListener(this);
		debugVersionContainer.setOnClickListener(this);
		debugUserContainer.setOnClickListener(this);
		phoneContainer.setOnClickListener(this);
		clearContainer.setOnClickListener(this);
		feedbackContainer.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		userguideContainer.setOnClickListener(this);
		// 快速连续点击标题栏超过6次时显示调试入口
		headerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap more than 500 ms after the previous one resets the count to 0; otherwise
				// the count grows by one. The very first tap sees a gap of 0 and counts 1, so
				// seven quick taps reach 7 and pass the > 6 test. After a pause the first tap only
				// resets the count, so eight taps are needed. Further quick taps keep passing the
				// test.
				if (headerClickTime == 0) {
					headerClickTime = System.currentTimeMillis();
				}

				if ((System.currentTimeMillis() - headerClickTime) > 500) {
					headerClickCount = 0;
				} else {
					headerClickCount++;
				}

				headerClickTime = System.currentTimeMillis();
				if (headerClickCount > 6) {
					// Debug builds reveal the debug rows; other builds enable lesscode logging and
					// toast the app name and version instead.
					if (AppConfig.isDebug) {
						debugContainer.setVisibility(View.VISIBLE);
					} else {
						$.getInstance().log(true, "lesscode").build();
						toast(AppConfig.appName + "_" + AppConfig.appVersion);
					}
				}
			}
		});

		// Only the stored value "1" turns the toggle on; any other value shows it off.
		if (UserSession.getSoundSetting().equals("1")) {
			sound.turnOn();
		} else {
			sound.turnOff();
		}

		sound.setOnToggleChanged(new OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				// Logs the new state as an analytics event, then stores "1" or "0", the values
				// read back above.
				event("me_setting_item_voice", "result", on + "");
				if (on) {
					UserSession.setSoundSetting("1");
				} else {
					UserSession.setSoundSetting("0");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. The layout must be set before init looks up views, and
		// initHeaderView runs before init attaches its tap listener to headerView. The loading
		// dialog is also initialised before any click can show it.
		setContentView(R.layout.activity_setting);
		initHeaderView(getTitle().toString(), true);
		initLoadingDialog();
		init();
	}

	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		// Most branches log an analytics event before acting; the two debug rows log none.
		if (v.getId() == R.id.account_container) {
			event("me_setting_item_account");
			Intent intent = new Intent(this, AccountActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.about_container) {
			event("me_setting_item_about");
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", ApiUrls.getAboutUrl());
			this.startActivity(intent);
		} else if (v.getId() == R.id.userguide_container) {
			event("me_setting_item_userguide");
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", ApiUrls.getUserGuideUrl());
			this.startActivity(intent);
		} else if (v.getId() == R.id.phone_container) {
			event("me_setting_item_phone");
			// A bound phone opens the account screen with type 3; otherwise the phone
			// certification screen opens so one can be bound.
			if (UserSession.phoneBound) {
				Intent intent = new Intent(this, AccountActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, CertificationPhoneActivity.class);
				intent.putExtra("title", getStringByIds(R.string.bindphone));
				startActivity(intent);
			}
		} else if (v.getId() == R.id.version_container) {
			event("me_setting_item_update");
			requestUpdateData();
		} else if (v.getId() == R.id.clear_container) {
			event("me_setting_item_cache");
			clearCache();
		} else if (v.getId() == R.id.shere_container) {
			event("me_setting_item_share");
			shareapp();
		} else if (v.getId() == R.id.feedback_container) {
			event("me_setting_item_feedback");
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", ApiUrls.getFeedbackUrl());
			this.startActivity(intent);
		} else if (v.getId() == R.id.debug_version_container) {
			debugCheckUpdate();
		} else if (v.getId() == R.id.debug_user_container) {
			gotoDebugUserInfo();
		} else if (v.getId() == R.id.submit) {
			event("me_setting_exit");
			exitToLogin();
		}
	}

	/**
	 * @Title: shareapp
	 * @Description: 创建 ShareSDK 入口，显示分享平台，让用户选择要分享的平台。
	 */
	private void shareapp() {
		// ShareSDK is initialised on every call before the one-key share sheet is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.app_name));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.dating.example");
		// text是分享文本
		oks.setText("简单真实的约会神器，点击下载http://www.dating.example");
		// imageUrl是图片的网络地址
		final String packageNewUrl = "_share/" + AppConfig.channel + "/ic_launcher.png?";
		oks.setImageUrl("http://manage.dating.example/" + packageNewUrl);
		// url是分享的链接
		oks.setUrl("http://www.dating.example");
		// comment是对这条分享的评论
		oks.setComment("简单真实的约会神器，点击下载http://www.dating.example");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.dating.example");

		// 启动分享GUI
		oks.show(this);

	}

	/**
	 * 清理缓存
	 */
	public void clearCache() {
		// ClearCacheTask dismisses this dialog on the UI thread once clearing ends, whether or not
		// it succeeded.
		this.showLoadingDialog(getStringByIds(R.string.doing, R.string.clear_cache));
		ClearCacheTask task = new ClearCacheTask(this);
		task.start();
	}

	/**
	 * Kept as a field so the confirm listener can dismiss the dialog it belongs to.
	 */
	MessageDialog dialog;

	/**
	 * 退出登录，进入登录页面
	 */
	public void exitToLogin() {
		dialog = new MessageDialog(this);
		dialog.setTitle(getStringByIds(R.string.exit, R.string.login));
		dialog.setMessage(getStringByIds(R.string.sure, R.string.exit, R.string.login) + "？");
		dialog.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				event("me_setting_exit_result", "result", "confirm");
				dialog.dismiss();

				// Logout runs in order: the loading dialog shows and LogoutEvent is posted. Only
				// 2000 ms later is the session cleared, the messaging service stopped and the
				// register screen opened in login mode.
				showLoadingDialog(getStringByIds(R.string.doing, R.string.exit, R.string.account) + "..");
				EventBus.getDefault().post(new LogoutEvent());

				// The Handler is created inside a click callback on the UI thread, so the delayed
				// steps run there too. finish removes this screen so Back does not return to it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						UserSession.clear(SettingActivity.this);
						MessageSender.stopService();
						cancelLoadingDialog();
						Intent intent = new Intent(SettingActivity.this, RegisterActivity.class);
						intent.putExtra("login", true);
						startActivity(intent);
						finish();
					}
				}, 2000);
			}

		});
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling only records the choice; nothing else changes.
				event("me_setting_exit_result", "result", "cancel");

			}
		});
		dialog.show();
	}

	/**
	 * 检查程序是否有新版本
	 */
	public void requestUpdateData() {
		// The loading dialog is closed on failure and on success alike, before any update dialog
		// is shown.
		this.showLoadingDialog(getStringByIds(R.string.doing, R.string.check, R.string.updata) + "...");
		JsonRequest<UpdateListJson> request = new JsonRequest<UpdateListJson>(UpdateListJson.class);
		request.setUrl(ApiUrls.checkUpdateConfigUrl());
		spiceManager.execute(request, new RequestListener<UpdateListJson>() {
			@Override
			public void onRequestFailure(SpiceException e) {
				e.printStackTrace();
				toast(getStringByIds(R.string.check_faiture));
				cancelLoadingDialog();
			}

			@Override
			public void onRequestSuccess(UpdateListJson result) {
				cancelLoadingDialog();
				// A code other than 200 toasts a check failure, and a null or empty list toasts
				// that the version is the latest. Otherwise only the first entry is used, and it
				// is passed to UpdateLess.$hasUpdate.
				if (200 == result.getCode()) {
					List<Update> data = ApiUrls.getListData(result);
					if ((data != null) && (data.size() != 0)) {
						Update update = data.get(0);
						// versioncode must be a decimal integer string for Integer.parseInt; the
						// upgrade flag forces an update only when it equals "1".
						int versionCode = Integer.parseInt(update.getVersioncode());
						String versionName = update.getNumber();
						final String fileUrl = update.getPath();
						String content = update.getIntro();
						boolean isForceUpdate = "1".equals(update.getUpgrade());

						if (UpdateLess.$hasUpdate(SettingActivity.this, versionCode)) {
							final UpdateDialog updateDialog = new UpdateDialog(SettingActivity.this);
							updateDialog.setTitle(getStringByIds(R.string.find_new_version));
							updateDialog.setMessage(content);

							// A forced update cannot be dismissed by an outside tap. Back on key
							// down closes the dialog, calls onBackPressed and consumes the key.
							if (isForceUpdate) {
								updateDialog.setCanceledOnTouchOutside(false);
								updateDialog.forceUpdate();
								updateDialog.setOnKeyListener(new OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										boolean result = false;
										if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
											dialog.dismiss();
											onBackPressed();
											result = true;
										}
										return result;
									}
								});
							}

							updateDialog.setConfirmListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									event("me_setting_update_confirm");
									// The dialog stays open when the download could not start, so
									// confirm can be pressed again; a toast reports either
									// outcome.
									boolean success = UpdateLess.$download(SettingActivity.this, fileUrl);
									ToastLess.$(SettingActivity.this, success ? getStringByIds(R.string.start_download)
											: getStringByIds(R.string.updata, R.string.faiture));
									if (success) {
										updateDialog.dismiss();
									}
								}
							});
							updateDialog.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									event("me_setting_update_cancel");
								}
							});
							updateDialog.show();
						} else {
							toast(getStringByIds(R.string.already_latest_version));
						}
					} else {
						toast(getStringByIds(R.string.already_latest_version));
					}
				} else {
					toast(getStringByIds(R.string.check_faiture));
				}
			}

		});
	}

	private void debugCheckUpdate() {
		showLoadingDialog(getStringByIds(R.string.doing, R.string.check_updata) + "...");
		JsonRequest<DebugUpdateJson> request = new JsonRequest<DebugUpdateJson>(DebugUpdateJson.class);
		// Queries the fixed debug URL and hands its version code, name, download link and log to
		// UpdateLess.$check; a false result is reported as already up to date.
		request.setUrl(ApiUrls.debugUpdateUrl);
		spiceManager.execute(request, new RequestListener<DebugUpdateJson>() {
			@Override
			public void onRequestFailure(SpiceException e) {
				cancelLoadingDialog();
				ToastLess.$(getApplicationContext(), getStringByIds(R.string.check, R.string.faiture));
				e.printStackTrace();
			}

			@Override
			public void onRequestSuccess(DebugUpdateJson result) {
				cancelLoadingDialog();
				boolean updateResult = UpdateLess.$check(SettingActivity.this, result.getVercode(), result.getVername(), result.getDownload(), result.getLog());

				if (!updateResult) {
					toast(getStringByIds(R.string.already_latest_version));
				}
			}
		});
	}

	private void gotoDebugUserInfo() {
		// Opens the debug user screen; the only caller is the debug row revealed by the header
		// gesture.
		Intent intent = new Intent(SettingActivity.this, DebugUserActivity.class);
		this.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// shouldStop is called only while the manager is running; onStart starts it again, before
		// super.onStart, each time the activity becomes visible.
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		super.onStop();
	}

	@Override
	protected void onStart() {
		spiceManager.start(this);
		super.onStart();
	}
}
