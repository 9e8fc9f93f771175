/*
 * Shows live tasks as a list and loads them again on every resume, using the type from the
 * arguments. After each load, onLoaded receives the server's total. Subclasses change the type,
 * the row binding, the total handling and the row click. Rows are bound through bindRow from an
 * ArrayAdapter that reuses row views.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * The past live shows (list type 1; type 2 lists the expired and cancelled ones). A row opens the
 * sales of that show. The list is loaded each time the screen shows again.
 */
public class LiveShowHistoryFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Argument key for the list type that is sent with the task-list request.
     */
    public static final String EXTRA_TYPE = "type";
    protected ArrayAdapter<LiveTaskBean> adapter;

    protected int getType() {
        // Returns 1 when there are no arguments, or when the key is absent from them.
        return getArguments() != null ? getArguments().getInt(EXTRA_TYPE, 1) : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(R.id.live_task_list);
        adapter = new ArrayAdapter<LiveTaskBean>(inflater.getContext(), R.layout.item_live_task) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list offers one, so bindRow must set every view
                // state, including visibility.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_live_task, parent, false);
                bindRow(row, getItem(position));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    protected void bindRow(View row, LiveTaskBean task) {
        ((TextView) row.findViewById(R.id.live_task_title_tv)).setText(task.getLiveTitle());
        ((TextView) row.findViewById(R.id.live_task_time_tv)).setText(task.getStartTime());
        // Hidden here because a reused row may have been shown by a subclass; LiveShowTaskFragment
        // turns it back on.
        row.findViewById(R.id.live_task_share_iv).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so the list is fresh after returning from a detail screen.
        ApiClient.getInstance().getLiveTaskList(AppSettings.currentGuider.getGuiderId(), getType(), new HttpCallback(getActivity(), true, false) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                JSONObject result = new JSONObject(response.getData());
                // A missing "liveTaskList" parses as "[]", which gives an empty list instead of an
                // error.
                List<LiveTaskBean> tasks = JsonParser.getInstance().fromJsonList(result.optString("liveTaskList", "[]"), LiveTaskBean.class);
                // The response can arrive after the fragment has been detached. The list is then
                // left alone and onLoaded is not called.
                if (isAdded()) {
                    adapter.clear();
                    adapter.addAll(tasks);
                    // A missing "total" gives 0.
                    onLoaded(result.optInt("total"));
                }
            }
        });
    }

    /**
     * Hook for the total count; it does nothing here.
     */
    protected void onLoaded(int total) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LiveShowRelevanceActivity.class);
        // The live id is read from the tapped row's task.
        intent.putExtra("liveId", adapter.getItem(position).getLiveId());
        startActivity(intent);
    }
}
