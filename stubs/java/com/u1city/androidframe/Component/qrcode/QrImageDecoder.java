// Stand-in for the maker's framework: com.u1city.androidframe.Component.qrcode.QrImageDecoder, on
// zxing core. Written from its caller (ScannerCameraActivity): the image the user picked (the data of
// the pick result) is read and decoded; a found code goes to the callback with its kind
// (TYPE_QR_CODE or TYPE_BAR_CODE), otherwise the given tip is shown as a toast.
package com.u1city.androidframe.Component.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrImageDecoder {

    public static final int TYPE_QR_CODE = 1;
    public static final int TYPE_BAR_CODE = 2;
    private static final int MAX_SIDE = 1024;

    public interface Callback {
        void onDecodeResult(int decodeType, String result);
    }

    private final Activity activity;
    private final String failureTip;
    private Callback callback;

    private QrImageDecoder(Activity activity, String failureTip) {
        this.activity = activity;
        this.failureTip = failureTip;
    }

    public static QrImageDecoder create(Activity activity, String failureTip) {
        return new QrImageDecoder(activity, failureTip);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void decode(Intent data) {
        Result result = null;
        if (data != null && data.getData() != null) {
            Bitmap bitmap = readBitmap(data);
            if (bitmap != null) {
                result = decode(bitmap);
            }
        }
        if (result == null) {
            Toast.makeText(activity, failureTip, Toast.LENGTH_SHORT).show();
        } else if (callback != null) {
            int type = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? TYPE_QR_CODE : TYPE_BAR_CODE;
            callback.onDecodeResult(type, result.getText());
        }
    }

    private Bitmap readBitmap(Intent data) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    hints);
        } catch (Exception e) {
            return null;
        }
    }
}
