// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.callback.INavigationItemClickCallBack): a tap on a navigation entry of the chat screen.
package com.u1city.udesk.callback;

import android.content.Context;

import com.u1city.udesk.model.NavigationMode;
import com.u1city.udesk.presenter.ChatActivityPresenter;

public interface INavigationItemClickCallBack {
    void callBack(Context context, ChatActivityPresenter presenter, NavigationMode navigationMode);
}
