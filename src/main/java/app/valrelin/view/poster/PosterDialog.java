/*
 * Shows share content as a poster inside a full-screen dialog, then lets the user save the
 * rendered poster as a JPEG or send it as an image to one of four social share handlers.
 * showPoster first asks for storage permission, and only after it is granted does setupPoster
 * build a poster view for the requested type, fill it and show the dialog. The poster view is kept
 * and refilled while the dialog lives, and dismissing the dialog unbinds and drops it. Saving and
 * sharing both capture infoLayout, the container holding the poster, as a bitmap.
 */
package app.valrelin.view.poster;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.File;

import app.valrelin.R;
import app.valrelin.util.ShareConfig;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.common.file.FileDirOptions;
import com.u1city.androidframe.common.file.FileDirUtils;
import com.u1city.androidframe.common.image.ViewCaptureUtils;
import com.u1city.androidframe.common.toast.ToastHelper;
import com.u1city.androidframe.permission.PermissionGroups;
import com.u1city.androidframe.permission.PermissionRequester;
import com.u1city.androidframe.permission.callback.PermissionCallback;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.SharePlatformConfig;
import moncity.umengcenter.share.handler.QQShareHandler;
import moncity.umengcenter.share.handler.WeChatCircleShareHandler;
import moncity.umengcenter.share.handler.WeChatShareHandler;
import moncity.umengcenter.share.handler.WeiboShareHandler;

public class PosterDialog extends Dialog implements View.OnClickListener {

    /**
     * Fraction of the screen width given to the poster area. On a 1080 px screen the area is
     * (int)(1080 * 0.878) = 948 px wide with a left margin of (1080 - 948) / 2 = 66 px, which
     * centres it.
     */
    public static final float WIDTH_RATIO = 0.878f;
    private Context context;
    private RelativeLayout infoLayout;
    private Poster posterView;
    /**
     * Set once the article margins have been applied, so later article posters in the same dialog
     * don't shift the views a second time.
     */
    private boolean marginsAdjusted;

    /**
     * Poster kinds accepted by showPoster; setupPoster builds a different view class for each one.
     */
    public final static int TYPE_GOODS = 1;
    public final static int TYPE_ARTICLE = 2;
    public final static int TYPE_MICRO_SHOP = 3;

    /**
     * Shared by all four share handlers. Result codes 0, 1 and 2 each show a toast, and any other
     * code is ignored.
     */
    private ShareCallback shareListener = new ShareCallback() {

        @Override
        public void onResult(int postId, Platform platform) {
            switch (postId) {
                case 0:
                    ToastHelper.show(context, "");
                    break;
                case 1:
                    ToastHelper.show(context, "");
                    break;
                case 2:
                    ToastHelper.show(context, "");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only this constructor stores the context and builds the layout. The other two only pass
     * through to Dialog, so showPoster and the click handlers need an instance made here.
     */
    public PosterDialog(@NonNull Context context) {
        this(context, R.style.dialog_fullscreen);
        this.context = context;
        initView();
    }

    public PosterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PosterDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        getWindow().setBackgroundDrawableResource(R.color.transparents);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_poster, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);

        // Clearing the decor padding and using a MATCH_PARENT width lets the window span the whole
        // screen, so the centring margin below is measured from the screen edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        // Back presses and outside touches don't close the dialog; the close icon dismisses it in
        // onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        infoLayout = (RelativeLayout) view.findViewById(R.id.info_rl);
        int viewWidth = (int) (ScreenUtils.getScreenWidth() * WIDTH_RATIO);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.setMargins((ScreenUtils.getScreenWidth() - viewWidth) / 2, 0, 0, 0);
        infoLayout.setLayoutParams(infoParams);

        View weChatTv = view.findViewById(R.id.wechat_tv);
        View circleTv = view.findViewById(R.id.circle_tv);
        View qqTv = view.findViewById(R.id.qq_tv);
        View weiboTv = view.findViewById(R.id.weibo_tv);
        // Share buttons for disabled platforms are hidden. The WeChat chat and moments buttons
        // share one switch.
        SharePlatformConfig shareConfig = ShareConfig.getShareConfig();
        if (!shareConfig.isWeChatEnabled()) {
            weChatTv.setVisibility(View.GONE);
            circleTv.setVisibility(View.GONE);
        }
        if (!shareConfig.isQqEnabled()) {
            qqTv.setVisibility(View.GONE);
        }
        if (!shareConfig.isWeiboEnabled()) {
            weiboTv.setVisibility(View.GONE);
        }

        view.findViewById(R.id.close_iv).setOnClickListener(this);
        view.findViewById(R.id.save_tv).setOnClickListener(this);

        weChatTv.setOnClickListener(this);
        circleTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);

        // Dropping the poster view on dismiss makes the next setupPoster build a new one for
        // whatever type it is given.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (posterView != null) {
                    posterView.unbind();
                    posterView = null;
                }
            }
        });
    }

    /**
     * Storage permission is requested first because saving writes a JPEG file. If it is denied, a
     * toast appears and the poster is never built.
     */
    public void showPoster(final ShareContent content, final int posterType) {
        new PermissionRequester.Builder(context).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                setupPoster(content, posterType);
            }

            @Override
            public void onDenied() {
                ToastHelper.show(context, "");
            }
        }).build().request(new String[][]{PermissionGroups.STORAGE});
    }

    /**
     * Does nothing while the dialog is already showing or when content is null. A poster view kept
     * from an earlier call is refilled and reused, so posterType only matters when no poster view
     * exists yet.
     */
    private void setupPoster(ShareContent content, int posterType) {
        if (isShowing() || content == null) {
            return;
        }
        if (posterView != null) {
            posterView.setData(content);
            show();
        } else {
            switch (posterType) {
                case TYPE_GOODS:
                    GoodsPosterView goodsPosterView = new GoodsPosterView(context);
                    infoLayout.addView(goodsPosterView);
                    posterView = goodsPosterView;
                    break;
                case TYPE_ARTICLE:
                    // Article posters move the poster area 22 dp down and the close icon 22 dp to
                    // the right. The flag limits this to once per dialog.
                    if (!marginsAdjusted) {
                        ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).topMargin = SizeUtils.dp2px(22.0F);
                        View closeIv = getWindow().findViewById(R.id.close_iv);
                        ((RelativeLayout.LayoutParams) closeIv.getLayoutParams()).rightMargin = -SizeUtils.dp2px(22.0F);
                        marginsAdjusted = true;
                    }
                    ArticlePosterView articlePosterView = new ArticlePosterView(context);
                    infoLayout.addView(articlePosterView);
                    posterView = articlePosterView;
                    break;
                case TYPE_MICRO_SHOP:
                    MicroShopPosterView microShopPosterView = new MicroShopPosterView(context);
                    infoLayout.addView(microShopPosterView);
                    posterView = microShopPosterView;
                    break;
                default:
                    break;
            }
            posterView.setData(content);
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Save and every share button capture infoLayout at its current size, so the poster view
        // it holds is what gets saved or sent.
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.save_tv:
                saveBitmap(infoLayout);
                break;
            default:
                int id = v.getId();
                Bitmap screenShot = ViewCaptureUtils.captureView(infoLayout, infoLayout.getWidth(), infoLayout.getHeight());
                // A failed capture shows a toast and returns before any share handler runs.
                if (screenShot == null) {
                    ToastHelper.show(context, "");
                    return;
                }
                // Only the bitmap is set on this new ShareContent. The handler picked by the
                // clicked id sends that image, and shareListener reports the result.
                ShareContent shareContent = new ShareContent();
                shareContent.setBitmap(screenShot);

                if (id == R.id.wechat_tv) {
                    new WeChatShareHandler().share(context, shareContent, shareListener);
                } else if (id == R.id.circle_tv) {
                    new WeChatCircleShareHandler().share(context, shareContent, shareListener);
                } else if (id == R.id.qq_tv) {
                    new QQShareHandler().share(context, shareContent, shareListener);
                } else if (id == R.id.weibo_tv) {
                    new WeiboShareHandler().share(context, shareContent, shareListener);
                }
                break;
        }
    }

    /**
     * Captures the view and writes it as goodsshare_ plus the current time in milliseconds plus
     * .jpg into the directory FileDirUtils gives for these options. It returns the path, or an
     * empty string when capture or saving fails; onClick does not use the result.
     */
    private String saveBitmap(View view) {
        Bitmap screenShot = ViewCaptureUtils.captureView(view, view.getWidth(), view.getHeight());
        if (screenShot == null) {
            ToastHelper.show(context, "");
            return "";
        }
        FileDirOptions options = new FileDirOptions();
        options.setType(10);
        File dir = FileDirUtils.getDir(context, options);
        String filePath = dir.getAbsolutePath() + "/goodsshare_" + System.currentTimeMillis() + ".jpg";
        if (ImageUtils.save(screenShot, filePath, Bitmap.CompressFormat.JPEG)) {
            ToastHelper.show(context, "");
            // The media scanner broadcast makes the saved file visible to gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.getFileByPath(filePath))));
        } else {
            ToastHelper.show(context, "");
            return "";
        }
        return filePath;
    }
}
