// Stand-in for the maker's framework: com.u1city.androidframe.base.ui.mvp.view.activity.MvpActivity,
// the base of the app's MVP screens. Written from its callers (BaseToolbarActivity2 and the screens
// under it): the screen sets its layout, makes its presenter and attaches itself as the view, then
// initView (the app binds its views there) and initData run. On destroy the presenter is detached
// and released. It also asks for permissions (checkPermissions). It is an RxAppCompatActivity because presenters bind their requests to it.
package com.u1city.androidframe.base.ui.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.base.ui.ImmersionHelper;
import com.u1city.androidframe.common.permission.PermissionCallback;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends RxAppCompatActivity
        implements BaseView {

    protected Context context;
    protected Context mContext;
    private P presenter;
    private ImmersionHelper immersionHelper;
    private LoadingDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        setContentView(getLayoutId());
        presenter = (P) initPresenter();
        presenter.attachView((V) this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    public abstract MvpPresenter<V> createPresenter();

    /** The presenter the screen attaches; by default the one createPresenter makes. */
    public MvpPresenter<V> initPresenter() {
        return createPresenter();
    }

    public P getPresenter() {
        return presenter;
    }

    protected void initView() {
    }

    public void initData() {
    }

    public ImmersionHelper getImmersionHelper() {
        if (immersionHelper == null) {
            immersionHelper = new ImmersionHelper(this);
        }
        return immersionHelper;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts the screen, closing this one when finish is true.
     */
    public void openActivity(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void goBack() {
        finish();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Ends the adapter's load-more after a page arrived: more pages remain only when total is more
     * than one page and the list holds fewer than total rows; otherwise the footer says there is
     * no more.
     */
    public void updateLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (total > pageSize && adapter.getData().size() < total) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Asks for the permissions of every group (those held are granted at once); the callback hears
     * onGranted once all are granted, else onDenied once all are answered.
     */
    public void checkPermissions(final com.u1city.androidframe.permission.callback.PermissionCallback callback,
                                 String[][] groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        final int[] answers = new int[2];
        final int total = permissions.size();
        PermissionManager.getInstance().request(this, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                answer(0);
            }

            @Override
            public void onDenied(String permission) {
                answer(1);
            }

            private void answer(int which) {
                answers[which]++;
                if (answers[0] + answers[1] == total) {
                    if (answers[1] == 0) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }
            }
        }, permissions.toArray(new String[total]));
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
            presenter.release();
        }
        super.onDestroy();
    }
}
