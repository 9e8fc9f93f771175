/*
 * Shows the first banner ad of a module as a screen-wide image and opens the ad's link when
 * tapped. The constructor sets up the click handler, which reads the bannerAd field that bindData
 * fills in. bindData sizes the image from the module height. It loads the picture from a
 * layout-change listener, or loads it at once when the height has not changed. The listener is
 * replaced on every bind, so only one stays attached to the image view.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.helper.LinkJumper;
import app.valrelin.helper.SizeCalculator;
import app.valrelin.model.javabean.customized.BannarAd;
import app.valrelin.model.javabean.customized.BannerAdBean;
import app.valrelin.model.javabean.customized.BaseDataBean;

import com.bumptech.glide.Glide;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.image.ImageUrlHelper;

public class AdBannerViewHolder extends RecyclerView.ViewHolder {

    ImageView                     adImageView;
    /**
     * Replaced on each bind whose list is non-empty; the click handler and the layout listener
     * both read it when they fire, so they always use the latest ad.
     */
    BannerAdBean bannerAd;
    /**
     * Kept so the next bind can remove it before adding a new one; otherwise each rebind of a
     * recycled view would add another listener, and each layout pass would start several loads.
     */
    private View.OnLayoutChangeListener layoutListener;

    public AdBannerViewHolder(final Context context, View view) {
        super(view);
        adImageView = (ImageView) view.findViewById(R.id.img);
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkJumper.jump(context, bannerAd);
            }
        });
    }

    public void bindData(final Context context, BaseDataBean<BannarAd> data, int position) {
        // Stores the adapter position on the image view under R.id.indexTag.
        adImageView.setTag(R.id.indexTag, position);
        // A null or empty list leaves the view, its size and bannerAd exactly as the previous bind
        // left them.
        if (data.getData().getModularDataList() != null && data.getData().getModularDataList().size() > 0) {
            bannerAd = data.getData().getModularDataList().get(0);
            ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
            // Read before it is overwritten, so the check below can tell whether the height really
            // changed.
            int height = layoutParams.height;
            layoutParams.width = DensityUtils.getScreenWidth(context);
            layoutParams.height = SizeCalculator.scaleHeight(context,750, data.getModularHeight());
            adImageView.setLayoutParams(layoutParams);
            adImageView.requestLayout();
            if (layoutListener != null) {
                adImageView.removeOnLayoutChangeListener(layoutListener);
            }
            layoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // An empty banner URL means no load, and the view keeps its current picture.
                    if (!bannerAd.getBannerUrl().isEmpty()) {
                        // Asks ImageUrlHelper for a variant of the banner URL resized with the
                        // value 800.
                        String url = ImageUrlHelper.getResizedUrl(context, bannerAd.getBannerUrl(), 800);
                        Glide.with(context).load(url).centerCrop().into(adImageView);
                    }
                }
            };
            adImageView.addOnLayoutChangeListener(layoutListener);
            // 高度未变化时不会触发布局回调，直接加载图片
            if (height == layoutParams.height && !bannerAd.getBannerUrl().isEmpty()) {
                String url = ImageUrlHelper.getResizedUrl(context, bannerAd.getBannerUrl(), 800);
                Glide.with(context).load(url).centerCrop().into(adImageView);
            }
        }

    }
}
