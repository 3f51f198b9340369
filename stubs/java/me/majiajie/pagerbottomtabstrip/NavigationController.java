/*
 * Stand-in for PagerBottomTabStrip's NavigationController (library not served here): keeps which
 * tab of a PageNavigationView is selected, forwards badges to the items, and tells its listeners
 * of every selection, whether it comes from a tap or from setSelect.
 */
package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class NavigationController {

    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
    }

    /**
     * Selects the tab at index and notifies the listeners: onSelected when the selection changes,
     * onRepeat when it was already selected. An index outside the tabs is ignored.
     */
    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        check(index);
        for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
            if (old == index) {
                listener.onRepeat(index);
            } else {
                listener.onSelected(index, old);
            }
        }
    }

    public void setMessageNumber(int index, int number) {
        if (index >= 0 && index < items.size()) {
            items.get(index).setMessageNumber(number);
        }
    }

    public void setHasMessage(int index, boolean hasMessage) {
        if (index >= 0 && index < items.size()) {
            items.get(index).setHasMessage(hasMessage);
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Marks the tab as selected without telling the listeners (used for the first tab at build).
     */
    void check(int index) {
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
    }
}
