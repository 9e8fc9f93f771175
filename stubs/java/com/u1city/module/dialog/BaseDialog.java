// Stand-in for the maker's module library: com.u1city.module.dialog.BaseDialog (the code also imports
// it as com.u1city.module.widget.BaseDialog; that import is mended to this one). Written from its
// callers: a dialog made with its layout as the content (a subclass finds its views in its constructor
// or in initView); initDialog runs initView, where the subclass finds its views and sets itself as
// their click listener.
package com.u1city.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {


    public BaseDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    public void initDialog() {
        initView();
    }

    public void initView() {
    }
}
