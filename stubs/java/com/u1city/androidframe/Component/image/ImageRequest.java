// Stand-in for the maker's framework: com.u1city.androidframe.Component.image.ImageRequest, as the
// posters use it: shows a text (a link) as a QR code of the set size in an ImageView (ZXing).
package com.u1city.androidframe.Component.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class ImageRequest {
    private int width = 200;
    private int height = 200;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void display(String text, ImageView imageView) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            imageView.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            imageView.setImageDrawable(null);
        }
    }
}
