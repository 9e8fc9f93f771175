/*
 * Binds each row of a BaseQuickAdapter list to an OrderBean, setting the commission text, the
 * state label and the goods thumbnails. Return and refund orders show the negated sum of both
 * commissions. Other orders show their income status and whichever of the sales and spread
 * commissions are non-zero. The goods area switches between a single-item layout (title plus
 * image) and a thumbnail strip of up to three images plus an ellipsis marker. Because rows are
 * recycled, every branch explicitly sets the visibility, text and colour of each view it touches.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.number.NumberUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 收益（佣金）
 */
public class CommissionOrderAdapter extends BaseQuickAdapter {
    /**
     * Always two decimals, e.g. 4.5 becomes "4.50" and 3.456 becomes "3.46".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    private int detailType = 1;
    private boolean checkable;
    private int role;
    /**
     * Captured from the row's view on each bind and used for image URL resizing; it stays null
     * until the first row is bound.
     */
    private Context context;


    public CommissionOrderAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        role = AppSettings.getJiFenYi();
    }

    /**
     * 设置列表类型
     */
    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    /**
     * 设置是否能被选择
     */
    public void setCheckable(boolean isCheckable) {
        this.checkable = isCheckable;
    }
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object itemData) {
        // Every list item must be an OrderBean; any other type makes this cast throw
        // ClassCastException.
        OrderBean order = (OrderBean) itemData;
        bindOrderItem(helper, order);
    }

    /**
     * 绑定 order item
     */
    protected void bindOrderItem(BaseViewHolder helper, final OrderBean bean) {
        TextView commission = helper.getView(R.id.tv_commission);
        context=commission.getContext();
        TextView commission2 = helper.getView(R.id.tv_commission2);
        TextView state = helper.getView(R.id.state);

        TextView receivedCommission = helper.getView(R.id.tv_receivedCommission);
        boolean isGoodsReturn = false;
        boolean isMoneyReturn = false;
        // A goodsId counts as a goods return only when it is non-empty and parses to a number
        // above 0, so "0" is not treated as a return.
        if(!StringUtils2.isEmpty(bean.getGoodsId()) &&  NumberUtil.parseNumber(bean.getGoodsId()) >0){
            isGoodsReturn = true;
        }
        // Any non-empty moneyId marks a refund. When both ids are set, the goods-return label wins
        // at the check below.
        if(!StringUtils2.isEmpty(bean.getMoneyId())){
            isMoneyReturn = true;
        }
        if(isGoodsReturn || isMoneyReturn){
            receivedCommission.setVisibility(View.VISIBLE);
            // Colour and visibility are set in both branches because a recycled row may still
            // carry the other branch's settings.
            state.setTextColor(Color.parseColor("#333333"));
            commission2.setVisibility(View.GONE);
            // Both commissions are added and shown as negative, e.g. server 3.00 plus spread 1.50
            // gives "佣金：-¥4.50".
            double commissionVoid = bean.getServerCommission() + bean.getSpreadCommission();
            commission.setText(String.format("佣金：-¥%s", format.format(commissionVoid)));
            if (isGoodsReturn) {
                state.setText("退货单");
            } else {
                state.setText("退款单");
            }
        }else{
            receivedCommission.setVisibility(View.GONE);
            state.setTextColor(Color.parseColor("#f25d56"));
            state.setText(String.format("%s", bean.getIncomeStatus()));
            // Any non-zero value counts here, including negatives. If both commissions are
            // non-zero, two lines are shown; if only one is, that one fills the first line; if
            // neither is, a zero line is shown.
            if(0.0!=bean.getServerCommission() && 0.0!=bean.getSpreadCommission()){
                commission2.setVisibility(View.VISIBLE);
                commission.setText(String.format("销售佣金：¥%s", format.format(bean.getServerCommission())));
                commission2.setText(String.format("推广佣金：¥%s", format.format(bean.getSpreadCommission())));
            }else{
                if(0.0!=bean.getServerCommission()){
                    commission.setText(String.format("销售佣金：¥%s", format.format(bean.getServerCommission())));
                }else if(0.0!=bean.getSpreadCommission()){
                    commission.setText(String.format("推广佣金：¥%s", format.format(bean.getSpreadCommission())));
                }else{
                    commission.setText(String.format("无佣金：¥%s", "0.00"));
                }
                commission2.setVisibility(View.GONE);
            }
        }


        View singleLayout = helper.getView(R.id.single_ll);
        TextView singleTitle = helper.getView(R.id.single_title_tv);
        ImageView singleImage = helper.getView(R.id.single_iv);
        View moreLayout = helper.getView(R.id.more_ll);
        ImageView moreFirstImage = helper.getView(R.id.more_first_pic_iv);
        ImageView moreSecondImage = helper.getView(R.id.more_second_pic_iv);
        ImageView moreThirdImage = helper.getView(R.id.more_third_pic_iv);
        View moreEllipsizeLayout = helper.getView(R.id.more_ellipsize_ll);
        final OrderGoodsBean[] itemList = bean.getItemList();
        // More than one item uses the thumbnail strip. A null list, an empty list or exactly one
        // item uses the single layout.
        if(itemList != null && itemList.length >1){
            singleLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        }else{
            singleLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }
        // The third image and the ellipsis are reset on every bind. Only the three-item and larger
        // cases turn them back on.
        moreThirdImage.setVisibility(View.INVISIBLE);
        moreEllipsizeLayout.setVisibility(View.INVISIBLE);
        if (itemList != null){
            // The length > 0 test is implied by length == 1, so this branch is exactly the
            // single-item case.
            if(itemList.length > 0 && itemList.length == 1){
                if(itemList[0] != null ){
                    String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(picPath,singleImage);
                    singleTitle.setText(itemList[0].getTitle());
                }else{
                    singleTitle.setText("");
                    singleImage.setImageDrawable(null);
                }
            }else if(itemList.length == 2){
                // With two items only the first two thumbnails load; the third keeps its INVISIBLE
                // state from the reset above.
                String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath,moreFirstImage);
                String picPath2 = ImageUrlHelper.getResizedUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath2,moreSecondImage);
            }else if(itemList.length == 3){
                String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath,moreFirstImage);
                String picPath2 = ImageUrlHelper.getResizedUrl(context, itemList[1].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath2,moreSecondImage);
                String picPath3 = ImageUrlHelper.getResizedUrl(context, itemList[2].getPicPath(), 200);
                ImageLoader.getInstance().displayImage(picPath3,moreThirdImage);
                moreThirdImage.setVisibility(View.VISIBLE);
            }else{
                // an empty list also ends here and falls into the catch
                try {
                    // With four or more items, the first three thumbnails load and the ellipsis
                    // signals that more items exist.
                    String picPath = ImageUrlHelper.getResizedUrl(context, itemList[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(picPath, moreFirstImage);
                    String picPath2 = ImageUrlHelper.getResizedUrl(context, itemList[1].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(picPath2, moreSecondImage);
                    String picPath3 = ImageUrlHelper.getResizedUrl(context, itemList[2].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(picPath3, moreThirdImage);
                    moreThirdImage.setVisibility(View.VISIBLE);
                    moreEllipsizeLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    // Reached for an empty array, where the single layout is the visible one, so
                    // blanking it clears the row.
                    singleTitle.setText("");
                    singleImage.setImageDrawable(null);
                }
            }
        }else{
            // A null item list also blanks the single layout, which is the one shown in that case.
            singleTitle.setText("");
            singleImage.setImageDrawable(null);
        }
    }
}
