/*
 * Hides the whole item view, so a module of unknown type takes no space.
 */
package app.valrelin.view.customized.viewHolder;

import android.app.Activity;
import android.view.View;

/**
 * 未知类型的模块：不显示内容
 */
public class UnknowTypeHolder {

    public UnknowTypeHolder(View itemView, Activity activity) {
        itemView.setVisibility(View.GONE);
    }
}
