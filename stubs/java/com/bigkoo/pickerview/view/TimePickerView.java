// Stand-in for Android-PickerView 4.x: com.bigkoo.pickerview.view.TimePickerView, a date/time wheel
// picker: a title bar (cancel, title, submit) over one wheel per shown field (NumberPickers), kept
// within the set date range. Submit hands the picked date to the OnTimeSelectListener and closes it.
// Written from its callers.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final PickerOptions mPickerOptions;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mSelected = Calendar.getInstance();
    private Dialog mDialog;
    private View mOverlay;

    public TimePickerView(PickerOptions pickerOptions) {
        this.mPickerOptions = pickerOptions;
        if (pickerOptions.startDate != null && mSelected.before(pickerOptions.startDate)) {
            mSelected.setTimeInMillis(pickerOptions.startDate.getTimeInMillis());
        }
        if (pickerOptions.endDate != null && mSelected.after(pickerOptions.endDate)) {
            mSelected.setTimeInMillis(pickerOptions.endDate.getTimeInMillis());
        }
    }

    public void show() {
        View content = createContentView();
        if (mPickerOptions.isDialog) {
            mDialog = new Dialog(mPickerOptions.context);
            mDialog.setContentView(content);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            mDialog.show();
            return;
        }
        // The picker shows as a plain overlay in the activity's content view, with no animation.
        // The library adds it to the window's decor view and slides it in and out.
        FrameLayout overlay = new FrameLayout(mPickerOptions.context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            }
        });
        content.setClickable(true);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewGroup decor = ((Activity) mPickerOptions.context).findViewById(android.R.id.content);
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOverlay = overlay;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mOverlay != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
            mOverlay = null;
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(mPickerOptions.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(mPickerOptions.context);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        titleBar.setPadding(padding, padding, padding, padding);
        // Empty cancel and confirm texts stay empty here. The library uses its own cancel and
        // confirm strings when they are empty.
        TextView cancel = newText(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel, mPickerOptions.textSizeContent);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = newText(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle, mPickerOptions.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = newText(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm, mPickerOptions.textSizeContent);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so submit throws when none was set.
                // The library skips the call in that case.
                mPickerOptions.timeSelectListener.onTimeSelect(mSelected.getTime(), null);
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(dp(64), ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(dp(64), ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(mPickerOptions.context);
        wheels.setBackgroundColor(mPickerOptions.bgColorWheel);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= mPickerOptions.type.length || !mPickerOptions.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = new NumberPicker(mPickerOptions.context);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(index, newVal);
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (mPickerOptions.isCenterLabel) {
                wheels.addView(newText(LABELS[i], Color.BLACK, mPickerOptions.textSizeContent));
            }
        }
        updateWheels();
        root.addView(wheels);
        return root;
    }

    /** Sets one field from its wheel's value, then keeps the date in range and the wheels in step. */
    private void setField(int index, int wheelValue) {
        int field = FIELDS[index];
        int value = field == Calendar.MONTH ? wheelValue - 1 : wheelValue;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day within the new month (31 March -> 30 April, not 1 May).
            Calendar probe = (Calendar) mSelected.clone();
            probe.set(Calendar.DAY_OF_MONTH, 1);
            probe.set(field, value);
            int day = Math.min(mSelected.get(Calendar.DAY_OF_MONTH), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(field, value);
            mSelected.set(Calendar.DAY_OF_MONTH, day);
        } else {
            mSelected.set(field, value);
        }
        if (mPickerOptions.startDate != null && mSelected.before(mPickerOptions.startDate)) {
            mSelected.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && mSelected.after(mPickerOptions.endDate)) {
            mSelected.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
        updateWheels();
    }

    /** Gives each wheel the values the range allows for the fields above it, and the current value. */
    private void updateWheels() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = mSelected.getActualMinimum(field);
            int max = mSelected.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                // With no range set, the year wheel spans 50 years either side of the selected
                // year, so year Y gives Y-50 to Y+50. The library defaults to 1900 to 2100.
                min = start != null ? start.get(field) : mSelected.get(field) - 50;
                max = end != null ? end.get(field) : mSelected.get(field) + 50;
            } else {
                if (atStart) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, end.get(field));
                }
            }
            int value = mSelected.get(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            NumberPicker wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min + offset);
            wheel.setMaxValue(max + offset);
            if (!mPickerOptions.isCenterLabel) {
                String[] shown = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    shown[v - min] = (v + offset) + LABELS[i];
                }
                wheel.setDisplayedValues(shown);
            }
            wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
            wheel.setValue(value + offset);
        }
    }

    private TextView newText(String text, int color, int sizeSp) {
        TextView view = new TextView(mPickerOptions.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mPickerOptions.context.getResources().getDisplayMetrics());
    }
}
