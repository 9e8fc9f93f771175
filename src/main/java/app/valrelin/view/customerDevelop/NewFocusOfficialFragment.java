/*
 * Shows the official-account QR code page. initView builds a QRCodeSavingBean from stored store
 * data and the current guider, then hands it to a FocusCodeDialog. loadData asks
 * GuiderCardPresenter for the guider card, and showGuiderCard stores the QR url, refreshes the
 * dialog and shows the image: from the url when online, from a saved file when offline. Dialog
 * actions capture the dialog's view into that file, which the share row later sends. Saving,
 * reading and sharing all go through createQrCodeFile, so they share one file path.
 */
package app.valrelin.view.customerDevelop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.BasePresenterFragment;
import app.valrelin.core.AppSettings;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.customer.WeiChatCustomerDetailActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.FileStorage;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.ViewBitmapUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import java.io.File;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * 关注公众号
 */

public class NewFocusOfficialFragment extends BasePresenterFragment implements GuiderCardContract.GuiderCardView {

    @Bind(R.id.iv_2d_code)
    ImageView mIv2dCode;
    @Bind(R.id.share_qrcode_layout)
    LinearLayout mShareQrcodeLayout;
    @Bind(R.id.detail_layout)
    LinearLayout mDetailLayout;

    /**
     * A fixed name, so each capture overwrites the previous one and readers find it without extra
     * state.
     */
    private static final String WX_PUBLIC_CODE_FILE_NAME = "wxpubliccode.jpg";
    /**
     * Null until showGuiderCard runs; the share row does nothing while it is null or empty.
     */
    private String wechatQrCodeUrl;
    private FocusCodeDialog qrDialog;
    /**
     * Filled with titles and texts in initView and with the QR url in showGuiderCard, and the
     * dialog is refilled after each change.
     */
    private QRCodeSavingBean shareBean;

    @Override
    @NonNull
    public MvpPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_focus_official;
    }

    @Override
    protected void initView() {
        shareBean = new QRCodeSavingBean();
        qrDialog = new FocusCodeDialog(getActivity());
        qrDialog.setListener(new FocusCodeDialog.FocusCodeListener() {
            @Override
            public void onFocusAction(final View view, boolean isShare) {
                // The capture runs 500 ms later, on the thread that created the Handler, rather
                // than inside the dialog callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        captureView(view,isShare);
                    }
                }, 500L);
            }
        });

        String storeName = PrefsUtils.getString(getActivity(), "storeName");
        String company = AppSettings.currentGuider.getBusinessName();
        // The title is the company name followed directly by the store name with no separator, so
        // "Acme" and "Downtown" give "AcmeDowntown".
        shareBean.setTitle(String.format("%s%s", company, storeName));
        String marketBusinessName = PrefsUtils.getString(getActivity(), "majorBusines");
        shareBean.setSummery(String.format("主营：%s", marketBusinessName));
        shareBean.setLogo(AppSettings.currentGuider.getBusinessLogo());
        shareBean.setContent("长按二维码识别，关注品牌公众号");
        shareBean.setIntroduce("领取品牌会员身份，享受更多优惠~");

        qrDialog.fillContent(shareBean);
    }

    /**
     * Renders rootView to a bitmap and writes it to the shared QR file. For sharing, the view is
     * first measured and laid out with the screen size as the upper bound so it has a size; for
     * saving, its current size is used.
     */
    private void captureView(View rootView,boolean isShare){
        if(isShare){
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            rootView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
            rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        }

        // scale is height over width, so a 600 by 900 view gives 1.5.
        float scale = (float)rootView.getHeight() / (float)rootView.getWidth();
        Bitmap bitmap = ViewBitmapUtils.createBitmap(rootView, scale);
        File qrCodeFile = createQrCodeFile();
        // When the storage file cannot be obtained, nothing is written and no message is shown.
        if (qrCodeFile == null) {
            return;
        }
        BitmapUtils.saveBitmap(bitmap, qrCodeFile);
        // Only the save path shows a toast; the share path just refreshes the file that the share
        // row sends.
        if (!isShare) {
            new FileConfig().setDirectoryType(10);
            showToast("保存到相册");
        }
    }

    @Override
    protected void loadData() {
        ((GuiderCardPresenter) getPresenter()).loadGuiderCard();
    }

    @android.support.annotation.NonNull
    public GuiderCardPresenter createPresenter() {
        return new GuiderCardPresenter(mContext);
    }

    @OnClick({R.id.iv_2d_code, R.id.share_qrcode_layout,R.id.detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_2d_code:
                // Opens the dialog whose actions capture the code and then save or share it.
                qrDialog.show();
                break;
            case R.id.share_qrcode_layout:
                // Sharing needs a QR url from showGuiderCard and an existing saved file; if either
                // is missing, the click does nothing.
                if (wechatQrCodeUrl == null || wechatQrCodeUrl.equals("")) {
                    return;
                }
                File qrcodeFile = createQrCodeFile();
                if (qrcodeFile != null && qrcodeFile.exists()){
                    shareImage(qrcodeFile.getAbsolutePath());
                }
                break;
            case R.id.detail_layout:
                Intent intent = new Intent(mContext,WeiChatCustomerDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Describes an external file in directory type 10 named WX_PUBLIC_CODE_FILE_NAME and resolves
     * it; callers treat a null return as unavailable storage.
     */
    private File createQrCodeFile() {
        FileConfig imageFile = new FileConfig();
        imageFile.setDirectoryType(10);
        imageFile.setExternal(true);
        imageFile.setFileName(WX_PUBLIC_CODE_FILE_NAME);
        return FileStorage.getFile(getActivity(), imageFile);
    }

    public void shareImage(String photoPath) {
        ShareContent shareContent = new ShareContent();
        shareContent.setImagePath(photoPath);
        // ShareHelper receives only the image path and the platform list from ShareConfig.
        Platform[] platforms = ShareConfig.getPlatforms(5);

        ShareHelper.share(mContext, shareContent, platforms, null, null);
    }

    @Override
    public void showGuiderCard(ResponseWrapper response) {
        // 微信二维码
        wechatQrCodeUrl = response.getString("wechatPulicQRCode");
        // The dialog is refilled so it shows the new QR url alongside the texts set in initView.
        shareBean.setQrcode(wechatQrCodeUrl);
        qrDialog.fillContent(shareBean);
        // Online, the image loads from the url with a placeholder. Offline, it falls back to the
        // last saved capture, and the view keeps its current image if the file or bitmap is
        // missing.
        if (NetworkUtils.isConnected(mContext)) {
            ImageLoader.getInstance().displayImage(wechatQrCodeUrl,R.drawable.list_loading_goods2, mIv2dCode);
        } else {
            File file = createQrCodeFile();
            if (file != null) {
                Bitmap bitmap = BitmapUtils.decodeFile(file, null, -1, -1);
                if (bitmap != null) {
                    mIv2dCode.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Errors are ignored, so after a failure the QR url stays as it was and the share row may stay
     * inactive.
     */
    @Override
    public void showError(String errorMessage) {

    }
}
