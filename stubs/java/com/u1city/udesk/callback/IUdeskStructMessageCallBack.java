// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.callback.IUdeskStructMessageCallBack): a tap on a structured message.
package com.u1city.udesk.callback;

import android.content.Context;

public interface IUdeskStructMessageCallBack {
    void structMsgCallBack(Context context, String url);
}
