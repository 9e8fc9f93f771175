/*
 * Connects InviteOpenCardActivity's ten annotated view fields to their layout ids through
 * ButterKnife's Finder. bind looks up each id in source as a required view, casts it to the
 * field's type and stores it on the target. unbind sets the same ten fields back to null, so the
 * activity no longer holds its views. Both methods must cover the same fields, in pairs, whenever
 * a binding is added or removed.
 */
package app.valrelin.view.customerDevelop;

import app.valrelin.R;

import butterknife.ButterKnife;

public class InviteOpenCardActivity$$ViewBinder<T extends app.valrelin.view.customerDevelop.InviteOpenCardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description if the id is not found, so each
        // of these ids must exist in the layout that is bound.
        target.mToolbarIvLeft = finder.castView(finder.findRequiredView(source, R.id.toolbar_iv_left, "field 'mToolbarIvLeft'"), R.id.toolbar_iv_left, "field 'mToolbarIvLeft'");
        target.mToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarRightIv = finder.castView(finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv'"), R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        target.mToolbarRightTv = finder.castView(finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'"), R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        target.mToolbarRightLayout = finder.castView(finder.findRequiredView(source, R.id.toolbar_right_layout, "field 'mToolbarRightLayout'"), R.id.toolbar_right_layout, "field 'mToolbarRightLayout'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.inviteOpenCardBtn = finder.castView(finder.findRequiredView(source, R.id.invite_open_card_btn, "field 'inviteOpenCardBtn'"), R.id.invite_open_card_btn, "field 'inviteOpenCardBtn'");
        target.successInviteTv = finder.castView(finder.findRequiredView(source, R.id.success_invite_tv, "field 'successInviteTv'"), R.id.success_invite_tv, "field 'successInviteTv'");
        // The field name differs from the id here: invite_record_ry goes into mRecyclerView.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.invite_record_ry, "field 'mRecyclerView'"), R.id.invite_record_ry, "field 'mRecyclerView'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so the views can be released after unbinding.
        target.mToolbarIvLeft = null;
        target.mToolbarTitle = null;
        target.mToolbarRightIv = null;
        target.mToolbarRightTv = null;
        target.mToolbarRightLayout = null;
        target.mToolbar = null;
        target.inviteOpenCardBtn = null;
        target.successInviteTv = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
