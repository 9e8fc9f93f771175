// Stand-in for the maker's framework: com.u1city.androidframe.customView.loading.LoadingDialog, the
// modal spinner shown while a request runs. Written from its callers: made from a context, shown and
// dismissed around a request (the HTTP listeners and the framework's screens do that).
package com.u1city.androidframe.customView.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void dismissLoading() {
        dismiss();
    }
}
