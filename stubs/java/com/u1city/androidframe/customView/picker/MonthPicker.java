// Stand-in for the maker's framework: com.u1city.androidframe.customView.picker.MonthPicker, a dialog
// to pick one of the last months. Written from its callers: made with the number of months it offers
// (the current month and the ones before it, newest first); a tap on a month closes it and tells the
// listener the month's date ("yyyy-MM") and its label ("3月"). The listener is set under either of
// two names (setOnPickListener, setOnMonthSelectedListener); both are the same listener.
package com.u1city.androidframe.customView.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthPicker extends Dialog {

    public interface OnPickListener {
        void onPick(String date, String month);
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(String date, String month);
    }

    private final List<String> dates = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private OnPickListener listener;

    public MonthPicker(Context context, int monthCount) {
        super(context);
        Calendar month = Calendar.getInstance();
        for (int i = 0; i < Math.max(monthCount, 1); i++) {
            dates.add(String.format(Locale.US, "%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
            labels.add((month.get(Calendar.MONTH) + 1) + "月");
            month.add(Calendar.MONTH, -1);
        }
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onPick(dates.get(position), labels.get(position));
                }
            }
        });
        setContentView(list);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setOnMonthSelectedListener(final OnMonthSelectedListener listener) {
        setOnPickListener(new OnPickListener() {
            @Override
            public void onPick(String date, String month) {
                listener.onMonthSelected(date, month);
            }
        });
    }

    public void showPicker() {
        show();
    }
}
