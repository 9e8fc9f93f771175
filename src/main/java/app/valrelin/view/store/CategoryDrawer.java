/*
 * Inflates the brand drawer into the given container and lists brands as tickable rows. Each row's
 * tick is stored in the checked flag of its GoodsAllBrandBean rather than in the list. setBrands
 * fills the list, and until it is called the list is empty. A row tap flips the flag and redraws,
 * and the confirm view only calls the listener. isSelectionEmpty and getSelectedBrands read the
 * same beans, so they see each tick as soon as it is made.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list's brand drawer: the shop's brands to tick, and a confirm button that tells the
 * listener to filter by the ticked brands.
 */
public class CategoryDrawer {

    public interface CategoryDrawerListener {
        /** The brand pick was confirmed. */
        void onCommissionToggled();
    }

    /**
     * One adapter is shared by the list, setBrands, isSelectionEmpty and getSelectedBrands, so
     * they all see the same beans.
     */
    private final BrandAdapter brandAdapter = new BrandAdapter();

    public CategoryDrawer(Context context, ViewGroup container, final CategoryDrawerListener listener) {
        // With attachToRoot true the layout is added to container, and the returned view is the
        // container, so the lookups below search the whole container.
        View view = LayoutInflater.from(context).inflate(R.layout.drawer_brands, container, true);
        ListView brandList = (ListView) view.findViewById(R.id.brand_lv);
        brandList.setAdapter(brandAdapter);
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsAllBrandBean brand = (GoodsAllBrandBean) brandAdapter.getItem(position);
                // The tick lives only on the bean, so flipping it here is what isSelectionEmpty
                // and getSelectedBrands later see.
                brand.setChecked(!brand.isChecked());
                // Without this redraw the row would keep its old tick, because getView is the only
                // place that copies the flag to the CheckedTextView.
                brandAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.brand_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No brands are passed; the ticked ones have to be read from the beans.
                listener.onCommissionToggled();
            }
        });
    }

    public void setBrands(List<GoodsAllBrandBean> brands) {
        // Null becomes an empty list so getCount and isSelectionEmpty never meet null. A non-null
        // list is kept as given, so ticks change the caller's beans.
        brandAdapter.brands = brands == null ? new ArrayList<GoodsAllBrandBean>() : brands;
        brandAdapter.notifyDataSetChanged();
    }

    /** True when no brand is ticked. */
    public boolean isSelectionEmpty() {
        // Stops at the first ticked brand; an empty list gives true.
        for (GoodsAllBrandBean brand : brandAdapter.brands) {
            if (brand.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public BrandAdapter getSelectedBrands() {
        return brandAdapter;
    }

    /** The brands, each a row that shows whether it is ticked. */
    public static class BrandAdapter extends BaseAdapter {
        /**
         * Starts empty, so getCount is 0 until setBrands is called.
         */
        private List<GoodsAllBrandBean> brands = new ArrayList<>();

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old text and tick, so both are set again below on every
            // call.
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            row.setText(brands.get(position).getBrandName());
            row.setChecked(brands.get(position).isChecked());
            return row;
        }
    }
}
