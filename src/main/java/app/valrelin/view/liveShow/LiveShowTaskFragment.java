/*
 * The live-task tab. It reuses LiveShowHistoryFragment's loading and list but asks for type 0. It
 * shows each row's share button, which posts that row's task on the default EventBus. It writes
 * the loaded total into the host activity's tab title and opens the task detail screen on a row
 * click.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The guide's live-show tasks (list type 0). A row opens the task; its share button shares it; the
 * count goes to the tab's title.
 */
public class LiveShowTaskFragment extends LiveShowHistoryFragment {

    @Override
    protected int getType() {
        // Ignores the arguments. This list is always type 0.
        return 0;
    }

    @Override
    protected void bindRow(View row, final LiveTaskBean task) {
        // The parent binding runs first and hides the share icon, so it must be shown again after
        // that call.
        super.bindRow(row, task);
        View share = row.findViewById(R.id.live_task_share_iv);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the LiveTaskBean itself; a subscriber to that type does the sharing.
                EventBus.getDefault().post(task);
            }
        });
    }

    /**
     * Casts the host to LiveShowTaskActivity, so this fragment only works inside that activity;
     * any other host throws ClassCastException.
     */
    @Override
    protected void onLoaded(int total) {
        ((LiveShowTaskActivity) getActivity()).setTaskTabTitle(String.valueOf(total));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the task detail screen in place of the parent's sales screen.
        Intent intent = new Intent(getActivity(), LiveShowTaskDetailActivity.class);
        intent.putExtra("liveId", adapter.getItem(position).getLiveId());
        startActivity(intent);
    }
}
