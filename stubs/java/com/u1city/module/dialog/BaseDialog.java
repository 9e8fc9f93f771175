// Stand-in for the maker's module library: com.u1city.module.dialog.BaseDialog (the code also imports
// it as com.u1city.module.widget.BaseDialog; that import is mended to this one). Written from its
// callers: a dialog made with its layout; initDialog sets the layout as the content and runs
// initView, where the subclass finds its views and sets itself as their click listener.
package com.u1city.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private final int layoutId;
    private boolean initialized;
    protected Context mContext;
    protected Context context;

    /** For a dialog that sets its content view itself. */
    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.mContext = context;
    }

    /** A dialog in the theme whose layout is set (initDialog) at once. */
    public BaseDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.layoutId = layoutId;
        this.mContext = context;
        initDialog();
    }

    /** Sets the layout and runs initView and initDialogView (its other name), once. */
    public void initDialog() {
        if (initialized) {
            return;
        }
        initialized = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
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
