/*
 * Clears the banner's pause flag so its frame advances again.
 */
package com.brivonex.marriage.platform.widget;

class ResumeTask implements Runnable {
	final HeaderBannerView banner;

	ResumeTask(HeaderBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.paused = false;
	}
}
