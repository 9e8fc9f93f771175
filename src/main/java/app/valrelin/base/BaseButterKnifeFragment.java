/*
 * Base fragment that binds ButterKnife fields against the fragment's view in initView, unbinds
 * them in releaseView, and looks up views in the inherited rootView.
 */
package app.valrelin.base;

import android.view.View;

import butterknife.ButterKnife;

import com.u1city.androidframe.base.ui.BaseFragment;

public abstract class BaseButterKnifeFragment extends BaseFragment {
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
        // The parent release runs before the unbind, so bound fields are still set while it runs.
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
        if(rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }
}
