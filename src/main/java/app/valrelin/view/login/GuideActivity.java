/*
 * Onboarding pager with one page and one indicator dot per guide image, the count taken from
 * NumberUtil.resolveInt with AppConfig's guide bitmap count. Every page but the last is a bare
 * ImageView; the last page is an inflated layout holding its image and the go button. The user
 * leaves through the go button, the skip icon, or a fast leftward fling on the last page, and each
 * way opens LoginActivity and finishes. The page listener keeps the selected dot and currentPage
 * in step, and the touch listener reads currentPage to detect the last page.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    LayoutInflater inflater;
    /**
     * Sits on the last page; onPageScrolled makes it visible if it is GONE when the last page is
     * reached.
     */
    Button goButton;
    /**
     * Index of the page whose dot is highlighted, updated in onPageSelected and read by the fling
     * check.
     */
    private int currentPage;
    /**
     * 装ImageView数组
     */
    private List<View> pages = new ArrayList<>();

    /**
     * Shared by the go button and the skip icon.
     */
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent toLogin = new Intent(GuideActivity.this, LoginActivity.class);
            startActivity(toLogin);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_guide, 0);
    }

    @Override
    public void initView() {
        setTitleBarVisible(false);
        inflater = LayoutInflater.from(this);
        //获取ViewPager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.activity_guide_indicator_ll);
        int pageCount = NumberUtil.resolveInt(4, AppConfig.getGuideBitmapCount());
        View firstPage = inflater.inflate(R.layout.item_guide, null);
        ImageView firstImage = (ImageView) firstPage.findViewById(R.id.iv);
        goButton = (Button) firstPage.findViewById(R.id.btn_go);
        goButton.setOnClickListener(skipClickListener);
        findViewById(R.id.activity_guide_skip_iv).setOnClickListener(skipClickListener);
        //初始化图片资源
        for (int i = 1; i <= pageCount; i++) {
            final ImageView image;
            if (i != pageCount) {
                image = new ImageView(this);

            } else {
                image = firstImage;
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int resId = ResourceUtils.getDrawableId(this, "ic_guide_" + i);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i != pageCount) {
                pages.add(image);
            } else {
                pages.add(firstPage);
            }
            // The image is set on each layout change, so it loads only after the view has been
            // laid out.
            image.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    image.setImageResource(resId);
                }
            });
            //小圆点
            ImageView indicator = new ImageView(this);
            // The first dot starts selected; every later dot gets a 6dp left margin to space it
            // out.
            if (i == 1) {
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator_selected));
            } else {
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dp2px(this, 6), 0, 0, 0);
                indicator.setLayoutParams(lp);
            }
            indicatorLayout.addView(indicator);
        }

        //设置Adapter
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        //设置监听
        setListeners();
    }

    public void setListeners() {
        //设置Page变化事件
        viewPager.setOnPageChangeListener(pageListener);
        viewPager.setOnTouchListener(touchListener);
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logger.log(".........onPageSelected..........");
            // The null checks skip positions that have no dot.
            if (indicatorLayout.getChildAt(position) != null)
                indicatorLayout.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator_selected));
            if (indicatorLayout.getChildAt(currentPage) != null)
                indicatorLayout.getChildAt(currentPage).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator));
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires while the scroll position is the last page, so the go button appears as soon
            // as that page is reached.
            if (position == pages.size() - 1
                    && goButton.getVisibility() == View.GONE) {
                goButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // One tracker per gesture, obtained on the down event and released on up or cancel.
        private VelocityTracker velocityTracker = null;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int index = event.getActionIndex();
            int action = event.getActionMasked();
            event.getPointerId(index);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    if (null != velocityTracker && null != event) {
                        velocityTracker.addMovement(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    break;
                case MotionEvent.ACTION_UP:
                    int xVelocity = 0;
                    if (null != velocityTracker) {
                        velocityTracker.computeCurrentVelocity(1000);
                        xVelocity = (int) velocityTracker.getXVelocity();
                        // Recycled and set to null, so the next down event obtains a fresh
                        // tracker.
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // Only velocities below -600, meaning fast leftward flings, lead to login, and
                    // only on the last page: -900 there opens LoginActivity, while -400 does not.
                    if (xVelocity <= 600) {
                        //在最后一页向左快速滑动时进入登录页
                        if (xVelocity < -600) {
                            if (currentPage == pages.size() - 1) {
                                Intent toLogin = new Intent(GuideActivity.this, LoginActivity.class);
                                startActivity(toLogin);
                                finish();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;

            }
            // Returns false so the ViewPager still handles the swipe itself.
            return false;
        }
    };

    /**
     * Adapter over the fixed page list; it reuses the stored views instead of creating new ones.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), -1, -1);
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result marks positions as unchanged, so pages are never reordered or
            // rebuilt.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }
}
