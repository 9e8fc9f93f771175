// Stand-in for the maker's framework: com.u1city.androidframe.customView.ScaleImageView, an image
// view that a dialog shows a picture in. Written from its one caller (ReimbursedDialog), which only
// loads a picture into it: a plain ImageView.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
