/*
 * Handles the loading of one banner image. On completion, the loaded bitmap is cropped to the
 * banner's size, the source is recycled and the crop is stored on the banner. Start, failure and
 * cancel do nothing, so a failed load leaves bitmapThird unchanged.
 */
package com.brivonex.marriage.platform.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageListenerThird implements ImageLoadingListener {
	final HeaderBannerView banner;

	BannerImageListenerThird(HeaderBannerView banner) {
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
		// The crop must run before the recycle below, because a recycled bitmap can no longer be
		// read.
		Bitmap newbitmap = banner.centerCrop(bitmap, HeaderBannerView.bannerWidth, HeaderBannerView.bannerHeight);

		// 判断是否回收
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		// The third image joins the cycle (first -> third -> second) once it has loaded.
		banner.bitmapThird = newbitmap;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
