/*
 * Binds NewFocusOfficialFragment's three view fields to views in its layout and routes their
 * clicks to onViewClicked. Each id is looked up as a required view, cast to its field type and
 * stored, then given a debouncing click listener. unbind clears the same three fields.
 */
package app.valrelin.view.customerDevelop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewFocusOfficialFragment$$ViewBinder<T extends NewFocusOfficialFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view serves as both field and click target, so onViewClicked receives the view
        // whose id it switches on.
        view = (View) finder.findRequiredView(source, R.id.iv_2d_code, "field 'mIv2dCode' and method 'onViewClicked'");
        target.mIv2dCode = (ImageView) finder.castView(view, R.id.iv_2d_code, "field 'mIv2dCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_qrcode_layout, "field 'mShareQrcodeLayout' and method 'onViewClicked'");
        target.mShareQrcodeLayout = (LinearLayout) finder.castView(view, R.id.share_qrcode_layout, "field 'mShareQrcodeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_layout, "field 'mDetailLayout' and method 'onViewClicked'");
        target.mDetailLayout = (LinearLayout) finder.castView(view, R.id.detail_layout, "field 'mDetailLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so the fragment must not touch them until bind runs
        // again.
        target.mIv2dCode = null;
        target.mShareQrcodeLayout = null;
        target.mDetailLayout = null;
    }

}
