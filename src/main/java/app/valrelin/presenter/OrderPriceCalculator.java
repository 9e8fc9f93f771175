/*
 * Sums price times quantity over the order's goods. Prices 9.5×2 and 3.0×1 give 22.0. A null array
 * gives 0.
 */
package app.valrelin.presenter;

import app.valrelin.model.javabean.order.OrderGoodsBean;

/**
 * 订单金额计算
 */
public class OrderPriceCalculator {

    /**
     * 商品总额：各商品单价乘以数量之和；没有商品时为 0
     */
    public static double calculateItemsTotal(OrderGoodsBean[] items) {
        double total = 0;
        if (items != null) {
            for (OrderGoodsBean item : items) {
                total += item.getProductPrice() * item.getNum();
            }
        }
        return total;
    }
}
