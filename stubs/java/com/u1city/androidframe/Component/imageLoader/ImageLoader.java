// Stand-in for the maker's framework: com.u1city.androidframe.Component.imageLoader.ImageLoader, the
// app's image loader, on Glide 3. Written from its callers: a URL is loaded into an ImageView, with a
// drawable shown while it loads and when it fails; avatars are cropped to a circle.
package com.u1city.androidframe.Component.imageLoader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadingEvent;

import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;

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

    /** The callers also load a picture under this name. */
    public void display(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void display(String url, int placeholderRes, ImageView imageView) {
        displayImage(url, placeholderRes, imageView);
    }

    /**
     * Like displayImage; the event hears when the load has finished or failed (at once for no URL).
     */
    public void displayImageWithCallback(final String url, int placeholderRes, ImageView imageView,
                                         final ImageLoadingEvent event) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        event.onLoadingComplete(getView(), url);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        event.onLoadingFailed(getView(), url);
                    }
                });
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

    /** Same as displayAvatar: the picture in a circle. */
    public void displayRoundImage(String url, int placeholderRes, ImageView imageView) {
        displayAvatar(url, placeholderRes, imageView);
    }

    /** The corners are not rounded here; the picture is loaded as it is. */
    public void displayRound(String url, ImageView imageView, int radius) {
        displayImage(url, imageView);
    }

    public void displayRoundedImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        displayImage(url, imageView);
    }

    // ---- performance: other names of displayImage ----
    public void loadImage(String url, int placeholderRes, ImageView imageView) {
        displayImage(url, placeholderRes, imageView);
    }

    public void displayImageWithDefault(String url, int placeholderRes, ImageView imageView) {
        displayImage(url, placeholderRes, imageView);
    }

    /**
     * Loads the picture with rounded corners on the given side (radius in dp), with placeholderRes
     * while loading and on failure.
     */
    public void displayRoundedImage(String url, int radius, int placeholderRes,
                                    RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes)
                .bitmapTransform(new RoundedCornersTransformation(imageView.getContext(), radius, cornerType))
                .into(imageView);
    }
    /** An avatar (as displayAvatar); the border colour is not drawn here. */
    public void loadImage(String url, int placeholderRes, int borderColorRes, ImageView imageView) {
        displayAvatar(url, placeholderRes, imageView);
    }
}
