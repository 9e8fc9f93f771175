/*
 * Feeds an expandable list in which each group is one day-of-month and each child is an OrderBean.
 * updateOrders buckets orders by characters 8–9 of createDate. dayToGroup maps that two-character
 * key to a group index, handed out in first-seen order from groupCount, and groupedOrders holds
 * each group's orders. A group header shows the month and day (and the year when it differs from
 * the current one) taken from its first order. Each child row shows either sales or commission
 * according to detailType, plus a return or refund label and goods thumbnails, and a tap opens
 * MyCommissionDetailActivity for that order. setOrders replaces only groupedOrders, so after it
 * only updateOrders(true) brings the three fields back into step.
 */
package app.valrelin.view.commission;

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
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.module.adapter.BaseExpandableAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 业绩明细列表
 */
public class PerformanceDetailAdapter extends BaseExpandableAdapter {
    DecimalFormat format = new DecimalFormat("0.00");
    private int detailType = 1;//1 显示业绩，其他显示佣金
    /**
     * Maps a group position to its orders. The keys must run 0 to size-1, because positions are
     * looked up directly as keys.
     */
    private Map<Integer, List<OrderBean>> groupedOrders = new HashMap<>();
    /**
     * Maps the two-character day key to the group index assigned to it.
     */
    private Map<String, Integer> dayToGroup = new HashMap<>();
    /**
     * The next free group index. It equals the number of groups created since the last reset.
     */
    int groupCount = 0;
    private Context context;

    public PerformanceDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given map is used as-is. Its keys must be consecutive positions starting at 0, or
     * getChildSize will fail on a missing key.
     */
    public void setOrders(Map<Integer, List<OrderBean>> orders) {
        this.groupedOrders = orders;
        notifyDataSetChanged();
    }

    /**
     * 设置列表类型
     *
     * @param detailType 1 显示业绩，其他显示佣金
     */
    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    @Override
    public Object getChildItem(int groupPosition, int childPosition) {
        // Child data is read straight from groupedOrders in createChildView, so these lookups
        // return fixed placeholders.
        return null;
    }

    @Override
    public long getChildItemId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupSize() {
        // A null map counts as zero groups. getChildSize below has no such guard and expects the
        // position key to exist.
        return groupedOrders == null ? 0 : groupedOrders.size();
    }

    @Override
    public int getChildSize(int groupPosition) {
        return groupedOrders.get(groupPosition).size();
    }


    @Override
    public View createChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        OrderBean bean = groupedOrders.get(groupPosition).get(childPosition);
        // A fresh view is inflated on every call and convertView is ignored, so no state carries
        // over between children.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance_detail, null);
        view.setOnClickListener(new OrderClickListener(bean));
        TextView commission = ViewFinder.find(view, R.id.tv_commission);

        if (!StringUtils2.isEmpty(bean.getMoneyId())) {
            commission.setText(String.format("佣金：¥%s", format.format(bean.getCommission())));
        } else {
            commission.setText(String.format("佣金：¥%s", format.format(bean.getCommission())));
        }
        TextView receivedCommission = ViewFinder.find(view, R.id.tv_receivedCommission);
        receivedCommission.setText(String.format(" (%s)", bean.getIncomeStatus()));
        TextView sales = ViewFinder.find(view, R.id.tv_sales);
        // Refund rows (moneyId set) show the figure unsigned; all other rows get a "+ " prefix,
        // e.g. 88 becomes "业绩：+ 88.00".
        if (!StringUtils2.isEmpty(bean.getMoneyId())) {
            sales.setText(String.format("业绩：%s", format.format(bean.getArchiveMent())));
        } else {
            sales.setText(String.format("业绩：+ %s", format.format(bean.getArchiveMent())));
        }


        // Type 1 shows only the sales line. Any other value shows the commission and the bracketed
        // income status instead.
        if (detailType == 1) {
            sales.setVisibility(View.VISIBLE);
            receivedCommission.setVisibility(View.GONE);
            commission.setVisibility(View.GONE);
        } else {
            sales.setVisibility(View.GONE);
            commission.setVisibility(View.VISIBLE);
            receivedCommission.setVisibility(View.VISIBLE);
        }
        View lineV = ViewFinder.find(view, R.id.line2);
        // The divider is hidden under the last child of each group, so groups do not end with a
        // line.
        if (childPosition == groupedOrders.get(groupPosition).size() - 1) {
            lineV.setVisibility(View.GONE);
        } else {
            lineV.setVisibility(View.VISIBLE);
        }


        View singleLayout = ViewFinder.find(view, R.id.single_ll);
        TextView singleTitle = ViewFinder.find(view, R.id.single_title_tv);
        ImageView singleImage = ViewFinder.find(view, R.id.single_iv);
        View moreLayout = ViewFinder.find(view, R.id.more_ll);
        ImageView moreFirstImage = ViewFinder.find(view, R.id.more_first_pic_iv);
        ImageView moreSecondImage = ViewFinder.find(view, R.id.more_second_pic_iv);
        ImageView moreThirdImage = ViewFinder.find(view, R.id.more_third_pic_iv);
        View moreEllipsizeLayout = ViewFinder.find(view, R.id.more_ellipsize_ll);
        final OrderGoodsBean[] itemList = bean.getItemList();
        if (itemList != null && itemList.length > 1) {
            singleLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            singleLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }
        TextView stateText = ViewFinder.find(view, R.id.state);
        // Any non-empty goodsId, even "0", marks a goods return. A refund label is shown only when
        // goodsId is empty and moneyId is set. Otherwise the label is hidden.
        if(!StringUtils2.isEmpty(bean.getGoodsId())){
            stateText.setText("退货单");
            stateText.setVisibility(View.VISIBLE);
        } else if(StringUtils2.isEmpty(bean.getGoodsId()) && !StringUtils2.isEmpty(bean.getMoneyId())){
            stateText.setText("退款单");
            stateText.setVisibility(View.VISIBLE);
        } else {
            stateText.setVisibility(View.GONE);
        }
        // Both start hidden; only the three-item and larger cases below reveal them.
        moreThirdImage.setVisibility(View.INVISIBLE);
        moreEllipsizeLayout.setVisibility(View.INVISIBLE);
        if (itemList != null && itemList.length > 0) {
            if (itemList.length == 1) {
                if (itemList[0] != null) {
                    String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(picPath,singleImage);
                    singleTitle.setText(itemList[0].getTitle());
                } else {
                    singleTitle.setText("");
                }
            } else if (itemList.length == 2) {
                String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath,moreFirstImage);
                String picPath2 = ImageUrlHelper.getResizedUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath2,moreSecondImage);
            } else if (itemList.length == 3) {
                String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath,moreFirstImage);
                String picPath2 = ImageUrlHelper.getResizedUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath2,moreSecondImage);
                String picPath3 = ImageUrlHelper.getResizedUrl(context, itemList[2].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath3,moreThirdImage);
                moreThirdImage.setVisibility(View.VISIBLE);
            } else {
                // Four or more items show the first three thumbnails plus the ellipsis marker.
                String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath,moreFirstImage);
                String picPath2 = ImageUrlHelper.getResizedUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath2,moreSecondImage);
                String picPath3 = ImageUrlHelper.getResizedUrl(context, itemList[2].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath3,moreThirdImage);
                moreThirdImage.setVisibility(View.VISIBLE);
                moreEllipsizeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty list leaves the single layout with an empty title. Its image keeps
            // whatever the freshly inflated layout provides.
            singleTitle.setText("");
        }


        return view;
    }

    @Override
    public View createGroupView(int groupPosition, View convertView, ViewGroup parent) {
        LinearLayout header;
        // Headers, unlike children, reuse convertView when one is given.
        if (convertView == null) {
            header = (LinearLayout) ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_performance_detail_head, null);
        } else {
            header = (LinearLayout) convertView;
        }
        TextView monthText = (TextView) header.findViewById(R.id.tv_month);
        // An empty group leaves the month text as it was in the inflated or reused header.
        if (!ListUtils.isEmpty(groupedOrders.get(groupPosition))) {
            OrderBean bean = groupedOrders.get(groupPosition).get(0);
            setMonthText(bean.getCreateDate(), monthText);
        }
        return header;
    }

    /**
     * 显示订单列表，按日期分组
     */
    public void updateOrders(boolean reset, List<OrderBean> orders) {
        // Only a reset clears all three structures together. Without it, new orders join existing
        // day groups or open new ones numbered from groupCount.
        if (reset) {
            groupedOrders.clear();
            dayToGroup.clear();
            groupCount = 0;
        }
        for (int i = 0; i < orders.size(); i++) {
            OrderBean bean = orders.get(i);
            // Orders whose createDate is shorter than 10 characters are skipped and never appear
            // in any group.
            if (bean.getCreateDate().length() >= 10) {
                String day = bean.getCreateDate().substring(8, 10);
                // The first order seen for a day opens a new group. E.g. day keys "17", "17", "16"
                // give group 0 with two orders, group 1 with one, and groupCount 2.
                if (dayToGroup.get(day) == null) {
                    dayToGroup.put(day, groupCount);
                    groupedOrders.put(groupCount, new ArrayList<OrderBean>());
                    groupCount++;
                }
                groupedOrders.get(dayToGroup.get(day)).add(bean);
            }
        }
        notifyDataSetChanged();
    }

    private void setMonthText(String currentDate, TextView monthText) {
        String headerText = "";
        // This needs at least 10 characters. For a yyyy-MM-dd prefix it takes the year, month and
        // day substrings, e.g. MM 03 and dd 09 in the current year give "03月09日".
        if (!StringUtils2.isEmpty(currentDate) && currentDate.length() > 9) {
            String month = currentDate.substring(5, 7);
            String currentDay = currentDate.substring(8, 10);
            String monthStr = "月";
            String dayStr = "日";
            SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
            String nowYear = format.format(new Date());
            String year = currentDate.substring(0, 4);
            String yearStr = "";
            // The year is compared with the current year formatted in the default locale; only a
            // different year adds the "年" prefix.
            if (!nowYear.equals(year)) {
                yearStr = year + "年";
            }
            headerText = yearStr + month + monthStr + currentDay + dayStr;
            monthText.setText(headerText);
        }
    }

    /**
     * Holds the order of one child row and opens its detail screen using the adapter's context and
     * current detailType.
     */
    public class OrderClickListener implements View.OnClickListener {
        private OrderBean order;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, MyCommissionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderBean", order);
            intent.putExtra("orderDetailType", detailType);
            // An offline record carries its recordId; an online order has none.
            intent.putExtra("online", StringUtils2.isEmpty(order.getRecordId()));
            // This flag is always the inverse of "online" and is derived from the same recordId
            // check.
            intent.putExtra("OffLinePerformance", !StringUtils2.isEmpty(order.getRecordId()));
            intent.putExtra("recordId", order.getRecordId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        public OrderClickListener(OrderBean order) {
            this.order = order;
        }
    }

}
