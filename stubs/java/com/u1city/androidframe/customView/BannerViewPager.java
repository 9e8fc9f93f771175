// Stand-in for the maker's framework: com.u1city.androidframe.customView.BannerViewPager, the
// ViewPager of a picture banner.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
