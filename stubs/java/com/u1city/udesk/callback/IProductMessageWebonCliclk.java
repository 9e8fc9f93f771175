// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.callback.IProductMessageWebonCliclk): a tap on a link in a product message.
package com.u1city.udesk.callback;

public interface IProductMessageWebonCliclk {
    void productMsgOnclick(String url);
}
