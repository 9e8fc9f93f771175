// Stand-in for the maker's module library: com.u1city.module.swipemenu.SwipeMenu, the items of the
// menu a swipe to the left opens on a row of a SwipeMenuListView.
package com.u1city.module.swipemenu;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
