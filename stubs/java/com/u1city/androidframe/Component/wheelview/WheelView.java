// Stand-in for the maker's framework: com.u1city.androidframe.Component.wheelview.WheelView. Written
// from its callers.
// As a view (BindBankCardActivity): a vertical wheel that shows visibleItems rows of its
// WheelTextAdapter around the current item; a vertical drag moves the current item by one row per
// row height, and the changing listeners are told of each change. The wheel background is a
// drawable resource, the "foreground" is drawn behind the current row, and shadows fade the outer
// rows.
// As a region picker (MyInfoActivity): getView() gives a panel of three such wheels (province, city,
// district) with cancel and confirm; confirm reports the chosen names and the district's zip code to
// the WheelViewListener, cancel reports onTouchCancel. The regions are read from the app's raw
// resource "region_data" (JSON: [{"name","cities":[{"name","districts":[{"name","zipcode"}]}]}]);
// without it the wheels are empty.
package com.u1city.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class WheelView extends LinearLayout {

    public interface WheelViewListener {
        void onRegionChoose(String province, String city, String district, String zipcode);

        void onTouchCancel();
    }

    private WheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private int builtCount;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final int touchSlop;
    private float lastY;
    private float dragDistance;
    private boolean dragging;

    private WheelViewListener listener;
    private View regionView;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        rebuildRows();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * With no items yet the index is kept and applied once the adapter has items.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count > 0) {
            index = Math.max(0, Math.min(index, count - 1));
        }
        int old = currentItem;
        currentItem = Math.max(index, 0);
        rebuildRows();
        if (old != currentItem && count > 0) {
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The adapter may read live data, so the rows are built again whenever its count has changed
     * by the time the wheel is measured.
     */
    private void rebuildRows() {
        removeAllViews();
        int count = itemsCount();
        if (count > 0 && currentItem > count - 1) {
            currentItem = count - 1;
        }
        builtCount = count;
        int half = visibleItems / 2;
        for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
            View row = (i >= 0 && i < count) ? adapter.getItem(i, null, this) : new View(getContext());
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsCount() != builtCount) {
            rebuildRows();
        }
        int rowHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, unspecified);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        if (rowHeight == 0) {
            rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        int height = resolveSize(rowHeight * Math.max(visibleItems, 1) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private float rowHeight() {
        return getHeight() / (float) Math.max(visibleItems, 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float row = rowHeight();
        int centerTop = (int) (row * (visibleItems / 2));
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), (int) (centerTop + row));
            centerDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
        if (drawShadows) {
            int[] colors = {0xCCFFFFFF, 0x00FFFFFF};
            GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            top.setBounds(0, 0, getWidth(), centerTop);
            top.draw(canvas);
            GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            bottom.setBounds(0, (int) (centerTop + row), getWidth(), getHeight());
            bottom.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragDistance = 0;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragDistance += event.getY() - lastY;
                lastY = event.getY();
                float row = Math.max(rowHeight(), 1f);
                // Dragging down by a row shows the previous item, dragging up the next one.
                while (dragDistance >= row) {
                    dragDistance -= row;
                    setCurrentItem(currentItem - 1);
                }
                while (dragDistance <= -row) {
                    dragDistance += row;
                    setCurrentItem(currentItem + 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragDistance = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // ---- region picker ----

    public void setListener(WheelViewListener listener) {
        this.listener = listener;
    }

    public View getView() {
        if (regionView == null) {
            regionView = buildRegionView();
        }
        return regionView;
    }

    private View buildRegionView() {
        Context context = getContext();
        final List<Region> provinces = loadRegions(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(padding, padding, padding, padding);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setGravity(Gravity.END);
        bar.addView(cancel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        final WheelView provinceWheel = new WheelView(context);
        final WheelView cityWheel = new WheelView(context);
        final WheelView districtWheel = new WheelView(context);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            wheels.addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        panel.addView(wheels);

        provinceWheel.setViewAdapter(new RegionAdapter(context, provinces));
        setChildren(cityWheel, districtWheel, provinces, 0);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setChildren(cityWheel, districtWheel, provinces, newValue);
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                List<Region> cities = childrenOf(provinces, provinceWheel.getCurrentItem());
                setChildren(districtWheel, null, cities, newValue);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTouchCancel();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                Region province = at(provinces, provinceWheel.getCurrentItem());
                Region city = at(childrenOf(provinces, provinceWheel.getCurrentItem()), cityWheel.getCurrentItem());
                Region district = at(city == null ? null : city.children, districtWheel.getCurrentItem());
                listener.onRegionChoose(nameOf(province), nameOf(city), nameOf(district),
                        district == null ? "" : district.zipcode);
            }
        });
        return panel;
    }

    private static void setChildren(WheelView childWheel, WheelView grandChildWheel, List<Region> parents, int index) {
        List<Region> children = childrenOf(parents, index);
        childWheel.currentItem = 0;
        childWheel.setViewAdapter(new RegionAdapter(childWheel.getContext(), children));
        if (grandChildWheel != null) {
            setChildren(grandChildWheel, null, children, 0);
        }
    }

    private static List<Region> childrenOf(List<Region> regions, int index) {
        Region region = at(regions, index);
        return region == null ? new ArrayList<Region>() : region.children;
    }

    private static Region at(List<Region> regions, int index) {
        return regions != null && index >= 0 && index < regions.size() ? regions.get(index) : null;
    }

    private static String nameOf(Region region) {
        return region == null ? "" : region.name;
    }

    private static List<Region> loadRegions(Context context) {
        List<Region> provinces = new ArrayList<>();
        int id = context.getResources().getIdentifier("region_data", "raw", context.getPackageName());
        if (id == 0) {
            return provinces;
        }
        try (InputStream in = context.getResources().openRawResource(id);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray array = new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
            for (int i = 0; i < array.length(); i++) {
                provinces.add(Region.fromJson(array.getJSONObject(i), "cities"));
            }
        } catch (Exception e) {
            provinces.clear();
        }
        return provinces;
    }

    private static class Region {
        String name = "";
        String zipcode = "";
        List<Region> children = new ArrayList<>();

        static Region fromJson(JSONObject json, String childKey) throws org.json.JSONException {
            Region region = new Region();
            region.name = json.optString("name");
            region.zipcode = json.optString("zipcode");
            JSONArray children = json.optJSONArray(childKey);
            if (children != null) {
                for (int i = 0; i < children.length(); i++) {
                    region.children.add(fromJson(children.getJSONObject(i), "districts"));
                }
            }
            return region;
        }
    }

    private static class RegionAdapter extends WheelTextAdapter {
        private final List<Region> regions;

        RegionAdapter(Context context, List<Region> regions) {
            super(context, 0, 0);
            this.regions = regions;
        }

        @Override
        public int getItemsCount() {
            return regions.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return regions.get(index).name;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            if (view instanceof TextView) {
                ((TextView) view).setGravity(Gravity.CENTER);
            }
            return view;
        }
    }
}
