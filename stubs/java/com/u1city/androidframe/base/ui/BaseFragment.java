// Stand-in for the maker's framework: com.u1city.androidframe.base.ui.BaseFragment, the base of the
// app's fragments. Written from its callers (BaseButterKnifeFragment): the fragment inflates its
// layout into rootView, then initView (the app binds its views there) and initData run; when the
// view goes, releaseView runs and rootView is cleared.
package com.u1city.androidframe.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    public void initData() {
    }

    protected void releaseView() {
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        releaseView();
        super.onDestroyView();
    }
}
