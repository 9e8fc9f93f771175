/*
 * Runs a tab for inviting customers to the app: it shows the guider's QR code, opens a
 * face-to-face invite with the download link, opens MessageAddActivity for SMS invites and shares
 * a link. loadData builds the QR card data and its ValrelinCodeDialog from the session. The
 * presenter's loadGuiderInfo, called in initPage, delivers showGuiderInfo, which adds the QR image
 * URL, fills the download fields and builds the share content. showGuiderInfo uses qrCodeBean and
 * qrCodeDialog without null checks, so it relies on setupQrCode having run first. A save request
 * from the dialog renders the card to a JPEG and asks the media scanner to index it.
 */
package app.valrelin.view.customerDevelop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.BasePresenterFragment;
import app.valrelin.core.AppSettings;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.customer.FaceInviteActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.file.StorageConfig;
import com.u1city.androidframe.common.file.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.module.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * @Description:下载APP
 */

public class NewDownAppFragment extends BasePresenterFragment implements GuiderInfoContract.GuiderInfoView {

    /**
     * Preferences key recording that the share tip was shown; initPage compares its stored int
     * with the value that showShareTipDialog writes.
     */
    private static final String KEY_FIRST_ENTER = "key_first_enter";
    @Bind(R.id.download_app_layout)
    LinearLayout mDownloadAppLayout;
    @Bind(R.id.send_msg_layout)
    LinearLayout mSendMsgLayout;
    @Bind(R.id.share_layout)
    LinearLayout mShareLayout;
    @Bind(R.id.iv_2d_code)
    ImageView     mIv2dCode;
    private ValrelinCodeDialog qrCodeDialog;
    private QRCodeSavingBean qrCodeBean;
    /**
     * Null until the first guider info response, and shareApp checks for that.
     */
    private ShareContent shareContent;
    /**
     * appDownloadCodeUrl and guiderCode start empty and are set by showGuiderInfo; a tap on the
     * download layout before the response passes the empty strings.
     */
    private String           appDownloadCodeUrl = "";
    private String           guiderCode         = "";


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // initPage casts getPresenter() to GuiderInfoPresenter, which holds because this returns
        // one.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_down_app;
    }

    @Override
    protected void initPage() {

        // The tip shows whenever the stored value differs from the marker, and showShareTipDialog
        // writes the marker before showing, so the tip appears once until the preference is
        // cleared.
        if (PrefsUtils.getInt(activity, KEY_FIRST_ENTER) != 291) {
            showShareTipDialog();
        }

        ((GuiderInfoPresenter) getPresenter()).loadGuiderInfo();
    }

    private void showShareTipDialog() {
        PrefsUtils.putInt(activity, KEY_FIRST_ENTER, 291);
        Dialog tipDialog = new BaseDialog(getActivity(), R.layout.dialog_down_share_tip, R
                .style.down_share_tip_dialog) {
            // Instance field of the anonymous dialog, looked up after the BaseDialog constructor
            // has run; dismiss below animates it.
            View contentView = findViewById(R.id.rl_content);

            @Override
            public void onClick(View v) {
                dismiss();
            }

            @Override
            public void dismiss() {
                // dismiss is replaced so the content view plays the exit animation first, and the
                // dialog closes only in onAnimationEnd.
                Animation exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.down_share_tip_dialog_exit);
                contentView.startAnimation(exitAnimation);
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A plain super call inside the listener would not target the dialog, so
                        // superDismiss forwards to the base dismiss.
                        superDismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            private void superDismiss() {
                super.dismiss();
            }
        };
        // The close icon also goes through the animated dismiss.
        tipDialog.findViewById(R.id.iv_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
        // A transparent window background means only the layout's own content is visible.
        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.show();
    }

    @NonNull
    public GuiderInfoPresenter newPresenter() {
        return new GuiderInfoPresenter(activity);
    }

    @OnClick({R.id.iv_2d_code, R.id.download_app_layout, R.id.send_msg_layout, R.id.share_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_2d_code:
                // Does nothing until loadData has built the dialog.
                if (qrCodeDialog != null) {
                    if (!qrCodeDialog.isShowing()) {
                        qrCodeDialog.show();
                    }
                }
                break;
            case R.id.download_app_layout:
                Intent intent = new Intent();
                intent.setClass(activity, FaceInviteActivity.class);
                intent.putExtra("appDownloadCodeUrl", appDownloadCodeUrl);
                intent.putExtra("guiderCode", guiderCode);
                startActivity(intent);
                break;
            case R.id.send_msg_layout:
                startActivity(new Intent(activity, MessageAddActivity.class));
                break;
            case R.id.share_layout:
                shareApp();
                break;
            default:
                break;
        }
    }

    public void shareApp() {
        // Sharing is ignored until showGuiderInfo has built shareContent.
        if (shareContent != null) {
            MobclickAgent.onEvent(getActivity(), "DownLaiDianYiTabShareEvent");
            Platform[] platforms = ShareConfig.getPlatforms(3);
            ShareHelper.share(getActivity(), shareContent, platforms, null, null);
        }
    }


    @Override
    public void showGuiderInfo(ResponseWrapper response) {
        String qrcodeUrl = response.getString("qrCodeUrl");
        // The QR URL from the response is put into the dialog's bean, and then the dialog is
        // refilled.
        qrCodeBean.setQrcode(qrcodeUrl);
        qrCodeDialog.fillContent(qrCodeBean);


        appDownloadCodeUrl = response.getString("appDownloadCodeUrl");
        guiderCode = response.getString("guiderCode");

        // Created once and updated on later responses.
        if (shareContent == null) {
            shareContent = new ShareContent();
        }

        shareContent.setTitle(response.getString("shareTitle"));
        shareContent.setText(response.getString("shareSummary"));
        shareContent.setImageUrl(response.getString("shareImage"));
        shareContent.setTargetUrl(response.getString("shareUrl"));
        // The same QR URL is also shown inline, with a placeholder while it loads.
        ImageLoader.getInstance().displayImage(qrcodeUrl, R.drawable.list_loading_goods2, mIv2dCode);

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void loadData() {
        setupQrCode();
    }

    private void setupQrCode() {

        // The bean is reused across calls, but every call builds a new dialog with its own save
        // listener.
        if (qrCodeBean == null) {
            qrCodeBean = new QRCodeSavingBean();
        }
        qrCodeDialog = new ValrelinCodeDialog(getActivity());
        qrCodeDialog.setSaveListener(new ValrelinCodeDialog.SaveListener() {
            @Override
            public void onSaveRequested(View viewForSaving) {
                saveQrCodeToAlbum(viewForSaving);
            }
        });
        String guiderNick = AppSettings.UserSession.getGuiderNick();
        // The nickname is preferred; the real name is used when the nickname is empty.
        String guiderName = StringUtils2.isEmpty(guiderNick) ? AppSettings.UserSession.getGuiderRealName() : guiderNick;

        qrCodeBean.setTitle(guiderName);
        qrCodeBean.setContent(new StringBuffer("邀请码: ").append(AppSettings.UserSession.getGuiderCode()).toString());
        qrCodeBean.setIntroduce("扫码领会员，把店铺装进口袋");
        qrCodeBean.setLogo(AppSettings.UserSession.getGuiderLogo());

        qrCodeDialog.fillContent(qrCodeBean);
    }

    /**
     * Re-entry guard; every exit from saveQrCodeToAlbum resets it.
     */
    private boolean isSaving = false;

    private void saveQrCodeToAlbum(View viewForSaving) {
        if (!isSaving) {
            isSaving = true;
            // Renders the view at its current width and height; a null bitmap ends with a toast.
            Bitmap fromView = BitmapUtils.fromView(viewForSaving, viewForSaving.getWidth(), viewForSaving.getHeight());
            if (fromView == null) {
                showToast("图片生成失败");
                isSaving = false;
                return;
            }
            StorageConfig config = new StorageConfig();
            config.setType(10);
            String appPath = StorageUtils.getDirectory(activity, config).getAbsolutePath();
            // Fixed file name, so each save overwrites the previous image.
            String path = appPath + "/downloadQrCode.jpg";
            if (ImageUtils.save(fromView, path, Bitmap.CompressFormat.JPEG)) {
                showToast("保存到相册");
                // The scanner broadcast makes the saved file visible to gallery apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath
                        (path))));
                isSaving = false;
                return;
            } else {
                showToast("保存失败，请重试！");
                isSaving = false;
            }
        }
    }
}
