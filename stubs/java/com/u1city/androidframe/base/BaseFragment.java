// Stand-in for the maker's framework: com.u1city.androidframe.base.BaseFragment, a fragment base
// whose subclass inflates and binds its view itself, then calls initialize(): the views are set up
// (initViews), then the presenter is made and started (initPresenter).
package com.u1city.androidframe.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected void initialize() {
        initViews();
        initPresenter();
    }

    protected abstract void initViews();

    protected abstract void initPresenter();
}
