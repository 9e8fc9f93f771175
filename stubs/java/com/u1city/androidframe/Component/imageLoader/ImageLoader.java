// Stand-in for the maker's framework: com.u1city.androidframe.Component.imageLoader.ImageLoader, the
// app's image loader, on Glide 3. Written from its callers: a URL is loaded into an ImageView, with a
// drawable shown while it loads and when it fails; avatars are cropped to a circle.
package com.u1city.androidframe.Component.imageLoader;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * placeholderRes is shown while loading and when the load fails; 0 or less means none.
     */
    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
        if (placeholderRes > 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(imageView);
    }

    /**
     * Loads the picture cropped to a circle, with placeholderRes while loading and on failure.
     */
    public void displayAvatar(String url, int placeholderRes, final ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).asBitmap().placeholder(placeholderRes).error(placeholderRes)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(
                                imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }

    /** An avatar (as displayAvatar); the border colour is not drawn here. */
    public void loadImage(String url, int placeholderRes, int borderColorRes, ImageView imageView) {
        displayAvatar(url, placeholderRes, imageView);
    }
}
