/*
 * Serves a list of strings to an AdapterView such as a grid, with one plain TextView per position.
 * The list is stored without copying, so getCount and getView read whatever the caller's list
 * holds when they are called.
 */
package app.valrelin.view.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 数字选项的网格（如售后提醒天数）
 */
public class NumberGridAdapter extends BaseAdapter {
    private final List<String> numbers;
    private final Context context;

    public NumberGridAdapter(List<String> numbers, Context context) {
        this.numbers = numbers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids stay tied to an item only while the list order does
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView came from this adapter. A recycled view gets only its text
        // replaced, and new views are bare TextViews with default styling, not inflated from a
        // layout.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setText(numbers.get(position));
        return view;
    }
}
