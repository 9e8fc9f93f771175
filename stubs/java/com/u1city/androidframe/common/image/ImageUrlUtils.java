// Stand-in for the maker's framework: com.u1city.androidframe.common.image.ImageUrlUtils, which
// turns an image url into the url of a copy of a given width.
package com.u1city.androidframe.common.image;

import android.content.Context;

public class ImageUrlUtils {

    /**
     * The http(s) url with the width asked for as a query parameter (an image server that does not
     * scale serves the original); any other url, or none, is returned as is.
     */
    public static String getThumbnailUrl(Context context, String url, int width) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }

    // The callers also ask for it under these names.

    public static String getThumbUrl(Context context, String url, int width) {
        return getThumbnailUrl(context, url, width);
    }

    public static String getSizedUrl(Context context, String url, int width) {
        return getThumbnailUrl(context, url, width);
    }

    public static String getResizedUrl(Context context, String url, int width) {
        return getThumbnailUrl(context, url, width);
    }
}
