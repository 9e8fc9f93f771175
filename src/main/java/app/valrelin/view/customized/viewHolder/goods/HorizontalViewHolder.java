/*
 * Binds a home-page goods module as a horizontal strip of goods cells. The strip has either an ad
 * image or a title above it, and ends in a "more" tile when the module asks for one.
 * HorizontalViewHolder is not a RecyclerView.ViewHolder itself: it binds to a given item view and
 * acts as the ModuleClickListener for its inner SlideGoodsAdapter. bind stores the module, picks
 * the header mode, then sizes and loads the ad image. It also hands the module to the adapter and
 * fills bannerAd from the module's ad fields. Cells carry the module and their position as view
 * tags and report clicks back through the callback.
 */
package app.valrelin.view.customized.viewHolder.goods;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.helper.LinkJumper;
import app.valrelin.share.ShareHelper;
import app.valrelin.model.javabean.customized.BannerAdBean;
import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.customView.DiscountView;
import app.valrelin.view.customized.viewHolder.GridSpaceDecoration;
import app.valrelin.view.customized.viewHolder.ModuleClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.image.ImageUrlHelper;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.TextSpanUtils;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;

public class HorizontalViewHolder implements ModuleClickListener {

    @Bind(R.id.ad_image_rl)
    RelativeLayout adRl;
    @Bind(R.id.ad_image_view)
    ImageView adIv;
    @Bind(R.id.modular_title_ll)
    LinearLayout titleLl;
    @Bind(R.id.modular_title)
    TextView modularTitle;
    @Bind(R.id.recy)
    RecyclerView recyclerView;

    /**
     * Set by bind; hasData reports whether bind has run at least once.
     */
    private BaseDataBean<HomeGoodsModulesBean> dataBean;
    /**
     * Created on the first bind and reused afterwards; its fields are overwritten on every bind
     * with the module's link and ad values.
     */
    private BannerAdBean bannerAd;

    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private boolean adMode = false;

    private Context context;
    private GoodsTagHelper attributeHelper;
    private SlideGoodsAdapter adapter;
    private View.OnLayoutChangeListener adLayoutListener;

    public HorizontalViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        attributeHelper = new GoodsTagHelper(context);
        // Horizontal and not reversed; vertical scrolling is switched off, so the strip only moves
        // sideways.
        LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(llm);
        adapter = new SlideGoodsAdapter();
        // Must be set before any holder is created, because onCreateViewHolder hands this callback
        // to each new holder.
        adapter.setCallback(this);
        recyclerView.addItemDecoration(new GridSpaceDecoration(3));
        recyclerView.setAdapter(adapter);
        // This pool belongs to this strip alone.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Type 0 is TYPE_GOODS, so up to 200 recycled goods cells can be kept.
        recycledViewPool.setMaxRecycledViews(0, 200);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setFocusable(false);
        adIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advertisement type 0 opens the module's goods list like the "more" tile; other
                // types follow the ad link through LinkJumper. The -1 position is ignored by
                // onMoreClick.
                if (bannerAd.getAdvertisementType() == 0) {
                    onMoreClick(dataBean.getData(), -1);
                } else {
                    LinkJumper.jump(context, bannerAd);
                }
            }
        });
    }

    public boolean hasData() {
        // True once bind has stored a module.
        return dataBean != null;
    }

    public void bind(BaseDataBean<HomeGoodsModulesBean> item) {
        dataBean = item;
        // Style 0 with type 1 shows the ad and hides the title, while style 3 with type 1 does the
        // reverse; other combinations keep the previous visibilities.
        if (dataBean.getData().getModularStyle() == 0 && dataBean.getData().getModularType() == 1) {
            adMode = true;
            adRl.setVisibility(View.VISIBLE);
            titleLl.setVisibility(View.GONE);
        } else if (dataBean.getData().getModularStyle() == 3 && dataBean.getData().getModularType() == 1) {
            adMode = false;
            adRl.setVisibility(View.GONE);
            titleLl.setVisibility(View.VISIBLE);
        }
        // The title text is only replaced when the new one is non-empty.
        if (!StringUtils2.isEmpty(item.getData().getModularTitle())) {
            modularTitle.setText(item.getData().getModularTitle());
        }
        if (!StringUtils2.isEmpty("" + item.getData().getAdvertisementHeight())) {
            // Read before the new layout params are set, so it can be compared with the new height
            // below.
            int height = adIv.getLayoutParams().height;
            // Scale is the screen width divided by 750. For example, on a 1080 px screen an
            // advertisementHeight of 300 gives 1.44 and a layout height of 432 px.
            float scale = DensityUtils.getScreenWidth(context) / 750f;
            int layoutHeight = (int) (item.getData().getAdvertisementHeight() * scale);
            // New params give full parent width and the scaled height; they must be RelativeLayout
            // params to match the parent.
            adIv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight));
            // Removes the previous listener so rebinds do not stack loads on each layout.
            if (adLayoutListener != null) {
                adIv.removeOnLayoutChangeListener(adLayoutListener);
            }
            adLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Reads dataBean when the layout changes, so the latest bind wins. An empty
                    // URL hides the whole ad container rather than leaving a blank image.
                    if (!StringUtils2.isEmpty(dataBean.getData().getAdvertisementPicUrl())) {
                        ImageLoader.getInstance().display(dataBean.getData().getAdvertisementPicUrl(), adIv);
                    } else {
                        adRl.setVisibility(View.GONE);
                    }

                }
            };
            adIv.addOnLayoutChangeListener(adLayoutListener);
            // 高度未变化时不会触发布局回调，直接加载图片
            if (height == layoutHeight) {
                ImageLoader.getInstance().display(item.getData().getAdvertisementPicUrl(), adIv);
            }
        } else if (!StringUtils2.isEmpty(item.getData().getAdvertisementPicUrl())) {
            ImageLoader.getInstance().display(item.getData().getAdvertisementPicUrl(), adIv);
        } else {
            adRl.setVisibility(View.GONE);
        }
        // Hands the module to the adapter, which redraws the whole strip.
        adapter.setData(dataBean);

        // bannerAd is filled after the ad click handler exists, so that handler sees these values
        // on its next click.
        if (bannerAd == null) bannerAd = new BannerAdBean();
        bannerAd.setLinkId(item.getData().getLinkId());
        bannerAd.setTitle(item.getData().getModularTitle());
        bannerAd.setAdvertisementType(item.getData().getAdvertisementType());
        bannerAd.setBannerUrl(item.getData().getAdvertisementPicUrl());
        bannerAd.setLinkValue(item.getData().getLinkValue());
    }

    @Override
    public void onItemClick(View view, HomeGoodsModulesBean data, int position) {
        // Position indexes the module's goods list; the module comes from the tapped cell's
        // dataTag.
        PageNavigator.openH5PageWithLocation(context, data.getModularDataList().get(position).getLocalItemId(), false);
    }

    @Override
    public void onMoreClick(HomeGoodsModulesBean data, int position) {
        // Both arguments are ignored: the id comes from the stored dataBean, and the context must
        // be a BaseActivity for the cast.
        PageNavigator.startGoodsMoreList((BaseActivity) context, dataBean.getData().getModularId() + "");
    }

    /**
     * The last tile of the strip, shown when isShowMore is 1.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_main)
        LinearLayout layout_main;
        @Bind(R.id.imageView9)
        ImageView imageView9;
        @Bind(R.id.textView8)
        TextView textView8;
        ModuleClickListener callback;

        MoreViewHolder(View itemView, ModuleClickListener callback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.callback = callback;
        }

        public void bindTag(HomeGoodsModulesBean data, int position) {
            // The tags carry the module and position, so the click handler can report them without
            // holding the adapter.
            layout_main.setTag(R.id.indexTag, position);
            layout_main.setTag(R.id.dataTag, data);
        }

        @OnClick(R.id.layout_main)
        public void onViewClicked() {
            if (callback != null) {
                // For the more tile the position is the last index, which equals itemTotal.
                callback.onMoreClick((HomeGoodsModulesBean) layout_main.getTag(R.id.dataTag), (Integer) layout_main.getTag(R.id.indexTag));
            }
        }
    }

    /**
     * A single goods cell; it is static, so it reaches its context through its own field.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ic_commission_label)
        TextView commissionLabel;
        @Bind(R.id.iv_share)
        ImageView shareIv;
        @Bind(R.id.goods_pic)
        ImageView goodsPic;
        @Bind(R.id.goods_attribute)
        ImageView goodsAttribute;
        @Bind(R.id.goods_state)
        ImageView goodsState;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.price_tv)
        TextView memberPrice;
        @Bind(R.id.discount_view)
        DiscountView dv;
        @Bind(R.id.left_slide_goods_ll)
        LinearLayout leftSlideGoodsLl;
        ModuleClickListener callback;
        private Context context;

        ViewHolder(View itemView, ModuleClickListener callback) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            this.callback = callback;
        }

        /**
         * Stores the module and position on the cell body, where both click paths read them back.
         */
        public void bindTag(HomeGoodsModulesBean data, int position) {
            leftSlideGoodsLl.setTag(R.id.indexTag, position);
            leftSlideGoodsLl.setTag(R.id.dataTag, data);
        }

        /**
         * Both the cell body and the share icon route here; the view id picks the action.
         */
        @OnClick({R.id.left_slide_goods_ll, R.id.iv_share})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_share:
                    HomeGoodsModulesBean modularsBean = (HomeGoodsModulesBean) leftSlideGoodsLl.getTag(R.id.dataTag);
                    int position = (int) leftSlideGoodsLl.getTag(R.id.indexTag);
                    // Uses the tagged position to find the goods to share in the module's list.
                    HomeGoodsModulesBean.ModularData data = modularsBean.getModularDataList().get(position);
                    ShareHelper.shareGoods(context, data);
                    break;
                default:
                    if (callback != null) {
                        callback.onItemClick(view, (HomeGoodsModulesBean) leftSlideGoodsLl.getTag(R.id.dataTag), (int) leftSlideGoodsLl.getTag(R.id.indexTag));
                    }
                    break;

            }

        }
    }

    /**
     * An inner class, so bindGoods can use the outer priceFormat and attributeHelper.
     */
    class SlideGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int TYPE_GOODS = 0;
        private final static int TYPE_MORE = 1;

        /**
         * Taken from the parent in onCreateViewHolder; onBindViewHolder uses it for the dp
         * conversions of the more tile.
         */
        private Context context;

        private BaseDataBean<HomeGoodsModulesBean> data;
        private ModuleClickListener callback;
        private boolean loaded = false;

        public void setCallback(ModuleClickListener callback) {
            this.callback = callback;
        }

        /**
         * Notifies a full data change, so every visible cell is rebound.
         */
        public void setData(BaseDataBean<HomeGoodsModulesBean> data) {
            this.data = new BaseDataBean<>();
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_GOODS) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_slide_goods_view, parent, false);
                holder = new ViewHolder(view, callback);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_more, parent, false);
                holder = new MoreViewHolder(view, callback);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bindTag(data.getData(), position);
                // Position indexes modularDataList directly, so the list must hold at least
                // itemTotal entries.
                bindGoods(((ViewHolder) holder), data.getData().getModularDataList().get(position));
            } else if (holder instanceof MoreViewHolder) {
                // The more tile is set to 140 dp square with 5 dp side margins on every bind.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 140f),
                        DensityUtils.dpToPx(context, 140f));
                lp.setMargins(DensityUtils.dpToPx(context, 5f), 0, DensityUtils.dpToPx(context, 5f), 0);
                ((MoreViewHolder) holder).layout_main.setLayoutParams(lp);
                ((MoreViewHolder) holder).bindTag(data.getData(), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // For example, with itemTotal 5 and isShowMore 1 the count is 6: positions 0–4 are
            // goods and position 5 is the more tile.
            return (data.getData().getIsShowMore() == 1 && position == getItemCount() - 1) ? TYPE_MORE : TYPE_GOODS;
        }

        @Override
        public int getItemCount() {
            // Null data gives 0 items; otherwise the count is itemTotal, plus one for the more
            // tile when isShowMore is 1. The count does not depend on the list's size.
            return data != null ? data.getData().getIsShowMore() == 1 ? data.getData().getItemTotal() + 1 : data.getData().getItemTotal() : 0;
        }

        private void bindGoods(ViewHolder wvHolder, HomeGoodsModulesBean.ModularData data) {
            // An empty label is set to "" explicitly, so a recycled cell does not keep the
            // previous goods' label.
            if (StringUtils2.isEmpty(data.getCommissionLabel())) {
                wvHolder.commissionLabel.setText("");
            } else {
                wvHolder.commissionLabel.setText(data.getCommissionLabel());
            }

            if (!StringUtils2.isEmpty(data.getPicUrl())) {
                // Requests a variant of the picture URL resized with the value 300.
                String url = ImageUrlHelper.getResizedUrl(App.getInstance(), data.getPicUrl(), 300);
                ImageLoader.getInstance().display(url, wvHolder.goodsPic);
            }
            // 商品标题 以及是否是预售
            if (!StringUtils2.isEmpty(data.getTitle())) {
                if (data.getIsPreSale() == 1) {
                    // Prefixes "[预售]" and colours its first four characters #FF5252. An isPreSale
                    // value other than 0 or 1 leaves the title unchanged.
                    SpannableString sp = TextSpanUtils.applySpan("[预售]" + data.getTitle(), "#FF5252", 0, 4);
                    wvHolder.title.setText(sp);
                } else if (data.getIsPreSale() == 0) {
                    wvHolder.title.setText(data.getTitle());
                }
            }
            // 优惠价
            if (!StringUtils2.isEmpty(data.getMemberPrice() + "")) {
                // Shows a yen sign and two decimals; for example, 99.9 becomes "¥99.90".
                wvHolder.memberPrice.setText("\u00A5" + priceFormat.format(data.getMemberPrice()));
            }
            wvHolder.dv.setDiscount(data.getDiscount(), data.getReducePriceLabel());
            // 保税进口，直邮进口
            if (!StringUtils2.isEmpty(data.getItemTradeType() + "")) {

                String bondedIconUrl = attributeHelper.getBondedIconUrl();
                String directMailIconUrl = attributeHelper.getDirectMailIconUrl();
                // Trade type 1 shows the bonded icon and 2 the direct-mail icon, each resized
                // through attributeHelper before loading; other types hide the icon.
                if (data.getItemTradeType() == 1) {   // 保税进口

                    wvHolder.goodsAttribute.setVisibility(View.VISIBLE);
                    attributeHelper.applyBondedIconSize(wvHolder.goodsAttribute.getLayoutParams());
                    ImageLoader.getInstance().display(bondedIconUrl, -1, wvHolder.goodsAttribute);
                } else if (data.getItemTradeType() == 2) {  // 海淘直邮

                    wvHolder.goodsAttribute.setVisibility(View.VISIBLE);
                    attributeHelper.applyDirectMailIconSize(wvHolder.goodsAttribute.getLayoutParams());
                    ImageLoader.getInstance().display(directMailIconUrl, -1, wvHolder.goodsAttribute);
                } else {
                    wvHolder.goodsAttribute.setVisibility(View.GONE);
                }
            }

            if (!StringUtils2.isEmpty(data.getItemStatus() + "")) {
                // Status 1 shows the off-shelf badge and 2 the sold-out badge; any other status
                // hides the badge.
                if (data.getItemStatus() == 1) {   // 已下架
                    wvHolder.goodsState.setImageResource(R.drawable.ic_yixiajia);
                    wvHolder.goodsState.setVisibility(View.VISIBLE);

                } else if (data.getItemStatus() == 2) { // 已售罄
                    wvHolder.goodsState.setImageResource(R.drawable.ic_sale_out);
                    wvHolder.goodsState.setVisibility(View.VISIBLE);

                } else {
                    wvHolder.goodsState.setVisibility(View.GONE);
                }

            }
        }
    }
}
