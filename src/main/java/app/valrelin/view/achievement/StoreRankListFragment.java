/*
 * A StoreRankFragment built through newInstance, whose store and sort types travel in the
 * arguments Bundle. onCreate copies them into the inherited fields, and onCreateView passes them
 * to createView, which builds the list and starts the first load.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StoreRankListFragment extends StoreRankFragment {
    /**
     * 静态构造方法
     *
     * @param storeType 门店类型
     * @param sortType  排序类型
     * @return fragment
     */
    public static StoreRankListFragment newInstance(int storeType, int sortType) {
        StoreRankListFragment fragment = new StoreRankListFragment();

        Bundle args = new Bundle();
        args.putInt(STORE_TYPE_KEY, storeType);
        args.putInt(SORT_TYPE_KEY, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set through setArguments are kept when the fragment is recreated, so a
        // restored instance reads the same types here.
        if (getArguments() != null) {
            storeType = getArguments().getInt(STORE_TYPE_KEY);
            sortType = getArguments().getInt(SORT_TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // storeType and sortType were filled in onCreate, which runs before onCreateView.
        return super.createView(inflater, container, storeType, sortType);
    }
}
