/*
 * Builds one flat list of category rows at the bottom of the screen each time showCategories is
 * called. The names and positions lists run in parallel by row index. A tap looks up the row's
 * pair, closes the dialog and calls exactly one of the three MyShopView methods, chosen by which
 * parts of the pair are -1.
 */
package app.valrelin.view.store;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.view.store.listener.MyShopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog listing the shop's goods categories: all categories, then each first level
 * followed by its second levels. A tap tells the listener the pick and closes the dialog.
 */
public class ShopCategoryDialog extends Dialog {
    /** Level tag of a second-level pick (see GoodsMessageEvent). */
    private static final int LEVEL_TAG_SECOND = 0;

    /**
     * Told of every pick; onRowPicked calls it once per tap.
     */
    private final MyShopView listener;
    private final ListView listView;
    /**
     * Row texts; entry i goes with positions entry i.
     */
    private final List<String> names = new ArrayList<>();
    /** For each row: the first level's position (-1 for all categories) and the second level's (-1 for none). */
    private final List<int[]> positions = new ArrayList<>();

    public ShopCategoryDialog(Context context, MyShopView listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        listView.setBackgroundResource(R.color.white);
        setContentView(listView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as the list, placed at the bottom by the gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowPicked(positions.get(position));
            }
        });
    }

    /** Lists the categories and shows the dialog. */
    public void showCategories(GoodsCategoryBean category) {
        // Both lists are cleared so that a second call rebuilds the rows instead of appending to
        // them.
        names.clear();
        positions.clear();
        names.add(getContext().getString(R.string.category_all));
        // Row 0 is always all categories, even when category is null.
        positions.add(new int[]{-1, -1});
        if (category != null && category.getFirstLevelList() != null) {
            List<GoodsCategoryBean.FirstLevel> firstLevels = category.getFirstLevelList();
            for (int i = 0; i < firstLevels.size(); i++) {
                GoodsCategoryBean.FirstLevel firstLevel = firstLevels.get(i);
                names.add(firstLevel.getFirstLevelName());
                // For first levels [A with x and y], the rows are: all (-1,-1), A (0,-1), x (0,0),
                // y (0,1).
                positions.add(new int[]{i, -1});
                List<GoodsCategoryBean.SecondLevel> secondLevels = firstLevel.getSecondLevelList();
                if (secondLevels != null) {
                    for (int j = 0; j < secondLevels.size(); j++) {
                        // The four spaces indent second levels under their first level; the pair,
                        // not the text, decides the pick.
                        names.add("    " + secondLevels.get(j).getSecondLevelName());
                        positions.add(new int[]{i, j});
                    }
                }
            }
        }
        // A new adapter over names is set on every call so the list shows the rebuilt rows.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        show();
    }

    private void onRowPicked(int[] picked) {
        // The dialog closes before the listener runs, so a listener that opens the dialog again
        // gets a fresh show.
        dismiss();
        if (picked[0] < 0) {
            // Always passes 0 for all categories.
            listener.onAllCategorySelected(0);
        } else if (picked[1] < 0) {
            listener.onFirstLevelSelected(picked[0]);
        } else {
            // Tapping y in the example gives onCategorySelected(event(0, 1), 0): second-level
            // position 1 under first level 0.
            listener.onCategorySelected(new GoodsMessageEvent(LEVEL_TAG_SECOND, picked[1]), picked[0]);
        }
    }
}
