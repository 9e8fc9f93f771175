// Stand-in for the maker's module library: com.u1city.module.base.BaseFragment, the base of the
// module's fragments. Written from its callers: onCreateView(inflater, container, layout, ...)
// inflates the layout as the fragment's view and runs initView and initData; stopLoading ends the
// loading indicator of the host screen; onRefresh is the hook of a refreshing screen.
package com.u1city.module.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /** initView and initData run when init is true; refreshable is read by list fragments. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean init, boolean refreshable) {
        rootView = inflater.inflate(layoutId, container, false);
        if (init) {
            initView();
            initData();
        }
        return rootView;
    }

    public void initView() {
    }

    public void initData() {
    }

    public View findViewById(int id) {
        return (rootView != null ? rootView : view).findViewById(id);
    }

    public void stopLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public abstract void onRefresh();

    // ---- home: a fragment that inflates its view itself keeps it in view ----
    protected View view;

    /** Opens the screen of the intent; closes the host screen when finish is true. */
    public void startActivity(android.content.Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }
}
