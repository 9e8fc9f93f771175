/*
 * Supplies a ViewPager with one pre-built ImageView per model item, and loads each item's picture
 * only when the pager asks for that page. The view list is rebuilt from the item list at
 * construction and on every setItems call. getCount reads the view list, so the two lists must
 * stay the same length. Each page view carries its position as a tag. The shared click listener
 * reads that tag to find the item and, in click mode 1, opens the picture saver on the whole item
 * list at that index.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.core.App;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureSaver.PictureSaver;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private static final String TAG = "BannerAdapter";
    private Context context;
    private ArrayList<ImageView> imageViews;
    /**
     * Source of the picture URLs. It may be null; then no views are built and the pager shows zero
     * pages.
     */
    private List<BaseModel> items;
    /**
     * Page height in pixels. instantiateItem also compares it with the 150dp default to choose the
     * placeholder drawable.
     */
    private int imageHeight;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private PictureSaver imageSaver;
    private ClickGuard clickThrottle = new ClickGuard();

    /**
     * Only the value 1 makes a tap do anything. The default 0, which the shorter constructors
     * keep, leaves taps without effect.
     */
    private int clickMode = 0;

    public BannerAdapter(Context context, ArrayList<BaseModel> items) {
        // Defaults the height to 150dp converted to pixels for this context's density, which later
        // selects the list-banner placeholder.
        this(context, items, DensityUtils.dpToPx(context, 150.0F));
    }

    public BannerAdapter(Context context, ArrayList<BaseModel> items, int imageHeight) {
        initAdapter(context, items, imageHeight);
    }

    public BannerAdapter(Context context, ArrayList<BaseModel> items, int imageHeight, ImageView.ScaleType scaleType,
            int clickMode) {
        this.clickMode = clickMode;
        this.scaleType = scaleType;
        initAdapter(context, items, imageHeight);
    }

    public BannerAdapter(Context context, int imageHeight) {
        // Starts with no items, so getCount returns 0 until setItems supplies a list.
        this(context, null, imageHeight);
    }

    /**
     * Every constructor ends up here. The five-argument constructor assigns scaleType before this
     * call because rebuildViews applies scaleType to each new view.
     */
    private void initAdapter(Context context, ArrayList<BaseModel> items, int imageHeight) {
        this.items = items;
        this.context = context;
        this.imageHeight = imageHeight;
        this.imageViews = new ArrayList<ImageView>();
        imageSaver = new PictureSaver();
        rebuildViews();
    }

    private void rebuildViews() {
        imageViews.clear();

        // One LayoutParams object is shared by every page view: a fixed pixel height and full
        // width.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(scaleType);
                imageView.setLayoutParams(layoutParams);
                imageViews.add(imageView);
            }
        }
    }

    public List<BaseModel> getItems() {
        return items;
    }

    /**
     * Rebuilding the views before notifyDataSetChanged means getCount already reflects the new
     * list when the pager is notified.
     */
    public void setItems(List<BaseModel> items) {
        this.items = items;
        rebuildViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are cached and reused across calls, so a view is added only if the container does
        // not already hold it; adding a view to the parent it already has would throw.
        if (container.indexOfChild(imageViews.get(position)) == -1) {
            container.addView(imageViews.get(position));
        }

        ImageView imageView = imageViews.get(position);
        BaseModel item = items.get(position);
        String coverImageUrl = item.getPicUrl();
        // Asks the resize helper for a variant of the picture URL, passing 600 as the size
        // argument.
        String url = ImageUrlUtils.getResizedUrl(App.getInstance(), coverImageUrl, 600);
        // An exact match with the 150dp default picks the list-banner placeholder; any other
        // height, for example 200dp, gets the head-banner placeholder.
        if (imageHeight == DensityUtils.dpToPx(context, 150.0F)) {
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_banner, imageView);
        } else {
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_head_banner, imageView);
        }
        // The position tag lets the single shared listener work out which item was tapped.
        imageView.setTag(R.id.tag_position, position);
        imageView.setOnClickListener(imageClickListener);
        return imageViews.get(position);
    }

    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads back the position tag set in instantiateItem.
            int position = (Integer) v.getTag(R.id.tag_position);
            BaseModel item = items.get(position);
            if (item != null) {
                if (clickMode == 1) {
                    // 连续点击时只执行第一次
                    if (clickThrottle.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(context, "goodsDetailPictureEvent");
                    // Passes the whole item list with the tapped index, then shows the saver
                    // anchored to the tapped view.
                    imageSaver.setPictures(context, items, position);
                    imageSaver.show(v);
                }
            }
        }
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view the pager passed in, which after setItems may no longer be the
        // cached view at that position.
        container.removeView((View) object);
    }

}
