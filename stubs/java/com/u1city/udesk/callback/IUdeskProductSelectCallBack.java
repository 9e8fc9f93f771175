// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.callback.IUdeskProductSelectCallBack): the goods chosen for the chat.
package com.u1city.udesk.callback;

import java.util.ArrayList;

import udesk.core.model.Product;

public interface IUdeskProductSelectCallBack {
    void selectGoods(ArrayList<Product> products);
}
