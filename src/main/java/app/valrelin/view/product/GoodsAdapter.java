/*
 * Binds one product to a grid cell for a two-column list. It sizes the picture as a square half of
 * the screen and loads its thumbnail, and it shows the discount, a pre-sale coloured title, the
 * price, trade-type and stock-status icons and the commission label. It also chooses which divider
 * lines the cell draws from its position. The share icon is registered as a child click so the
 * hosting screen can react to it.
 */
package app.valrelin.view.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.valrelin.R;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.view.customView.DiscountView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderHelper;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.TextSpanUtils;

public class GoodsAdapter extends BaseQuickAdapter<HomeGoodsModulesBean.ModularData, BaseViewHolder> {
    private Context context;
    /**
     * Gives the bonded and direct-mail icon URLs and applies their sizes to the tag view.
     */
    private GoodsTagHelper tradeTagHelper;

    public GoodsAdapter(Context context) {
        super(R.layout.item_multitude_goods_view);
        this.context = context;
        tradeTagHelper = new GoodsTagHelper(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsModulesBean.ModularData item) {
        fillGoodsItem(helper, item);
    }

    protected void fillGoodsItem(final BaseViewHolder helper, final HomeGoodsModulesBean.ModularData item) {
        // Clicks on the share icon reach the adapter's item child click listener rather than the
        // item click listener.
        helper.addOnClickListener(R.id.iv_share);
        //商品图片
        int lastWidth = helper.getView(R.id.goods_pic).getLayoutParams().width;
        // Half of the screen width, less 10 px and 30 dp. For example, on a 1080 px screen at
        // density 3 this is (1080 - 10 - 90) / 2 = 490 px for both width and height.
        int goodsPosterWidth = (DensityUtils.getScreenWidth(context) - 10 - DensityUtils.dip2px(context, 30.0F)) / 2;
        helper.getView(R.id.goods_pic).setLayoutParams(new RelativeLayout.LayoutParams(goodsPosterWidth, goodsPosterWidth));
        // A recycled row drops the listener of the item it showed before.
        helper.getView(R.id.goods_pic).removeOnLayoutChangeListener((View.OnLayoutChangeListener) helper.getView(R.id.goods_pic).getTag(R.id.goods_pic));
        // Reloads the thumbnail each time the picture view is laid out, so the image is fetched
        // again once the new square size takes effect.
        View.OnLayoutChangeListener picLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageLoaderHelper.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(context, item.getPicUrl(), 400), R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.goods_pic));
            }
        };
        // Keeping the listener in the view's tag under its own id lets the next bind of this row
        // find it and remove it.
        helper.getView(R.id.goods_pic).setTag(R.id.goods_pic, picLayoutListener);
        helper.getView(R.id.goods_pic).addOnLayoutChangeListener(picLayoutListener);
        // When the width did not change, the thumbnail is loaded here at once instead of waiting
        // for the listener.
        if(lastWidth == helper.getView(R.id.goods_pic).getLayoutParams().width){
            ImageLoaderHelper.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(context, item.getPicUrl(), 400), R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.goods_pic));
        }
        //降价标签
        DiscountView discountView = helper.getView(R.id.discount_view);
        discountView.setDiscount(item.getDiscount(), item.getReducePriceLabel());
        //商品标题
        if(item.getIsPreSale() == 1){
            // Pre-sale titles get the main colour on characters 0 to 4. The colour int is turned
            // into an eight-digit ARGB hex string for the span.
            helper.setText(R.id.title, TextSpanUtils.applySpan("" + item.getTitle(), "#" + Integer.toHexString(context.getResources().getColor(R.color.main_color)), 0, 4));
        }else if(item.getIsPreSale() == 0){
            helper.setText(R.id.title, item.getTitle());
        }
        //商品价格
        if (!StringUtils2.isEmpty("" + item.getMemberPrice())) {
            helper.setText(R.id.price_tv, "" + item.getStringMemberPrice());
        } else {
            helper.setText(R.id.price_tv, "");
        }
        //保税模式和直邮模式标签
        if (!StringUtils2.isEmpty("" + item.getItemTradeType())) {
            String bondedIconUrl = tradeTagHelper.getBondedIconUrl();
            String directMailIconUrl = tradeTagHelper.getDirectMailIconUrl();
            // Trade type 1 shows the bonded icon and 2 the direct-mail icon, each sized by the
            // helper before loading; any other value hides the icon. setGone takes a visible flag,
            // so true shows the view.
            if (item.getItemTradeType() == 1) {
                helper.setGone(R.id.goods_attribute, true);
                tradeTagHelper.applyBondedIconSize(helper.getView(R.id.goods_attribute).getLayoutParams());
                ImageLoaderHelper.getInstance().displayImage(bondedIconUrl, -1, (ImageView) helper.getView(R.id.goods_attribute));
            } else if (item.getItemTradeType() == 2) {
                helper.setGone(R.id.goods_attribute, true);
                tradeTagHelper.applyDirectMailIconSize(helper.getView(R.id.goods_attribute).getLayoutParams());
                ImageLoaderHelper.getInstance().displayImage(directMailIconUrl, -1, (ImageView) helper.getView(R.id.goods_attribute));
            } else {
                helper.setGone(R.id.goods_attribute, false);
            }
        }
        //下架和售罄标签
        if (!StringUtils2.isEmpty("" + item.getItemStatus())) {
            // Status 1 and status 2 each show their own overlay drawable; other values hide the
            // overlay.
            if (item.getItemStatus() == 1) {
                helper.setImageResource(R.id.goods_state, R.drawable.ic_yixiajia);
                helper.setGone(R.id.goods_state, true);
            } else if (item.getItemStatus() == 2) {
                helper.setImageResource(R.id.goods_state, R.drawable.ic_sale_out);
                helper.setGone(R.id.goods_state, true);
            } else {
                helper.setGone(R.id.goods_state, false);
            }
        }
        //佣金标签
        helper.setText(R.id.tv_commission_label, item.getCommissionLabel());

        //给顶部和右边加线
        if(helper.getAdapterPosition() % 2 == 0){
            helper.setGone(R.id.right_line,true);
        }else{
            helper.setGone(R.id.right_line,false);
        }
        if(helper.getAdapterPosition() < 2){
            helper.setGone(R.id.top_line,true);
        }else{
            helper.setGone(R.id.top_line,false);
        }

    }


}
