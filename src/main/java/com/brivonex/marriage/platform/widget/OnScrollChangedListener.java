package com.brivonex.marriage.platform.widget;

/**
 * Provides scroll event callback for the {@link PositionScrollView}.
 */
public interface OnScrollChangedListener {

	/**
	 * Delivers information about changes in scroll position.
	 */
	void onScrollChanged(PositionScrollView who, int l, int t, int oldl, int oldt);

}
