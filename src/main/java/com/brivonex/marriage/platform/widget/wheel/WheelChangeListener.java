package com.brivonex.marriage.platform.widget.wheel;

/**
 * Told each time a WheelView's current item changes, by dragging, flinging or setCurrentItem.
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
