package com.brivonex.marriage.platform.widget.swipemenu;

/**
 * Told when an item of a row's swipe menu is tapped: position is the row's adapter position, index
 * the item's place in the menu. Returning false closes the menu; true leaves that to the caller.
 */
public interface OnMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
