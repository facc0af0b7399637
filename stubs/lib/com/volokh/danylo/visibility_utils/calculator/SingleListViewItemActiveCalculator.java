// Stand-in for com.volokh.danylo (danylovolokh VideoPlayerManager / visibility_utils, not served by the registry):
// the most visible of the visible items becomes the one active item; the one before is deactivated.
package com.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

/**
 * On each idle or scroll call, makes the most visible item in range the one active item,
 * deactivating the previous one; ties keep the earlier position.
 */
public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {
    private final Callback<ListItem> callback;
    private final List<? extends ListItem> items;
    private ListItem activeItem;
    private View activeView;
    private int activePosition = -1;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition) {
        int best = -1;
        int bestPercents = 0;
        View bestView = null;
        for (int position = Math.max(firstVisiblePosition, 0); position <= lastVisiblePosition && position < items.size(); position++) {
            View view = itemsPositionGetter.getChildAt(position - itemsPositionGetter.getFirstVisiblePosition());
            int percents = view == null ? 0 : items.get(position).getVisibilityPercents(view);
            if (percents > bestPercents) {
                best = position;
                bestPercents = percents;
                bestView = view;
            }
        }
        if (best == -1 || best == activePosition) {
            return;
        }
        if (activeItem != null) {
            callback.deactivateCurrentItem(activeItem, activeView, activePosition);
        }
        activeItem = items.get(best);
        activeView = bestView;
        activePosition = best;
        callback.activateNewCurrentItem(activeItem, activeView, activePosition);
    }

    /**
     * Ignores scrollState and repeats the idle pick, where the library follows the scroll
     * direction.
     */
    @Override
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        onScrollStateIdle(itemsPositionGetter, firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
    }

    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }
}
