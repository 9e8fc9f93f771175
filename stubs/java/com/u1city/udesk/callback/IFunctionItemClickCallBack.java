// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.callback.IFunctionItemClickCallBack): a tap on an extra function of the chat screen.
package com.u1city.udesk.callback;

import android.content.Context;

import com.u1city.udesk.presenter.ChatActivityPresenter;

public interface IFunctionItemClickCallBack {
    void callBack(Context context, ChatActivityPresenter presenter, int index, String functionName);
}
