// Stand-in for the maker's framework: com.u1city.androidframe.fragment.BaseFragment, a fragment base
// whose subclass inflates and binds its view itself, then calls init(): the presenter is made
// (initPresenter), then the views are set up (initView).
package com.u1city.androidframe.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected void init() {
        initPresenter();
        initView();
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }
}
