/*
 * Callback for one loaded page of items of type T.
 */
package app.valrelin.view.guiderTalking;

import java.util.List;

/**
 * 自定义商品页：类目加载后回调
 */
public interface CustomGoodsView<T> {

    void onGoodsListLoaded(List<T> categoryList, int page);
}
