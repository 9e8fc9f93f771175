package app.valrelin.view.store.listener;

import app.valrelin.view.store.GoodsMessageEvent;

/**
 * Told which goods category was picked in the shop's category dialog.
 */
public interface MyShopView {

    /** A lower level of the first level at position was picked; the event says which. */
    void onCategorySelected(GoodsMessageEvent event, int position);

    /** The first level at position was picked as a whole. */
    void onFirstLevelSelected(int position);

    /** All categories were picked. */
    void onAllCategorySelected(int position);
}
