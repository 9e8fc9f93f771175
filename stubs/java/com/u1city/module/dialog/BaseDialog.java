// Stand-in for the maker's module library: com.u1city.module.dialog.BaseDialog (the code also imports
// it as com.u1city.module.widget.BaseDialog; that import is mended to this one). Written from its
// callers: a dialog made with its layout (and theme: then the layout is set at once); initDialog
// sets the layout as the content and runs initView, where the subclass finds its views and sets itself as their click listener.
package com.u1city.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private final int layoutId;

    public BaseDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    /** With a theme: the layout is the content at once; initDialog then only runs initView. */
    public BaseDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.layoutId = 0;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    public void initDialog() {
        if (layoutId != 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layoutId);
        }
        initView();
    }

    public void initView() {
    }
}
