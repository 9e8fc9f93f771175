/*
 * Wraps one RecyclerView row and delegates binding to a specialised helper for each module type.
 * Each bind method builds its helper on first use and keeps it, so later binds of a recycled row
 * reuse the same helper. RecyclerView reuses a row only for the same view type, so one instance
 * fills just the helper field for its own type and the others stay null.
 * CustomizedAdapter.convertItem picks which method runs.
 */
package app.valrelin.view.customized;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.valrelin.model.javabean.customized.BannarAd;
import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.model.javabean.customized.SpaceItemBean;
import app.valrelin.view.customized.viewHolder.UnknowTypeHolder;
import app.valrelin.view.customized.viewHolder.space.SpaceItemHolder;
import app.valrelin.view.customized.viewHolder.ad.AdBannerViewHolder;
import app.valrelin.view.customized.viewHolder.ad.AdExtraHolder;
import app.valrelin.view.customized.viewHolder.ad.BannerByStyleEightHolder;
import app.valrelin.view.customized.viewHolder.ad.BannerByStyleFiveHolder;
import app.valrelin.view.customized.viewHolder.ad.DivideImageHolder;
import app.valrelin.view.customized.viewHolder.ad.ImagesViewPageHolder;
import app.valrelin.view.customized.viewHolder.ad.MoreAdRecycyleViewHolder;
import app.valrelin.view.customized.viewHolder.ad.SmaillPicHorizontalViewHolder;
import app.valrelin.view.customized.viewHolder.ad.ViewPageBannerHolder;
import app.valrelin.view.customized.viewHolder.goods.GridViewHolder;
import app.valrelin.view.customized.viewHolder.goods.HorizontalViewHolder;
import app.valrelin.view.customized.viewHolder.goods.SingleGoodCarouseHolder;
import app.valrelin.view.customized.viewHolder.storeNews.StoreHotNewsHolder;
import app.valrelin.view.customized.viewHolder.storeNews.StoreNewsWithSmallPicHolder;
import app.valrelin.view.customized.viewHolder.storeNews.StoreNewsWithTitleHolder;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Viewholder工具类
 */

public class CustomizedViewHolder extends BaseViewHolder {
    /**
     * The helper fields start null and are filled lazily by the matching bind method.
     */
    private AdBannerViewHolder adBannerHolder;
    private HorizontalViewHolder horizontalHolder;
    private GridViewHolder gridHolder;
    private SingleGoodCarouseHolder singleGoodCarouselHolder;
    private SpaceItemHolder spaceItemHolder;
    private DivideImageHolder divideImageHolder;
    private BannerByStyleFiveHolder bannerStyleFiveHolder;
    private ViewPageBannerHolder viewPageBannerHolder;
    private StoreNewsWithTitleHolder storeNewsTitleHolder;
    private StoreNewsWithSmallPicHolder storeNewsSmallPicHolder;
    private ImagesViewPageHolder imagesViewPageHolder;
    private MoreAdRecycyleViewHolder moreAdHolder;
    private BannerByStyleEightHolder bannerStyleEightHolder;//左右布局banner
    private AdExtraHolder adExtraHolder;//上下布局banner
    private StoreHotNewsHolder storeHotNewsHolder;//门店资讯热门
    private SmaillPicHorizontalViewHolder smallPicHorizontalHolder;//小图横向布局
    /**
     * Set only through setActivity, for rows of unlisted types.
     */
    private Activity activity;


    private UnknowTypeHolder unknownTypeHolder;//未知的item

    public CustomizedViewHolder(View view) {
        super(view);
    }

    /**
     * Built on first bind with the context then in use; the helper is handed the context and row
     * position again on every bind.
     */
    public void bindAd(Context context, BaseDataBean<BannarAd> baseDataBean, int position) {
        if (adBannerHolder == null)
            adBannerHolder = new AdBannerViewHolder(context, itemView);
        adBannerHolder.bindData(context, baseDataBean, position);
    }

    /**
     * Used for the fallback type: it stores the activity and builds the unknown-type helper once,
     * but binds no data to it.
     */
    public void setActivity(Activity context) {
        this.activity = context;
        if (unknownTypeHolder == null) {
            unknownTypeHolder = new UnknowTypeHolder(itemView, activity);
        }
    }


    /**
     * 横向布局的Holder
     */
    public void bindHorizontal(Context context, BaseDataBean<HomeGoodsModulesBean> baseDataBean) {
        if (horizontalHolder == null)
            horizontalHolder = new HorizontalViewHolder(itemView);
        horizontalHolder.bind(baseDataBean);
    }

    /**
     * 加载占位空间类型模块
     */
    public void bindSpaceItem(BaseDataBean<SpaceItemBean> baseDataBean) {
        // This helper is given the whole holder rather than its itemView.
        if (spaceItemHolder == null)
            spaceItemHolder = new SpaceItemHolder(this);
        spaceItemHolder.bind(baseDataBean);
    }


    /**
     * 加载垂直二等分、三等分
     */
    public void bindDivideImage(Context context, BaseDataBean baseDataBean, int position) {
        // The third argument receives the column count (2 or 3) from the adapter, not a row
        // position, and it is passed on each bind rather than at construction.
        if (divideImageHolder == null)
            divideImageHolder = new DivideImageHolder(context, itemView);
        divideImageHolder.bind(baseDataBean, position);
    }


    /**
     * 加载多图viewpage
     */
    public void bindImagesViewPage(BaseDataBean baseDataBean, int width, int modularHeight) {
        // The size values travel with each bind, not with construction.
        if (imagesViewPageHolder == null)
            imagesViewPageHolder = new ImagesViewPageHolder(itemView);
        imagesViewPageHolder.bind(baseDataBean, width, modularHeight);
    }


    /**
     * 加载商品网格
     */
    public void bindGrid(BaseDataBean baseDataBean) {
        if (gridHolder == null)
            gridHolder = new GridViewHolder(itemView);
        gridHolder.bind(baseDataBean);
    }


    public void bindViewPageBanner(BaseDataBean baseDataBean) {
        if (viewPageBannerHolder == null)
            viewPageBannerHolder = new ViewPageBannerHolder(itemView);
        // The banner height is read from the item on each bind; no width is passed.
        viewPageBannerHolder.bind(baseDataBean, baseDataBean.getModularHeight());
    }

    /**
     * 加载多图列表RecycleView
     */
    public void bindMoreAd(BaseDataBean baseDataBean) {
        if (moreAdHolder == null)
            moreAdHolder = new MoreAdRecycyleViewHolder(itemView);
        // Both the modular width and height are read from the item on each bind.
        moreAdHolder.bind(baseDataBean, baseDataBean.getModularWidth(), baseDataBean.getModularHeight());
    }

    /**
     * Codes 41 and 42 inflate the same layout; this method and bindStoreNewsTitle give them
     * different helpers.
     */
    public void bindStoreNewsSmallPic(BaseDataBean baseDataBean) {
        if (storeNewsSmallPicHolder == null)
            storeNewsSmallPicHolder = new StoreNewsWithSmallPicHolder(itemView);
        storeNewsSmallPicHolder.bind(baseDataBean);
    }

    public void bindStoreNewsTitle(BaseDataBean baseDataBean) {
        if (storeNewsTitleHolder == null)
            storeNewsTitleHolder = new StoreNewsWithTitleHolder(itemView);
        storeNewsTitleHolder.bind(baseDataBean);
    }

    public void bindSingleGoodCarousel(BaseDataBean baseDataBean) {
        if (singleGoodCarouselHolder == null)
            singleGoodCarouselHolder = new SingleGoodCarouseHolder(itemView);
        singleGoodCarouselHolder.bind(baseDataBean);
    }

    /**
     * The style-five and style-eight helpers are built from itemView alone and take only the item
     * on bind.
     */
    public void bindBannerStyleFive(BaseDataBean baseDataBean) {
        if (bannerStyleFiveHolder == null)
            bannerStyleFiveHolder = new BannerByStyleFiveHolder(itemView);
        bannerStyleFiveHolder.bind(baseDataBean);
    }

    public void bindBannerStyleEight(BaseDataBean baseDataBean) {
        if (bannerStyleEightHolder == null)
            bannerStyleEightHolder = new BannerByStyleEightHolder(itemView);
        bannerStyleEightHolder.bind(baseDataBean);
    }

    public void bindAdExtra(BaseDataBean baseDataBean, Context context) {
        // Built without arguments; the holder itself and the context are supplied on each bind
        // instead.
        if (adExtraHolder == null)
            adExtraHolder = new AdExtraHolder();
        adExtraHolder.bind(this, baseDataBean, context);
    }

    public void bindSmallPicHorizontal(BaseDataBean baseDataBean, int length) {
        // length is fixed when the helper is first built, and later calls with another length
        // reuse that first helper. This holds because the adapter's codes 109 (4) and 110 (5) are
        // separate view types and never share a row.
        if (smallPicHorizontalHolder == null)
            smallPicHorizontalHolder = new SmaillPicHorizontalViewHolder(itemView, length);
        smallPicHorizontalHolder.bind(baseDataBean);
    }

    public void bindStoreHotNews(BaseDataBean baseDataBean, Context context) {
        if (storeHotNewsHolder == null)
            storeHotNewsHolder = new StoreHotNewsHolder(itemView, context);
        storeHotNewsHolder.bind(baseDataBean);
    }
}
