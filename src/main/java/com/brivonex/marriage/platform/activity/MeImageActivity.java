/*
 * Shows the user's avatar, or opens the multi-image picker at once when the user has no avatar or
 * no user is returned. The first picked path is passed to AvatarClipActivity. onActivityResult
 * routes the picker result, request 7856, and the clip result, request 7850, and closes this
 * screen when the clip succeeds or when there is still no avatar. The SpiceManager is started in
 * onStart and stopped in onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.LogLess;
import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.api.UserSession;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.octo.android.robospice.SpiceManager;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MeImageActivity extends BaseActivity {

	private SpiceManager spiceManager = new SpiceManager(
			HttpClientSpiceService.class);

	private ImageView meImgView;

	private Button seleteimgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_image);
		initHeaderView("我的头像", true);
		initView();
	}

	/**
	 * With no user or an empty image path, this goes straight to the picker with the same extras
	 * and request code as the button. Otherwise it loads the stored image as a thumbnail.
	 */
	public void initImg() {
		if (UserSession.getCurrentUser(true) == null
				|| TextUtils.isEmpty(UserSession.getCurrentUser(true).getImg())) {
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("max_select_count", 9);
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, 7856);
		} else {
			// The full image URL is ApiUrls.imageUrl followed by the user's stored image path; the
			// thumbnail URL is then built from it at 200dp converted to pixels.
			String url = ApiUrls.imageUrl
					+ UserSession.getCurrentUser(true).getImg();
			String imageUrl = ApiUrls.getThumbnailUrlDefault(url,
					DisplayLess.$dp2px(200.0F));
			LogLess.$d("imageUrl:" + imageUrl);
			// Display options are picked by the user's sex value from UserSession.getUser().
			ImageLoader.getInstance().displayImage(imageUrl, meImgView,
					UserSession.getAvatarOptions(UserSession.getUser()
							.getSex()));
		}
	}

	private void initView() {
		meImgView = ViewLess.$(this, R.id.me_img);
		seleteimgView = ViewLess.$(this, R.id.seleteimg);
		initImg();

		// The button reuses the picker request 7856, so a manual pick follows the same
		// onActivityResult path as the automatic one.
		seleteimgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeImageActivity.this,
						MultiImageSelectorActivity.class);
				intent.putExtra("show_camera", true);
				intent.putExtra("max_select_count", 9);
				intent.putExtra("select_count_mode", 0);
				startActivityForResult(intent, 7856);
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 7850: returning from the avatar clip screen
		if (requestCode == 7850) {
			// After the clip screen returns, this screen closes if the clip succeeded or the user
			// still has no image to show.
			if (UserSession.getCurrentUser(true) == null
					|| TextUtils.isEmpty(UserSession.getCurrentUser(true)
							.getImg())
					|| resultCode == RESULT_OK) {
				this.finish();
			}
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == 7856) {
				// Get the result list of select image paths
				ArrayList<String> paths = data
						.getStringArrayListExtra("select_result");
				// Up to 9 images may be picked, but only the first path is sent to be clipped; an
				// empty list starts nothing.
				if (paths.size() > 0) {
					Intent intent = new Intent(this, AvatarClipActivity.class);
					intent.putExtra(AvatarClipActivity.PATH, paths.get(0));
					intent.putExtra(AvatarClipActivity.FROM, AvatarClipActivity.FROM_MAIN);
					startActivityForResult(intent, 7850);
				}
			}
		} else {
			// Any result other than RESULT_OK, such as a cancelled picker, closes the screen only
			// when there is no avatar to display.
			if (UserSession.getCurrentUser(true) == null
					|| TextUtils.isEmpty(UserSession.getCurrentUser(true)
							.getImg())) {
				this.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// The SpiceManager starts before super.onStart, and onStop stops it only if it was
		// started.
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
