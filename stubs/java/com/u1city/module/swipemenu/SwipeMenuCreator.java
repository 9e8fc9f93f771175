// Stand-in for the maker's module library: com.u1city.module.swipemenu.SwipeMenuCreator, fills the
// swipe menu of each row of a SwipeMenuListView.
package com.u1city.module.swipemenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
