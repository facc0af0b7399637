/*
 * Callback the refresh layouts fire when the list end comes into view.
 */
package com.garterex.basic.widget.refresh;

public interface OnLastItemVisibleListener {
    void onLastItemVisible();
}
