/*
 * Lists a guider's offline store orders for one month in sections, one section per day of the
 * month. loadData asks the LineAchievementPresenter for a page, and the presenter calls back
 * showLineAchievement or showError. showLineAchievement fills the summary header and passes the
 * orders to addOrders, which files them into the ordersByDay and dayIndex maps. It then calls
 * onDataLoaded. The inner LineAchievementAdapter reads these maps directly. Its section headers
 * show the day's date, and its rows show each order with its goods. A click on a row opens
 * AchievementDetailActivity. The maps, the orders list and dayCount are shared state and are
 * always cleared together.
 */
package app.valrelin.view.achievement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.LineAchievementBean;
import app.valrelin.model.javabean.achievement.LineAchievementBean.StoreOrderBean;
import app.valrelin.presenter.achievement.LineAchievementContract;
import app.valrelin.presenter.achievement.LineAchievementPresenter;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseListFragment;
import com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.u1city.module.widget.PinnedHeaderListView;
import com.u1city.module.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineAchievementFragment extends BaseListFragment<PullToRefreshPinnedHeaderListView>
        implements LineAchievementContract.View {

    public String year;

    public int month;

    /**
     * The key is the section position, from 0 to dayCount - 1. The value holds that day's orders
     * in the order they arrived.
     */
    private Map<Integer, List<StoreOrderBean>> ordersByDay = new HashMap<>();

    private PinnedHeaderListView listView;

    private LineAchievementContract.Presenter presenter;

    private final int startPage = 1;

    private TextView totalView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initView() {
        // The presenter must exist before any loadData call, since loadData dereferences it
        // without a check.
        presenter = new LineAchievementPresenter(this);
        super.initView();
        Calendar calendar = Calendar.getInstance();
        // 默认加载月业绩
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR) + "";

        ImageView emptyView = (ImageView) findViewById(R.id.image_nogoods);
        emptyView.setImageResource(R.drawable.empty_image_performance);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无业绩数据");

        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);

        listView = (PinnedHeaderListView) refreshView.getRefreshableView();
        // The adapter keeps no data of its own; it reads ordersByDay from this fragment on every
        // call.
        adapter = new LineAchievementAdapter();
        listView.setAdapter(adapter);
        listView.addHeaderView(head);

        setPageSize(10);
        totalView = (TextView) head.findViewById(R.id.tv_total);
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Restarts from page 1 with empty maps and list before refreshing. dayCount is not reset here;
     * addOrders resets it when called with isCleanOldData true.
     */
    public void reload() {
        pageIndex = 1;
        ordersByDay.clear();
        dayIndex.clear();
        orders.clear();
        refreshData(true);
    }

    @Override
    protected void loadData(final boolean isCleanOldData) {
        // Every argument goes as a string: guider id, page index, page size, the literal 1, year
        // and month.
        presenter.requestLineAchievement(AppSettings.currentGuider.getGuiderId() + "",  getPageIndex() + "",  getPageSize() + "", 1 + "", year, month + "");
    }

    @Override
    public BaseActivity getLifecycleProvider() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLineAchievement(LineAchievementBean result) {
        totalView.setText(String.format("本月有%d笔线下消费记录，总共消费金额¥%s", result.getTotal(),
                StringUtils2.formatPrice(result.getTotalOutlineAmount())));
        // A total of zero or less hides the summary line.
        totalView.setVisibility(result.getTotal() <= 0 ? View.GONE : View.VISIBLE);

        // The maps are filled before onDataLoaded runs, so the adapter already sees the new
        // sections at that point.
        addOrders(isCleanOldData(), result.getStoreOrderList());

        onDataLoaded(result.getStoreOrderList(), result.getTotal(), isCleanOldData());

    }

    @Override
    public void showError(String error) {
        // Errors are only shown as a toast; the list keeps whatever it already shows.
        ToastUtils.show(getActivity(), error);
    }

    /**
     * The date string needs at least 10 characters, with the month at indexes 5–6 and the day at
     * 8–9, which become "MM月dd日". Shorter input throws. getGroupView only passes times that
     * addOrders accepted, and addOrders checks length >= 10.
     */
    private void bindDateText(String date, TextView textView) {
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        textView.setText(month + "月" + day + "日");
    }

    private ImageView createGoodsThumb(Context context) {
        // A fixed 70dp square with a 10dp right gap. At a density of 2.0 this is 140px with a 20px
        // margin.
        int thumbSize = DensityUtils.dip2px(context, 70F);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);

        lp.setMargins(0, 0, DensityUtils.dip2px(context, 10F), 0);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Deprecated
    @Override
    public void onRefresh() {

    }

    /**
     * The index the next new day will get. After each addOrders it equals ordersByDay.size().
     */
    int dayCount = 0;

    /**
     * Maps the two-character day of the month to its section index in ordersByDay.
     */
    private Map<String, Integer> dayIndex = new HashMap<String, Integer>();

    /**
     * Holds every received order, including ones with short times that never get a section. The
     * adapter does not read it.
     */
    private List<StoreOrderBean> orders = new ArrayList<>();

    /**
     * Orders are grouped by first appearance. For example, a page whose times have the days "07",
     * "07", "08" gives dayIndex {07→0, 08→1}, ordersByDay {0→[first, second], 1→[third]} and
     * dayCount 2. A later page with another "08" order appends it to section 1, not to a new
     * section.
     */
    public void addOrders(boolean isCleanOldData, List<StoreOrderBean> storeOrderList) {
        if (isCleanOldData) {
            ordersByDay.clear();
            dayIndex.clear();
            orders.clear();
            dayCount = 0;
        }
        // storeOrderList must be non-null, because isEmpty is called on it directly.
        if (!storeOrderList.isEmpty()) {
            orders.addAll(storeOrderList);
            for (int i = 0; i < storeOrderList.size(); i++) {
                StoreOrderBean dto = storeOrderList.get(i);
                // An order whose time is shorter than 10 characters stays in orders but is never
                // shown in any section.
                if (dto.getTime().length() >= 10) {
                    // Only the day digits form the key, so orders with the same day number share a
                    // section whatever their month.
                    String dayTime = dto.getTime().substring(8, 10);
                    if (dayIndex.get(dayTime) == null) {
                        dayIndex.put(dayTime, dayCount);
                        ordersByDay.put(dayCount, new ArrayList<StoreOrderBean>());
                        dayCount++;
                    }
                    (ordersByDay.get(dayIndex.get(dayTime))).add(dto);
                }
            }
        }
    }

    /**
     * Sections are days in order of first appearance, and the rows in a section are that day's
     * orders.
     */
    public class LineAchievementAdapter extends SectionedBaseAdapter {
        @Override
        public int getGroupCount() {
            return ordersByDay.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // groupPosition must be a key of ordersByDay; the keys run from 0 to size - 1, as
            // addOrders assigns them.
            return ordersByDay.get(groupPosition).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
            StoreOrderBean order = ordersByDay.get(groupPosition).get(childPosition);

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_achievement, null);
            }
            TextView achievementTv = (TextView) ViewFinder.find(convertView, R.id.achievement_tv);
            TextView statusTv = (TextView) ViewFinder.find(convertView, R.id.status_tv);
            TextView titleTv = (TextView) ViewFinder.find(convertView, R.id.title_tv);
            TextView customerNameTv = (TextView) ViewFinder.find(convertView, R.id.customer_name_tv);
            ImageView picIv = (ImageView) ViewFinder.find(convertView, R.id.pic_iv);
            LinearLayout multipleGoodsLl = (LinearLayout) ViewFinder.find(convertView, R.id.multiple_goods_ll);
            LinearLayout singleGoodsLl = (LinearLayout) ViewFinder.find(convertView, R.id.single_goods_ll);

            // New listeners are set on each bind, so a recycled row opens the order it is showing
            // now.
            singleGoodsLl.setOnClickListener(new OrderClickListener(order));
            multipleGoodsLl.setOnClickListener(new OrderClickListener(order));

            // Amount text needs both an amount and a type. Type "1" adds the deduction note and
            // also shows statusTv below; other types show the plain amount.
            if (StringUtils2.isNotEmpty(order.getArchievementAmount()) && StringUtils2.isNotEmpty(order.getArchievementType())) {
                if ("1".equals(order.getArchievementType())) {
                    achievementTv.setText("业绩：¥" + order.getArchievementAmount() + "（业绩已扣减）");
                } else {
                    achievementTv.setText("业绩：¥" + order.getArchievementAmount());
                }
            } else {
                achievementTv.setText("");
            }
            if (StringUtils2.isNotEmpty(order.getArchievementType())) {
                statusTv.setVisibility("1".equals(order.getArchievementType()) ? View.VISIBLE : View.GONE);
            } else {
                statusTv.setVisibility(View.GONE);
            }
            if (StringUtils2.isNotEmpty(order.getCustomerName())) {
                customerNameTv.setText(order.getCustomerName());
            } else {
                // With no customer name the row shows "游客" (visitor).
                customerNameTv.setText("游客");
            }

            // A recycled row may still hold the thumbnails of an earlier order, so they are
            // removed before new ones are added.
            if (multipleGoodsLl.getChildCount() > 0) {
                multipleGoodsLl.removeAllViews();
            }

            List<StoreOrderBean.OrderItemBean> itemList = order.getItemList();

            if (ListUtils.isNotEmpty(itemList)) {
                int goodsSize = itemList.size();

                // One item shows the single layout with picture and title. Several items show a
                // strip of at most three thumbnails, plus a "more" image past three. For example,
                // 5 items give 3 thumbnails and 1 more image, 4 views in all.
                multipleGoodsLl.setVisibility(goodsSize > 1 ? View.VISIBLE : View.GONE);
                singleGoodsLl.setVisibility(goodsSize == 1 ? View.VISIBLE : View.GONE);

                if (goodsSize == 1) {
                    StoreOrderBean.OrderItemBean item = itemList.get(0);

                    ImageLoader.getInstance().displayImage(item.getPicPath(), picIv);
                    titleTv.setText(item.getTitle());
                } else {
                    for (int i = 0; i < (goodsSize > 3 ? 3 : goodsSize); i++) {
                        ImageView imageView = createGoodsThumb(multipleGoodsLl.getContext());
                        ViewGroup parent1 = (ViewGroup) imageView.getParent();
                        if (parent1 != null) {
                            parent1.removeAllViews();
                        }
                        multipleGoodsLl.addView(imageView);

                        ImageLoader.getInstance().displayImage(itemList.get(i).getPicPath(), imageView);
                    }
                    if (goodsSize > 3) {
                        ImageView imageView = createGoodsThumb(multipleGoodsLl.getContext());

                        imageView.setImageResource(R.drawable.img_more);
                        ViewGroup parent1 = (ViewGroup) imageView.getParent();
                        if (parent1 != null) {
                            parent1.removeAllViews();
                        }
                        multipleGoodsLl.addView(imageView);
                    }
                }
            } else {
                // An order with a null or empty item list hides both goods layouts.
                singleGoodsLl.setVisibility(View.GONE);
                multipleGoodsLl.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance_detail_head, null);
            }
            // Each section has at least one order, because addOrders creates a day's list just
            // before adding to it, so get(0) always finds one.
            String time = ordersByDay.get(groupPosition).get(0).getTime();

            bindDateText(time, (TextView) convertView.findViewById(R.id.tv_month));

            return convertView;
        }
    }

    /**
     * Holds the order bound when the row was drawn and sends its achievement type and record id to
     * AchievementDetailActivity.
     */
    public class OrderClickListener implements View.OnClickListener {
        private StoreOrderBean order;

        public OrderClickListener(StoreOrderBean order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            intent.setClass(getActivity(), AchievementDetailActivity.class);
            intent.putExtra("AchievementType", order.getArchievementType());
            intent.putExtra("AchievementId", order.getRecordId());
            startActivity(intent);
        }
    }
}
