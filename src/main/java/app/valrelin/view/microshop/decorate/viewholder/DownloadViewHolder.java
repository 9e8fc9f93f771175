/*
 * Holds a module row whose layout needs no binding, so it adds nothing to the base holder.
 */
package app.valrelin.view.microshop.decorate.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 没有可编辑内容的模块行（只显示布局本身）
 */
class DownloadViewHolder extends BaseViewHolder {

    DownloadViewHolder(View view) {
        super(view);
    }
}
