/*
 * Creates a store rank fragment for a given store type and sort type. newInstance stores both in
 * the argument bundle. onCreate copies them into the inherited fields, and it runs before
 * onCreateView, so createView receives the restored values.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StoreAchievementRankFragment extends StoreRankFragment {

    public static StoreAchievementRankFragment newInstance(int storeType, int sortType) {
        StoreAchievementRankFragment fragment = new StoreAchievementRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("storeType", storeType);
        bundle.putInt("sortType", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, storeType and sortType keep whatever values StoreRankFragment gives
        // them.
        if (getArguments() != null) {
            storeType = getArguments().getInt("storeType");
            sortType = getArguments().getInt("sortType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, storeType, sortType);
    }
}
