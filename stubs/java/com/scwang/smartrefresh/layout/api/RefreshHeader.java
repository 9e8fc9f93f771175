// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.api.RefreshHeader, the view
// shown above the content while it is pulled down and while it refreshes. Written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The layout has started refreshing, with the header fully shown. */
    void onStartAnimator(RefreshLayout layout);

    /** The layout has finished refreshing. */
    void onFinish(RefreshLayout layout);
}
