/*
 * Connects NewMyCommissionActivity's layout views to its fields and its click handler. bind looks
 * up each view by id in the given source, casts it to the field's declared type, stores it on the
 * target, and for seven of them routes clicks to target.onViewClicked. unbind clears every field
 * that bind set, so it is meant to follow bind and lets the activity let go of its views. Every
 * lookup is a required one, so a layout that lacks one of these ids, or holds a view of another
 * type under it, makes bind fail instead of leaving a field null.
 */
package app.valrelin.view.commission;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewMyCommissionActivity$$ViewBinder<T extends NewMyCommissionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the same found
        // instance gets the cast and the listener.
        View view;
        // The description string names both the field and the handler method; it only serves as
        // the text of the error when the id is not found in source.
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2' and method 'onViewClicked'");
        // castView checks that the found view fits ImageView, and reports the field description
        // when it does not.
        target.mToolbarRightIv2 = (ImageView) finder.castView(view, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2'");
        // ButterKnife's DebouncingOnClickListener accepts a click and ignores further clicks that
        // arrive before it re-enables, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same onViewClicked, which tells the views apart
                // by v.getId(), so the id bound here must also appear in that method's switch.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv1, "field 'mToolbarRightIv1' and method 'onViewClicked'");
        target.mToolbarRightIv1 = (ImageView) finder.castView(view, R.id.toolbar_right_iv1, "field 'mToolbarRightIv1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field and no click handling are found and cast in one expression,
        // without going through the shared view variable.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mCanWithdrawCommission = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.can_withdraw_commission, "field 'mCanWithdrawCommission'"), R.id.can_withdraw_commission, "field 'mCanWithdrawCommission'");
        view = (View) finder.findRequiredView(source, R.id.can_withdraw_commission_tips, "field 'mCanWithdrawCommissionTips' and method 'onViewClicked'");
        target.mCanWithdrawCommissionTips = (TextView) finder.castView(view, R.id.can_withdraw_commission_tips, "field 'mCanWithdrawCommissionTips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTotalCommission = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_commission, "field 'mTotalCommission'"), R.id.total_commission, "field 'mTotalCommission'");
        view = (View) finder.findRequiredView(source, R.id.total_withdraw_ll, "field 'mTotalWithdrawLl' and method 'onViewClicked'");
        target.mTotalWithdrawLl = (LinearLayout) finder.castView(view, R.id.total_withdraw_ll, "field 'mTotalWithdrawLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wait_settle_commission_tips, "field 'mWaitSettleCommissionTips' and method 'onViewClicked'");
        target.mWaitSettleCommissionTips = (TextView) finder.castView(view, R.id.wait_settle_commission_tips, "field 'mWaitSettleCommissionTips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWaitSettleCommission = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wait_settle_commission, "field 'mWaitSettleCommission'"), R.id.wait_settle_commission, "field 'mWaitSettleCommission'");
        view = (View) finder.findRequiredView(source, R.id.wait_settle_commission_ll, "field 'mWaitSettleCommissionLl' and method 'onViewClicked'");
        target.mWaitSettleCommissionLl = (LinearLayout) finder.castView(view, R.id.wait_settle_commission_ll, "field 'mWaitSettleCommissionLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.withdraw_btn, "field 'mWithdrawBtn' and method 'onViewClicked'");
        target.mWithdrawBtn = (TextView) finder.castView(view, R.id.withdraw_btn, "field 'mWithdrawBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three tip texts are bound only as fields; showPerformance fills them and they take
        // no clicks.
        target.mTvTips1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips1, "field 'mTvTips1'"), R.id.tv_tips1, "field 'mTvTips1'");
        target.mTvTips2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips2, "field 'mTvTips2'"), R.id.tv_tips2, "field 'mTvTips2'");
        target.mTvTips3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips3, "field 'mTvTips3'"), R.id.tv_tips3, "field 'mTvTips3'");
    }

    @Override
    public void unbind(T target) {
        // Sets to null exactly the fourteen fields that bind assigned, leaving the click listeners
        // on the views themselves.
        target.mToolbarRightIv2 = null;
        target.mToolbarRightIv1 = null;
        target.mToolbar = null;
        target.mCanWithdrawCommission = null;
        target.mCanWithdrawCommissionTips = null;
        target.mTotalCommission = null;
        target.mTotalWithdrawLl = null;
        target.mWaitSettleCommissionTips = null;
        target.mWaitSettleCommission = null;
        target.mWaitSettleCommissionLl = null;
        target.mWithdrawBtn = null;
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mTvTips3 = null;
    }
}
