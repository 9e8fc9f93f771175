// Stand-in for the maker's framework: the image loader's callback (ImageLoader.displayImageWithCallback),
// told when a load has finished or failed.
package com.u1city.androidframe.Component.imageLoader.listener;

import android.widget.ImageView;

public interface ImageLoadingEvent {

    void onLoadingComplete(ImageView imageView, String imageUri);

    void onLoadingFailed(ImageView imageView, String imageUri);
}
