// Stand-in for the maker's framework: com.u1city.androidframe.rx.RxSubscriber. Written from its
// callers (GoodsModulePresenter, ShopModulePresenter): a BaseSubscriber made with the view.
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.mvp.base.MvpView;

public abstract class RxSubscriber<T> extends BaseSubscriber<T> {

    public RxSubscriber(MvpView view) {
        super(view);
    }
}
