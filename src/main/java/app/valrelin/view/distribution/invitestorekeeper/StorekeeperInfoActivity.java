/*
 * Shows one storekeeper's profile: avatar, name, VIP level, invite counts, sale amount, a date, a
 * WeChat QR code and a guider code. initData reads the guider id from the intent and asks the
 * presenter for the profile, and the presenter answers through showGuiderInfo. The loaded profile
 * is kept in mGuiderInfo. The QR-code tap and the share dialog rely on mGuiderInfo, so both do
 * nothing until a profile has arrived.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.view.distribution.InviteShareDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

public class StorekeeperInfoActivity extends BaseToolbarActivity2 implements StorekeeperInfoContract.View {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.head_iv)
    ImageView mHeadIv;
    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.vip_level_tv)
    TextView mVipLevelTv;
    @Bind(R.id.invite_guider_num_tv)
    TextView mInviteGuiderNumTv;
    @Bind(R.id.invite_guider_title_tv)
    TextView mInviteGuiderTitleTv;
    @Bind(R.id.invite_customer_num_tv)
    TextView mInviteCustomerNumTv;
    @Bind(R.id.sale_amount_tv)
    TextView mSaleAmountTv;
    @Bind(R.id.date_time_title_tv)
    TextView mDateTimeTitleTv;
    @Bind(R.id.date_time_tv)
    TextView mDateTimeTv;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.wechat_qr_code_iv)
    ImageView mWechatQrCodeIv;
    @Bind(R.id.wechat_qr_code_layout)
    RelativeLayout mWechatQrCodeLayout;
    @Bind(R.id.guider_code_tv)
    TextView mGuiderCodeTv;


    /**
     * Null until showGuiderInfo receives data; click handling checks it before use.
     */
    private MyInfoBean mGuiderInfo;
    /**
     * Created on the first share and reused afterwards, so it keeps the name and URL it was built
     * with.
     */
    private InviteShareDialog mShareDialog;

    private String mGuiderId;//导购id

    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    @NonNull
    public StorekeeperInfoPresenter createPresenter() {
        return new StorekeeperInfoPresenter(context);
    }

    public void setStatusBar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }

    @Override
    public void initData() {
        setStatusBar();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The id travels as a string extra named "guiderId".
        if (null != getIntent()) {
            mGuiderId = getIntent().getStringExtra("guiderId");
        }

        // With no id there is nothing to load, so the screen closes at once; otherwise the id is
        // converted to an int for the request.
        if (StringUtils2.isEmpty(mGuiderId)) {
            finish();
        } else {
            StorekeeperInfoPresenter presenter = (StorekeeperInfoPresenter) getPresenter();
            presenter.loadGuiderInfo(NumberUtil.toInt(mGuiderId));
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_storekeeper_info;
    }


    /**
     * A null profile leaves every view as it is in the layout.
     */
    @Override
    public void showGuiderInfo(MyInfoBean data) {
        if (null != data) {
            mGuiderInfo = data;

            ImageLoader.getInstance().displayAvatar(mGuiderInfo.getGuiderLogo(), R.drawable.img_default_guider, mHeadIv);
            mNameTv.setText(mGuiderInfo.getName());

            // The VIP badge is hidden when the level is empty, rather than shown as an empty
            // label.
            if (StringUtils2.isEmpty(mGuiderInfo.getVipLevel())) {
                mVipLevelTv.setVisibility(View.GONE);
            } else {
                mVipLevelTv.setVisibility(View.VISIBLE);
                mVipLevelTv.setText(mGuiderInfo.getVipLevel());
            }
            // Counts are concatenated with an empty string to get text, so setText is given a
            // string value.
            mInviteGuiderNumTv.setText(mGuiderInfo.getInviteGuiderNum() + "");
            String guiderAlias = AppSettings.getGuiderAlias(this);
            if (StringUtils2.isEmpty(guiderAlias)) {
                guiderAlias = "";
            }
            mInviteGuiderTitleTv.setText(
                    "" + guiderAlias + "");
            mDateTimeTitleTv.setText("" + guiderAlias + "");

            mInviteCustomerNumTv.setText(mGuiderInfo.getInviteCustomerNum() + "");
            // A zero sale amount is written as the literal "0"; any other value goes through
            // string concatenation.
            if (mGuiderInfo.getSaleAmount() == 0) {
                mSaleAmountTv.setText("0");
            } else {
                mSaleAmountTv.setText(mGuiderInfo.getSaleAmount() + "");
            }
            mDateTimeTv.setText(mGuiderInfo.getDateTime());
            // The QR image is only requested when a URL is present, so the view keeps its layout
            // drawable otherwise.
            if (!StringUtils2.isEmpty(mGuiderInfo.getWechatQrCodeUrl())) {
                ImageLoader.getInstance().displayImage(mGuiderInfo.getWechatQrCodeUrl(), R.drawable.img_default_guider, mWechatQrCodeIv);
            }

            mGuiderCodeTv.setText(mGuiderInfo.getGuiderCode());


        }
    }


    /**
     * Taps that come before the profile has loaded are ignored, and the share dialog opens only
     * when the profile has a QR-code URL.
     */
    @OnClick({R.id.wechat_qr_code_layout})
    public void onViewClicked(View view) {
        if (mGuiderInfo == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.wechat_qr_code_layout: {
                if (!StringUtils2.isEmpty(mGuiderInfo.getWechatQrCodeUrl())) {
                    showShareDialog();
                }
                break;
            }
        }
    }

    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new InviteShareDialog(this, mGuiderInfo.getName(), mGuiderInfo.getWechatQrCodeUrl());
            mShareDialog.setShareListener(new InviteShareDialog.ShareListener() {
                @Override
                public void onSaveSuccess(String fileName) {
                    // A successful save closes the dialog and confirms with a toast; a failed save
                    // only shows a toast and leaves the dialog open.
                    mShareDialog.dismiss();
                    showToast("保存图片成功！");
                }

                @Override
                public void onSaveFailed() {
                    showToast("");
                }

            });
        }
        mShareDialog.show();
    }

}
