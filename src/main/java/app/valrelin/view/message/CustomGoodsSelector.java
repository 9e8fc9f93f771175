/*
 * Keeps the set of picked custom goods and mirrors the select-all state in a CheckBox. Choosing
 * all, or none, empties the individual picks and tells the listener. Picking one item toggles it
 * and unchecks select-all.
 */
package app.valrelin.view.message;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListView;

import app.valrelin.model.javabean.message.CustomGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义商品的选择：全选或逐个选择类目，选择变化告知监听者
 */
public class CustomGoodsSelector {

    public interface SelectionListener {
        void onGoodsSelected(CustomGoodsBean item, int position);

        void onAllSelectChanged(boolean selectAll);

        void onCategoryChanged(int id);
    }

    private final CheckBox allCheckBox;
    /**
     * Individually picked items. It is empty after any selectAll call.
     */
    private final List<CustomGoodsBean> selected = new ArrayList<>();
    private SelectionListener listener;

    public CustomGoodsSelector(Context context, ListView firstList, ListView secondList, CheckBox allCheckBox) {
        this.allCheckBox = allCheckBox;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void selectAll(boolean selectAll) {
        // Select-all and individual picks are kept apart: turning select-all on or off drops every
        // individual pick.
        selected.clear();
        allCheckBox.setChecked(selectAll);
        if (listener != null) {
            listener.onAllSelectChanged(selectAll);
        }
    }

    public void selectGoods(CustomGoodsBean item) {
        // Toggles the item: remove returns false when the item is not found by equals, so it is
        // then added. Picking item A twice leaves the list empty.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        // An individual pick always clears select-all, even when it removes the last picked item.
        allCheckBox.setChecked(false);
    }
}
