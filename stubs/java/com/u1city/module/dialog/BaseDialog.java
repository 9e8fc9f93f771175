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

    private boolean initialized;
    protected Context mContext;
    protected Context context;

    /** For a dialog that sets its content view itself. */
    public BaseDialog(Context context) {
        this(context, 0);
    }

    /** A dialog whose layout (0: none) is set at once. */
    public BaseDialog(Context context, int layoutId) {
        super(context);
        setLayout(context, layoutId);
    }

    /** A dialog in the theme whose layout is set, and initDialog run, at once. */
    public BaseDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setLayout(context, layoutId);
        initDialog();
    }

    private void setLayout(Context context, int layoutId) {
        this.context = context;
        this.mContext = context;
        if (layoutId != 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layoutId);
        }
    }

    /** Runs initView and initDialogView (its other name), once. */
    public void initDialog() {
        if (initialized) {
            return;
        }
        initialized = true;
        initView();
        initViews();
        initDialogView();
    }

    public void initView() {
    }

    public void initDialogView() {
    }

    /** Another name of initView (performance). */
    public void initViews() {
    }
}
