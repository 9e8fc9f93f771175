/*
 * Maps numeric module type codes to item layouts, then hands each bound row's item to the matching
 * bind method on CustomizedViewHolder. The constructor registers every code with addItemType, so
 * the library inflates a layout from the code each BaseDataBean reports. convertItem then switches
 * on that same code, now held by the holder. The codes form groups: 100 to 110 for ads and
 * banners, 10 to 12 for goods, 40 to 42 for store news, 50 for spacing and 1000 for a fallback
 * layout. Any code the switch does not list ends in its default branch.
 */
package app.valrelin.view.customized;

import android.app.Activity;
import android.content.Context;

import app.valrelin.R;
import app.valrelin.model.javabean.customized.BaseDataBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 自定义页面适配器
 */
public class CustomizedAdapter extends BaseMultiItemQuickAdapter<BaseDataBean, CustomizedViewHolder> {

    /**
     * Passed to the binders that need a context; the default branch casts it to Activity, so it
     * must be one.
     */
    private Context context;

    public CustomizedAdapter(List<? extends BaseDataBean> data, Context context) {
        // The unchecked cast lets callers pass a list of any BaseDataBean subtype; a cast keeps
        // the same list object rather than copying it.
        super((List<BaseDataBean>) data);
        this.context = context;
        addItemType(100, R.layout.item_singleimg);//单图广告
        addItemType(101, R.layout.item_banner_viewpage);//大轮播图广告
        // 102 and 103 share one layout; only the column count passed in convertItem (2 or 3) tells
        // them apart.
        addItemType(102, R.layout.item_divide);//加载垂直二等分
        addItemType(103, R.layout.item_divide);//加载垂直三等分
        addItemType(104, R.layout.item_banner_more_ad_recycle);//多图列表广告
        addItemType(105, R.layout.item_banner_four_pic);//四图水平排列
        addItemType(106, R.layout.item_banner_images_viewpage);//多图轮播
        addItemType(107, R.layout.banner_top_bottom);//上下布局
        addItemType(108, R.layout.left_and_right_banner);//左右布局
        // 109 and 110 also share a layout and differ only in the count of 4 or 5 small pictures
        // given at bind time.
        addItemType(109, R.layout.item_custom_page_smallpic);//小图四个横向布局
        addItemType(110, R.layout.item_custom_page_smallpic);//小图5个横向布局

        addItemType(10, R.layout.item_recy);//横向商品列表
        addItemType(11, R.layout.item_custom_page_multitude_goods_new);//商品网格
        addItemType(12, R.layout.item_custom_page_single_goods_carousel);//单个商品轮播

        addItemType(40, R.layout.layout_store_news);//门店热门资讯
        addItemType(41, R.layout.item_custom_page_info_new);//带标题的门店资讯
        addItemType(42, R.layout.item_custom_page_info_new);//带小图的门店资讯

        addItemType(50, R.layout.modular_space_decoration);
        addItemType(1000, R.layout.item_modular_unknow);//未知类型
    }



    @Override
    protected void convert(CustomizedViewHolder helper, BaseDataBean item) {
        CustomizedViewHolder viewHolder= (CustomizedViewHolder) helper;
        convertItem(viewHolder, (BaseDataBean) item);
    }

    protected void convertItem(CustomizedViewHolder baseViewHolder, BaseDataBean item) {
        // The view type here is the code the item reported, so a holder inflated for code 108
        // always reaches the 108 branch.
        switch (baseViewHolder.getItemViewType()) {
            case 100:
                baseViewHolder.bindAd(context, item, baseViewHolder.getAdapterPosition());
                break;
            case 101:
                baseViewHolder.bindViewPageBanner(item);
                break;
            case 102:
                baseViewHolder.bindDivideImage(context, item, 2);//二等分
                break;
            case 103:
                baseViewHolder.bindDivideImage(context, item, 3);//三等分
                break;
            case 104:
                baseViewHolder.bindMoreAd(item);
                break;
            case 105:
                baseViewHolder.bindBannerStyleFive(item);
                break;
            case 106:
                // Unlike most branches, the multi-image carousel is sized from the item's own
                // modular width and height.
                baseViewHolder.bindImagesViewPage(item, item.getModularWidth(), item.getModularHeight());
                break;
            case 107:
                baseViewHolder.bindAdExtra(item, mContext);
                break;

            case 108:
                baseViewHolder.bindBannerStyleEight(item);
                break;

            case 109:
                baseViewHolder.bindSmallPicHorizontal(item, 4);
                break;

            case 110:
                baseViewHolder.bindSmallPicHorizontal(item, 5);
                break;

            case 10:  //横向移动
                baseViewHolder.bindHorizontal(context, item);
                break;
            case 11:
                baseViewHolder.bindGrid(item);
                break;
            case 12: //单个商品自动轮播
                baseViewHolder.bindSingleGoodCarousel(item);

                break;
            case 40:
                baseViewHolder.bindStoreHotNews(item, context);
                break;

            case 41:
                baseViewHolder.bindStoreNewsTitle(item);
                break;
            case 42:
                baseViewHolder.bindStoreNewsSmallPic(item);
                break;

            case 50:
                baseViewHolder.bindSpaceItem(item);
                break;

            // Code 1000 and any other unlisted code land here: no data is bound, and the holder
            // only receives the Activity and builds its fallback helper.
            default:
                baseViewHolder.setActivity((Activity) context);
                break;
        }


    }
}
