/*
 * Switches the page's single RecyclerView between the posts adapter and the album adapter, and
 * forwards loaded data and header values to them. The constructor wires both adapters to one
 * header and gives that header this manager, so tab taps come back to select. Each select marks
 * the tab, sets the activity's current type, swaps the adapter and asks the activity to refresh
 * that list. The activity then hands loaded pages to setDynamicList or setAlbumList.
 */
package app.valrelin.view.guiderTalking;

import android.support.v7.widget.RecyclerView;

import app.valrelin.R;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * Holds the guide's page together: the header's tabs switch the list between the posts and the
 * album, each loaded the first time it shows; loaded pages go to their list.
 */
public class TalkingDataManager {
    private final GuiderTalkingActivity activity;
    private final DynamicAdapter dynamicAdapter;
    private final PhotoAdapter photoAdapter;
    private final RecyclerView recyclerView;
    /**
     * The last index passed to select; reset reloads it.
     */
    private int selected;

    public TalkingDataManager(GuiderTalkingActivity activity, DynamicAdapter dynamicAdapter, PhotoAdapter photoAdapter) {
        this.activity = activity;
        this.dynamicAdapter = dynamicAdapter;
        this.photoAdapter = photoAdapter;
        // Both adapters share one header view; HeaderAdapter detaches it from the old list before
        // the new one uses it.
        photoAdapter.headerView = dynamicAdapter.headerView;
        dynamicAdapter.headerView.setDataManager(this);
        // Needs the activity's layout already set, or the lookup finds no view.
        recyclerView = ((PullToRefreshRecyclerView) activity.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
    }

    public void init() {
        select(0);
    }

    /** Shows the posts (0) or the album (1). */
    public void select(int index) {
        // The current type is set on the activity before its refresh call runs, and onPageSelected
        // is told last.
        selected = index;
        dynamicAdapter.headerView.setSelectedTab(index);
        activity.setCurrentType(index);
        // Any index other than 0 shows the album.
        if (index == 0) {
            recyclerView.setAdapter(dynamicAdapter);
            activity.refreshDynamics();
        } else {
            recyclerView.setAdapter(photoAdapter);
            activity.refreshPhotos();
        }
        activity.onPageSelected(index);
    }

    /** Empties both lists and loads the shown one again. */
    public void reset() {
        // Both lists are emptied, not just the shown one, so the other tab also starts empty when
        // it is next shown.
        dynamicAdapter.setItems(null, true);
        photoAdapter.setItems(null, true);
        select(selected);
    }

    public void setGuiderInfo(MyInfoBean info) {
        dynamicAdapter.headerView.setGuiderInfo(info);
    }

    public void setNoReadCount(int count) {
        dynamicAdapter.headerView.setNoReadCount(count);
    }

    public void setDynamicList(List<GuiderTalkingDynamicBean.DynamicInfoBean> list, boolean refreshing, int total) {
        // refreshing true replaces the rows; false appends a further page.
        dynamicAdapter.setItems(list, refreshing);
    }

    public void setAlbumList(List<GuiderTalkingAlbumBean.PhotosBean> list, boolean refreshing, int total) {
        photoAdapter.setItems(list, refreshing);
    }
}
