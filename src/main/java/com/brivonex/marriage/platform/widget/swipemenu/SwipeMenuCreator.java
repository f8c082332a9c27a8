package com.brivonex.marriage.platform.widget.swipemenu;

/**
 * Fills the menu of one row; called once for each row view the list makes.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
