/*
 * Bottom-anchored, full-width dialog that offers three kinds of module to add: goods group, group
 * buy and coupon. Choosing one opens the matching selection screen in add mode, passing the ID of
 * the module the new one should follow. Any click, including cancel, closes the dialog.
 */
package app.valrelin.view.microshop.decorate;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.valrelin.R;
import app.valrelin.util.PageNavigator;

import com.u1city.module.dialog.BaseDialog;

public class ModularPickerDialog extends BaseDialog {
    private Context context;
    private String modularId;

    /**
     * The activity is kept as the context for starting screens. modularId is the anchor module
     * that the home screen recorded before opening the dialog.
     */
    public ModularPickerDialog(Activity activity, String modularId) {
        super(activity, R.layout.dialog_add_modular);
        context = activity;
        this.modularId = modularId;
        findViewById(R.id.iv_goods).setOnClickListener(this);
        findViewById(R.id.iv_group).setOnClickListener(this);
        findViewById(R.id.iv_coupon).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Stretches the window to full width, pins it to the bottom and clears the window
        // background, so only the layout's own background shows.
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        p.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        this.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each option passes true as the add flag, while the home screen's edit path passes false to
     * the same navigator for goods. The dialog closes after any option, so it is not left open
     * behind the opened screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.iv_goods:
                PageNavigator.startGoodsModule(context, modularId, true);
                break;
            case R.id.iv_group:
                PageNavigator.startGroupBuySelect(context, "", "", 0, true, modularId);
                break;
            case R.id.iv_coupon:
                PageNavigator.startChoiceCoupon(context, "", true, modularId, "", "", "");
                break;
        }
        this.dismiss();
    }
}
