/*
 * Binds the article poster's widgets for Butter Knife: each id is looked up in the source view and
 * the result is cast into the matching package-private field of the target. unbind clears the same
 * seven fields to null so the target stops holding its views.
 */
package app.valrelin.view.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * The bound type is any ArticlePosterView or subclass, so the fields it writes must stay
 * non-private in that class.
 */
public class ArticlePosterView$$ViewBinder<T extends ArticlePosterView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text "field 'picIv'" only names the field in the message Butter Knife gives when a
        // required view is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
        target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'");
        target.iconIv = finder.castView(view, R.id.icon_iv, "field 'iconIv'");
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = (View) finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'");
        target.qrcodeIv = finder.castView(view, R.id.qrcode_iv, "field 'qrcodeIv'");
    }

    @Override
    public void unbind(T target) {
        // After this, any use of the poster's widgets fails, so setData must not run on an unbound
        // poster.
        target.picIv = null;
        target.titleTv = null;
        target.iconIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.contentTv = null;
        target.qrcodeIv = null;
    }
}
