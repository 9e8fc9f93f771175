/*
 * MVP fragment base with the same ButterKnife handling: initView binds fields to the given view
 * and releaseView unbinds them after the parent's release, while presenter handling stays in
 * MvpFragment.
 */
package app.valrelin.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.base.ui.mvp.view.fragment.MvpFragment;

public abstract class BasePresenterFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    /**
     *
     * @param view 初始化UI，绑定控件
     *
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void releaseView() {
        super.releaseView();
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 根据控件id获取到view
     * @param id view的id
     * @return 返回view
     */
    public View findView(int id) {
        // When rootView is null this returns null instead of searching.
        if(rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }
}
