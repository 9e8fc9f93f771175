// Stand-in for the maker's framework: com.u1city.androidframe.common.image.ImageUrlHelper, the same
// helper as ImageUrlUtils under another name: the url of a copy of an image of a given width.
package com.u1city.androidframe.common.image;

import android.content.Context;

public class ImageUrlHelper {

    public static String getResizedUrl(Context context, String url, int width) {
        return ImageUrlUtils.getThumbnailUrl(context, url, width);
    }

    public static String getSizedUrl(Context context, String url, int width) {
        return ImageUrlUtils.getThumbnailUrl(context, url, width);
    }
}
