// Stand-in for the maker's framework: com.u1city.androidframe.Component.imageLoader.ImageLoaderHelper.
// Written from its caller (GoodsAdapter): loads a URL into an ImageView through ImageLoader; a
// placeholder of -1 means none.
package com.u1city.androidframe.Component.imageLoader;

import android.widget.ImageView;

public class ImageLoaderHelper {

    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, placeholderRes, imageView);
    }
}
