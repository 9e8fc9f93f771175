// Stand-in for the maker's framework: com.u1city.androidframe.rxjava.ViewSubscriber. Written from its
// caller (DetailRecordPresenter): a BaseSubscriber made with the view.
package com.u1city.androidframe.rxjava;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.rx.BaseSubscriber;

public abstract class ViewSubscriber<T> extends BaseSubscriber<T> {

    public ViewSubscriber(MvpView view) {
        super(view);
    }
}
