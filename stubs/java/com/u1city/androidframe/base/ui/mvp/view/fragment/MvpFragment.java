// Stand-in for the maker's framework: com.u1city.androidframe.base.ui.mvp.view.fragment.MvpFragment,
// the base of the app's MVP fragments (BasePresenterFragment). Like BaseFragment, and before its
// view is set up the fragment makes its presenter and attaches itself as the view; on destroy the
// presenter is detached and released. Once the views are bound, initView, loadData and initPage run
// in this order.
package com.u1city.androidframe.base.ui.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.u1city.androidframe.base.ui.BaseFragment;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment
        implements BaseView {

    protected Activity activity;
    protected Context mContext;
    private P presenter;
    private LoadingDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = (P) initPresenter();
            presenter.attachView((V) this);
        }
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
        initPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = context;
    }

    public abstract MvpPresenter<V> createPresenter();

    /** The presenter the fragment attaches; by default the one createPresenter makes. */
    public MvpPresenter<V> initPresenter() {
        return createPresenter();
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    protected void initPage() {
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
            presenter.release();
        }
        super.onDestroy();
    }
}
