/*
 * Callbacks the presenter uses to deliver a page of goods or to end loading.
 */
package app.valrelin.view.product;

import app.valrelin.model.javabean.customized.GoodsBeanResponse;

public interface GoodsView {
    void showGoods(GoodsBeanResponse response);

    void showLoadEnd();
}
