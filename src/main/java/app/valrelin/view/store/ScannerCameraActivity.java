/*
 * Runs a full-screen barcode and QR scanner on the camera, and also decodes a QR code from an
 * image picked from the gallery. initView sets up the title bar, then initScanner starts
 * continuous camera decoding, then alignViewfinder keeps the ScannerFinderView overlay aligned
 * with the crop area in the layout. Camera results go through barcodeCallback, which drops
 * duplicates and bursts. Each new code is either handed to ScanGoodsModel or returned to the
 * caller, depending on the "activityTag" extra. The gallery path runs pickPhoto, then the chooser,
 * then onActivityResult and imagePicker, and ends in onDecodeResult. The camera follows onResume
 * and onPause.
 */
package app.valrelin.view.store;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.store.ScanGoodsModel;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.u1city.androidframe.Component.qrcode.QrImageDecoder;
import com.u1city.androidframe.common.permission.PermissionCallback;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.module.common.Logger;

import java.util.List;

/**
 * 相机二维码扫描
 */
public class ScannerCameraActivity extends BaseActivity implements QrImageDecoder.Callback {
    private static final String TAG = ScannerCameraActivity.class.getSimpleName();
    @Bind(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    @Bind(R.id.zxing_viewfinder_view)
    ScannerFinderView viewfinderView;
    @Bind(R.id.activity_scanner_camera_container_rl)
    RelativeLayout scanContainerRl;
    @Bind(R.id.activity_scanner_camera_crop_rl)
    RelativeLayout scanCropViewRl;
    @Bind(R.id.ibt_back)
    ImageButton backIb;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.photo_iv)
    ImageView photoIv;
    @Bind(R.id.activity_scanner_camera_tips_tv)
    TextView codeToastTv;
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.activity_scanner_camera_default_title)
    View defaultTitle;
    @Bind(R.id.title_rl)
    View titleRl;
    /**
     * Plays the beep and vibration for each accepted camera result. It is created in initScanner,
     * so barcodeCallback must not fire before initView has run.
     */
    private com.google.zxing.client.android.BeepManager beepManager;
    private String activityTag;
    /**
     * Throttle built with 1000L. When isFastClick reports true, barcodeCallback drops the result,
     * which limits how often camera results are handled.
     */
    private ClickGuard scanThrottle = new ClickGuard(1000L);
    /**
     * Text of the last accepted camera result, used to skip the same code when the camera keeps
     * seeing it. onPause clears it, so the same code can be scanned again after the screen
     * returns.
     */
    private String lastResult;//上次扫描结果

    /**
     * Request code that ties the image chooser to its result in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 0xEA;
    private QrImageDecoder imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_scanner_camera, 0);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarVisible(false);
        ButterKnife.bind(this);

        // Both permission callbacks are empty, so the camera is started by onResume whatever the
        // answer is.
        requestCameraPermission();
        findViewById(R.id.zxing_status_view).setVisibility(View.INVISIBLE);
        // The presence of this extra decides two things: which title bar and hint are shown here,
        // and whether barcodeCallback returns the code to the caller or handles it locally.
        activityTag = getIntent().getStringExtra("activityTag");
        if (StringUtils2.isEmpty(activityTag)) {
            titleRl.setVisibility(View.VISIBLE);
            defaultTitle.setVisibility(View.GONE);
            codeToastTv.setText("将二维码/条码放入框内，即可自动扫描");
        } else {
            titleTv.setText("扫码");
            titleRl.setVisibility(View.GONE);
            defaultTitle.setVisibility(View.VISIBLE);

            codeToastTv.setText("请将二维码放入框中");

            // Posted to the title view's queue, so initStatusBar runs after the view is attached
            // and laid out.
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    initStatusBar();
                }
            });
        }

        initScanner();
    }

    // 初始化相机
    private void initScanner() {
        // Keeps decoding frame after frame, so barcodeResult can fire many times for one code; the
        // throttle and lastResult filter these repeats.
        barcodeView.decodeContinuous(barcodeCallback);
        beepManager = new com.google.zxing.client.android.BeepManager(this);

        // The string given here is the message QrImageDecoder is created with. Image results come
        // back to this activity through the QrImageDecoder.Callback interface.
        imagePicker = QrImageDecoder.create(this, "没有找到二维码或条形码");
        imagePicker.setCallback(this);

        alignViewfinder(scanContainerRl, scanCropViewRl);
    }

    /**
     * Registers a global layout listener that never removes itself, so the offset is recomputed on
     * every layout pass of the container. The crop view's y position in the window, minus 150, is
     * pushed to the finder view as its top distance.
     */
    private void alignViewfinder(final View containerView, final View cropView) {
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                containerView.getWindowVisibleDisplayFrame(r);
                int[] location = new int[2];
                cropView.getLocationInWindow(location);
                // Example: a crop view at window y 400 gives a top of 250, so ScannerFinderView
                // draws its frame starting at y 250.
                int top = location[1] - 150;

                viewfinderView.setTopDistance(top);
                Logger.log("rootInvisibleHeight", "rootInvisibleHeight location[1]=" + location[1] + ";top" + top);
            }
        });
    }

    /**
     * 获取相机权限
     */
    private void requestCameraPermission() {
        PermissionManager.getInstance().request(this, new PermissionCallback() {
            @Override
            public void onGranted(String permissionName) {

            }

            @Override
            public void onDenied(String deniedPermission) {
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 相机启动
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 相机暂停
        barcodeView.pause();
        // Resetting here is what lets a code scanned before the pause be accepted again after
        // resuming.
        lastResult = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings once the activity is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 相机扫描解码回调
     */
    private com.journeyapps.barcodescanner.BarcodeCallback barcodeCallback = new com.journeyapps.barcodescanner.BarcodeCallback() {
        // Accepts a result only if it is non-null, not throttled, and different from lastResult.
        // The accepted text is stored before any action, so repeats from later frames are skipped.
        @Override
        public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
            // 如果扫描结果与上次相同，直接跳过
            if (result.getText() == null || scanThrottle.isFastClick() || result.getText().equals(lastResult)) {
                return;
            }
            lastResult = result.getText();
            beepManager.playBeepSoundAndVibrate(); // 嘀嘀~
            // With no activityTag, the activity stays open and ScanGoodsModel handles the code.
            // With a tag, the code goes back to the caller as the "code" extra with RESULT_OK and
            // the screen closes.
            if (StringUtils2.isEmpty(activityTag)) {
                ScanGoodsModel scanGoodsModel = ScanGoodsModel.getInstance(ScannerCameraActivity.this);
                scanGoodsModel.handleScanResult(lastResult);

            } else {
                Intent intent = new Intent();
                intent.putExtra("code", lastResult);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
        }

        @Override
        public void possibleResultPoints(List<com.google.zxing.ResultPoint> resultPoints) {
        }
    };

    /**
     * Both back controls close the screen. Only one of them is visible, depending on the title bar
     * chosen in initView.
     */
    @OnClick({R.id.back_iv, R.id.photo_iv, R.id.ibt_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.ibt_back:
                closeActivity();
                break;
            case R.id.photo_iv:
                // 相册扫码
                pickPhoto();
                break;
        }
    }

    /**
     * 相册扫码
     */
    public void pickPhoto() {
        // Opens the chooser only when read-storage permission is granted. On denial nothing
        // happens.
        PermissionManager.getInstance().request(this, new PermissionCallback() {
            @Override
            public void onGranted(String permissionName) {
                openImageChooser();
            }

            @Override
            public void onDenied(String deniedPermission) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void openImageChooser() {
        final Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_PICK_IMAGE);

    }


    // 相册图片解码结果回调
    @Override
    public void onDecodeResult(int decodeType, String lastResult) {
        // Gallery results always go to ScanGoodsModel, even when an activityTag was given. The
        // parameter shadows the field, so the field lastResult is not updated by this path.
        Logger.log(TAG, "handleDecode ---------相册扫码-------->" + lastResult);
        ScanGoodsModel scanGoodsModel = ScanGoodsModel.getInstance(this);
        scanGoodsModel.handleScanResult(lastResult);
    }

    // 解析图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only REQUEST_PICK_IMAGE results are passed to
        // imagePicker for decoding.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE://相册扫码
                    imagePicker.decode(data);
                    break;
            }
        }
    }
}
