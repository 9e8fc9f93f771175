// Stand-in for the maker's framework: com.u1city.androidframe.dialog.DialogHelper. Written from its
// callers: it hands out a material-dialogs builder for the given context, which the caller fills in
// and shows. Its buttons read the system's OK and Cancel until the caller names them.
package com.u1city.androidframe.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public MaterialDialog.Builder createBuilder(Context context) {
        return new MaterialDialog.Builder(context).positiveText(android.R.string.ok).negativeText(android.R.string.cancel);
    }
}
