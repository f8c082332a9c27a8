/*
 * Handles the loader result for the first album image: it is cropped to the banner size and
 * becomes the banner's current and first bitmap. A failed or cancelled load changes nothing.
 */
package com.brivonex.marriage.platform.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageListener implements ImageLoadingListener {
	final HeaderBannerView banner;

	BannerImageListener(HeaderBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The crop reads the loader's bitmap, so recycling that bitmap has to wait until after
		// this call.
		Bitmap newbitmap = banner.centerCrop(bitmap, HeaderBannerView.bannerWidth, HeaderBannerView.bannerHeight);

		// 判断是否回收
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		banner.currentBitmap = banner.bitmapFirst = newbitmap;
		if (banner.albums.size() == 1) {

			banner.nextBitmap = banner.currentBitmap;
		}
		// 258 restarts the fade with this bitmap near full opacity.
		banner.frame = 258;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
