/*
 * Carries either a bitmap or a text; each constructor sets one field and leaves the other null.
 */
package app.valrelin.model.event;

import android.graphics.Bitmap;

public class BitmapOrTextHolder {
    Bitmap bitmap;
    String text;

    public BitmapOrTextHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapOrTextHolder(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }
}
