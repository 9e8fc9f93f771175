// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.callback.ITxtMessageWebonCliclk): a tap on a link in a text message.
package com.u1city.udesk.callback;

public interface ITxtMessageWebonCliclk {
    void txtMsgOnclick(String url);
}
