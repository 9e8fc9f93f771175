/*
 * Binds goods items into list rows: title with an optional pre-sale mark, a cross-border icon by
 * trade type, sales count, a two-decimal price, commission text and a thumbnail. Each row's holder
 * caches its views once, and convertItem fills them on every bind. Visibility is reset on each
 * bind because rows are reused. The commission mode, read from AppSettings when the adapter is
 * created, picks which commissions show. The display config supplies icon URLs and sizes, so
 * setDisplayConfig must be called before the first bind. Taps on the share text are forwarded
 * through the adapter's child-click mechanism.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.util.PageNavigator;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StoreGoodsAdapter extends BaseQuickAdapter<GoodsBean, StoreGoodsAdapter.GoodsViewHolder> {

    /**
     * Shared by price and commission text, it always gives exactly two decimals with a '.'
     * separator, so 3 becomes "3.00" and 12.5 becomes "12.50"; the commission split below relies
     * on that separator.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Read once at construction, so a later change to the setting reaches only adapters created
     * afterwards. 1 shows the promotion commission only, 2 shows sales and promotion commissions,
     * and any other value shows neither.
     */
    private int commissionType = AppSettings.getJiFenYi();

    /**
     * Source of cross-border icon URLs and sizes; convertItem reads it on every bind, so it must
     * be set before rows are bound.
     */
    private GoodsTagHelper displayConfig;

    private int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setDisplayConfig(GoodsTagHelper displayConfig) {
        this.displayConfig = displayConfig;
    }

    public StoreGoodsAdapter() {
        super(R.layout.item_managerstore);
    }

    @Override
    protected void convert(GoodsViewHolder goodsViewHolder, GoodsBean goodsBean) {
        convertItem(goodsViewHolder, goodsBean);
    }

    /**
     * Looks up each row view by id once, when the holder is created, so later binds reuse the
     * stored references.
     */
    public class GoodsViewHolder extends BaseViewHolder {
        private final ImageView goodsImage;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView salesView;
        private final TextView spreadCommissionView;
        private final TextView serverCommissionView;
        private final ImageView crossBorderIcon;
        private final TextView shareView;

        public GoodsViewHolder(View view) {
            super(view);
            goodsImage = (ImageView) ViewFinder.find(view, R.id.img_goods_darensm);
            titleView = (TextView) ViewFinder.find(view, R.id.tv_goodsname_darensm);
            priceView = (TextView) ViewFinder.find(view, R.id.tv_price_darensm);
            salesView = (TextView) ViewFinder.find(view, R.id.tv_sales_darensm);
            spreadCommissionView = (TextView) ViewFinder.find(view, R.id.spread_commission_tv);
            serverCommissionView = (TextView) ViewFinder.find(view, R.id.server_commission_tv);
            crossBorderIcon = (ImageView) ViewFinder.find(view, R.id.ivCrossBorderProduct);
            shareView = (TextView) ViewFinder.find(view, R.id.tv_share_darensm);
        }
    }

    /**
     * Fills one row from a GoodsBean; every view whose visibility or text depends on the item is
     * set on each call so nothing carries over from a recycled row.
     */
    protected void convertItem(GoodsViewHolder holder, GoodsBean item) {
        String tempPicUrl = item.getPicUrl();

        // Pre-sale items get a prefixed title; the range 0 to 2 passed along covers exactly the
        // two-character prefix added here. mContext is cast to Activity, so the adapter must be
        // used with an Activity context.
        if (item.getIsPreSale() == 1) {
            PageNavigator.setPreSaleIconText((Activity) mContext, holder.titleView,
                    "预售" + item.getTitle(), 0, 2);
        } else {
            holder.titleView.setText(item.getTitle());
        }


        String bondedIconUrl = displayConfig.getBondedIconUrl();
        String directMailIconUrl = displayConfig.getDirectMailIconUrl();
        // Trade type 1 uses the bonded icon and 2 the direct-mail icon, each sized by the config
        // before loading. An empty URL or any other type hides the icon, which also clears it from
        // a reused row.
        switch (item.getItemTradeType()) {
            case 1:
                if (!StringUtils2.isEmpty(bondedIconUrl)) {
                    holder.crossBorderIcon.setVisibility(View.VISIBLE);
                    displayConfig.applyBondedIconSize(holder.crossBorderIcon.getLayoutParams());

                    ImageLoader.getInstance().displayImage(bondedIconUrl, -1, holder.crossBorderIcon);
                } else {
                    holder.crossBorderIcon.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (!StringUtils2.isEmpty(directMailIconUrl)) {
                    holder.crossBorderIcon.setVisibility(View.VISIBLE);
                    displayConfig.applyDirectMailIconSize(holder.crossBorderIcon.getLayoutParams());

                    ImageLoader.getInstance().displayImage(directMailIconUrl, -1, holder.crossBorderIcon);
                } else {
                    holder.crossBorderIcon.setVisibility(View.GONE);
                }
                break;

            default:
                holder.crossBorderIcon.setVisibility(View.GONE);
                break;
        }

        holder.salesView.setText("销量：" + item.getSaleNum());
        // The price goes through the shared two-decimal format, so 9.9 shows as ¥9.90.
        holder.priceView.setText("价格：" + "¥" + priceFormat.format(item.getPrice()));

        // Both commission views start hidden on every bind so a reused row does not keep the
        // previous item's commission; each branch below reveals only what applies.
        holder.spreadCommissionView.setVisibility(View.GONE);
        holder.serverCommissionView.setVisibility(View.GONE);
        // Mode 1 always shows the server view, filled with the promotion commission when it is
        // non-zero or a no-commission notice otherwise.
        if (commissionType == 1) {
            holder.serverCommissionView.setVisibility(View.VISIBLE);
            if (item.getSpreadCommission() != 0.0) {
                // Splitting on the dot separates the whole part from the cents so they can be
                // styled apart: 12.5 becomes "12.50", then ["12","50"]. The format's US symbols
                // keep '.' as the decimal separator in every locale.
                String allCommissionArray[] = priceFormat.format(item.getSpreadCommission()).split("\\.");
                holder.serverCommissionView.setText(new SpanUtils()
                        .append("推广佣金：")
                        .append("¥" + allCommissionArray[0]).setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15))
                        .append("." + allCommissionArray[1]).setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            } else {
                holder.serverCommissionView.setText(new SpanUtils()
                        .append("暂无佣金").setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
        } else if (commissionType == 2) {
            // Mode 2: when both commissions are zero the server view shows the no-commission
            // notice. Otherwise a non-zero sales commission takes the server view and a non-zero
            // promotion commission takes the spread view, so both can show at once.
            if (item.getServerCommission() == 0.0 && item.getSpreadCommission() == 0.0) {
                holder.serverCommissionView.setVisibility(View.VISIBLE);
                holder.serverCommissionView.setText(new SpanUtils()
                        .append("暂无佣金").setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
            if (item.getServerCommission() != 0.0) {
                holder.serverCommissionView.setVisibility(View.VISIBLE);
                // Same split as the promotion text: the whole part with ¥ in 15sp type, then '.'
                // plus the cents in the view's own size.
                String allCommissionArray[] = priceFormat.format(item.getServerCommission()).split("\\.");
                holder.serverCommissionView.setText(new SpanUtils()
                        .append("销售佣金：")
                        .append("¥" + allCommissionArray[0]).setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15))
                        .append("." + allCommissionArray[1]).setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
            if (item.getSpreadCommission() != 0.0) {
                holder.spreadCommissionView.setVisibility(View.VISIBLE);
                String allCommissionArray[] = priceFormat.format(item.getSpreadCommission()).split("\\.");
                holder.spreadCommissionView.setText(new SpanUtils()
                        .append("推广佣金：")
                        .append("¥" + allCommissionArray[0]).setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15))
                        .append("." + allCommissionArray[1]).setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                        .create());
            }
        }

        // The picture URL is first passed through ImageUrlUtils with size 300, then loaded with
        // the store default drawable given as the fallback image argument.
        tempPicUrl = ImageUrlUtils.getSizedUrl(mContext, tempPicUrl, 300);
        ImageLoader.getInstance().displayImage(tempPicUrl, R.drawable.store_goods_default, holder.goodsImage);
        // Registers the share text for the adapter's child-click callback, so the hosting screen
        // handles sharing through its item-child click listener.
        holder.addOnClickListener(R.id.tv_share_darensm);
    }
}
