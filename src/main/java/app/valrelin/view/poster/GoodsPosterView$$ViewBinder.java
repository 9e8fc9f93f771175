/*
 * Binds the goods poster's widgets for Butter Knife: each id is looked up in the source view and
 * cast into the target's matching non-private field. unbind clears the same six fields to null,
 * which GoodsPosterView relies on when it stops filling views after unbinding.
 */
package app.valrelin.view.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Works for GoodsPosterView or any subclass; the target's fields must stay package-visible.
 */
public class GoodsPosterView$$ViewBinder<T extends GoodsPosterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears only in the error raised when a required id is missing.
        view = (View) finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.current_price_tv, "field 'currentPriceTv'");
        target.currentPriceTv = finder.castView(view, R.id.current_price_tv, "field 'currentPriceTv'");
        view = (View) finder.findRequiredView(source, R.id.old_price_tv, "field 'oldPriceTv'");
        target.oldPriceTv = finder.castView(view, R.id.old_price_tv, "field 'oldPriceTv'");
        view = (View) finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'");
        target.qrcodeIv = finder.castView(view, R.id.qrcode_iv, "field 'qrcodeIv'");
        view = (View) finder.findRequiredView(source, R.id.qrcode_hint_tv, "field 'qrcodeHintTv'");
        target.qrcodeHintTv = finder.castView(view, R.id.qrcode_hint_tv, "field 'qrcodeHintTv'");
    }

    @Override
    public void unbind(T target) {
        // After these nulls, any late write to the widgets would fail.
        target.picIv = null;
        target.nameTv = null;
        target.currentPriceTv = null;
        target.oldPriceTv = null;
        target.qrcodeIv = null;
        target.qrcodeHintTv = null;
    }
}
