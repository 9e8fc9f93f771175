/*
 * Binds the shop poster's widgets for Butter Knife: each id is looked up in the source view and
 * cast into the target's matching field, including the goods row as a LinearLayout that the poster
 * fills with thumbnails. unbind clears all seven fields to null so the poster no longer references
 * its views.
 */
package app.valrelin.view.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Works for MicroShopPosterView or any subclass, whose bound fields must not be private.
 */
public class MicroShopPosterView$$ViewBinder<T extends MicroShopPosterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted name is used only in the error message when the id is missing.
        view = (View) finder.findRequiredView(source, R.id.goods_ll, "field 'goodsLl'");
        target.goodsLl = finder.castView(view, R.id.goods_ll, "field 'goodsLl'");
        view = (View) finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
        view = (View) finder.findRequiredView(source, R.id.shop_name_tv, "field 'shopNameTv'");
        target.shopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'shopNameTv'");
        view = (View) finder.findRequiredView(source, R.id.notice_tv, "field 'noticeTv'");
        target.noticeTv = finder.castView(view, R.id.notice_tv, "field 'noticeTv'");
        view = (View) finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'");
        target.qrcodeIv = finder.castView(view, R.id.qrcode_iv, "field 'qrcodeIv'");
        view = (View) finder.findRequiredView(source, R.id.qrcode_hint_tv, "field 'qrcodeHintTv'");
        target.qrcodeHintTv = finder.castView(view, R.id.qrcode_hint_tv, "field 'qrcodeHintTv'");
        view = (View) finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
        target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
    }

    @Override
    public void unbind(T target) {
        // Once cleared, setData would fail on these fields.
        target.goodsLl = null;
        target.picIv = null;
        target.shopNameTv = null;
        target.noticeTv = null;
        target.qrcodeIv = null;
        target.qrcodeHintTv = null;
        target.headIv = null;
    }
}
