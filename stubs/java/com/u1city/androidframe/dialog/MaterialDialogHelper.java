// Stand-in for the maker's framework: com.u1city.androidframe.dialog.MaterialDialogHelper. Written
// from its caller (GoodsModuleActivty): the same builder as DialogHelper.
package com.u1city.androidframe.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialDialogHelper {

    private static final MaterialDialogHelper INSTANCE = new MaterialDialogHelper();

    public static MaterialDialogHelper getInstance() {
        return INSTANCE;
    }

    public MaterialDialog.Builder createBuilder(Context context) {
        return DialogHelper.getInstance().createBuilder(context);
    }
}
