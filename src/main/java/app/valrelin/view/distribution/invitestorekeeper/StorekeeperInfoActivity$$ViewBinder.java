/*
 * Connects the storekeeper info screen to its layout using ButterKnife. bind looks up each
 * required view by id, casts it into the matching field of the target activity, and forwards
 * clicks on the QR-code layout to the activity's onViewClicked. unbind clears every field that
 * bind set, so the activity no longer refers to the views.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StorekeeperInfoActivity$$ViewBinder<T extends StorekeeperInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mHeadIv = finder.castView(finder.findRequiredView(source, R.id.head_iv, "field 'mHeadIv'"), R.id.head_iv, "field 'mHeadIv'");
        target.mNameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'"), R.id.name_tv, "field 'mNameTv'");
        target.mVipLevelTv = finder.castView(finder.findRequiredView(source, R.id.vip_level_tv, "field 'mVipLevelTv'"), R.id.vip_level_tv, "field 'mVipLevelTv'");
        target.mInviteGuiderNumTv = finder.castView(finder.findRequiredView(source, R.id.invite_guider_num_tv, "field 'mInviteGuiderNumTv'"), R.id.invite_guider_num_tv, "field 'mInviteGuiderNumTv'");
        target.mInviteGuiderTitleTv = finder.castView(finder.findRequiredView(source, R.id.invite_guider_title_tv, "field 'mInviteGuiderTitleTv'"), R.id.invite_guider_title_tv, "field 'mInviteGuiderTitleTv'");
        target.mInviteCustomerNumTv = finder.castView(finder.findRequiredView(source, R.id.invite_customer_num_tv, "field 'mInviteCustomerNumTv'"), R.id.invite_customer_num_tv, "field 'mInviteCustomerNumTv'");
        target.mSaleAmountTv = finder.castView(finder.findRequiredView(source, R.id.sale_amount_tv, "field 'mSaleAmountTv'"), R.id.sale_amount_tv, "field 'mSaleAmountTv'");
        target.mDateTimeTitleTv = finder.castView(finder.findRequiredView(source, R.id.date_time_title_tv, "field 'mDateTimeTitleTv'"), R.id.date_time_title_tv, "field 'mDateTimeTitleTv'");
        target.mDateTimeTv = finder.castView(finder.findRequiredView(source, R.id.date_time_tv, "field 'mDateTimeTv'"), R.id.date_time_tv, "field 'mDateTimeTv'");
        target.mIvArrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'"), R.id.iv_arrow, "field 'mIvArrow'");
        target.mWechatQrCodeIv = finder.castView(finder.findRequiredView(source, R.id.wechat_qr_code_iv, "field 'mWechatQrCodeIv'"), R.id.wechat_qr_code_iv, "field 'mWechatQrCodeIv'");
        View view;
        // This view is kept in a local variable because it is used both for the field and for the
        // click listener.
        view = finder.findRequiredView(source, R.id.wechat_qr_code_layout, "field 'mWechatQrCodeLayout' and method 'onViewClicked'");
        target.mWechatQrCodeLayout = finder.castView(view, R.id.wechat_qr_code_layout, "field 'mWechatQrCodeLayout'");
        // The debouncing listener drops taps that come too quickly after one another, so a double
        // tap does not open the share dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGuiderCodeTv = finder.castView(finder.findRequiredView(source, R.id.guider_code_tv, "field 'mGuiderCodeTv'"), R.id.guider_code_tv, "field 'mGuiderCodeTv'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mVipLevelTv = null;
        target.mInviteGuiderNumTv = null;
        target.mInviteGuiderTitleTv = null;
        target.mInviteCustomerNumTv = null;
        target.mSaleAmountTv = null;
        target.mDateTimeTitleTv = null;
        target.mDateTimeTv = null;
        target.mIvArrow = null;
        target.mWechatQrCodeIv = null;
        target.mWechatQrCodeLayout = null;
        target.mGuiderCodeTv = null;
    }
}
