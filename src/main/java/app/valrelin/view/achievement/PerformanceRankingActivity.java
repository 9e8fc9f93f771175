/*
 * Shows this month's guide sales ranking as a ViewPager of ranking fragments, together with a card
 * for the current guide. The store type read from AppPreferences decides whether there is one page
 * ("本门店") or two (all stores and own store), and whether store names appear. Choosing a sales type
 * in PerformanceTypePopupWindow calls onTypeSelected, which reloads the fragments with that sort
 * type. The fragments report back over EventBus: each AchievementRankBean they post refreshes the
 * guide card from the current page, and CodeMessage scroll texts show or hide the filter button.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.CodeMessage;
import app.valrelin.model.javabean.achievement.AchievementRankBean;
import app.valrelin.util.AppPreferences;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.customView.PagerSlidingTabStrip;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业绩排行榜activity
 */

public class PerformanceRankingActivity extends BaseActivity implements PerformanceTypePopupWindow.OnTypeSelectedListener {
    @Bind(R.id.sliding_tab_strip)
    PagerSlidingTabStrip slidingTabStrip;
    @Bind(R.id.store_type_view_pager)
    ViewPager storeTypeViewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.screen_view)
    DrawableCenterTextView screenView;
    @Bind(R.id.guider_ranking_view)
    TextView guiderRankingView;
    @Bind(R.id.guider_header_view)
    ImageView guiderHeaderView;
    @Bind(R.id.guider_achievement_view)
    TextView guiderAchievementView;
    @Bind(R.id.guider_name_view)
    TextView guiderNameView;
    @Bind(R.id.guider_store_view)
    TextView guiderStoreView;
    /**
     * Message texts that StoreRankFragment posts in a CodeMessage while its list scrolls;
     * showPopow matches on them.
     */
    public static final String SCROLL_OUT = "OUT";
    public static final String SCROLL_IN = "IN";
    /**
     * Values 0 and 1 give a single own-store page with no store names, and larger values give both
     * pages.
     */
    private int storeType;          //门店类型
    /**
     * The index PerformanceTypePopupWindow reports for the checked radio button (0, 1 or 2),
     * passed to the fragments as their sort type.
     */
    private int selectedType = 0;

    StorePagerAdapter pagerAdapter;

    private StoreAchievementRankFragment localStoresFragment;     //指定门店排行榜
    private StoreRankListFragment allStoresFragment;              //全部门店排行榜

    private String[] pageTitles;

    private PerformanceTypePopupWindow typePopup;

    private PopupWindow screenPopup;

    /**
     * Indexed by pager position: 0 is the all-stores page and 1 is the own-store page. The order
     * must match StorePagerAdapter.getItem.
     */
    private List<StoreRankFragment> fragments = new ArrayList<>();
    private boolean filterApplied = false;
    /**
     * Passed to the pager adapter, which also restores fragments through it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_ranking2, R.layout.title_default2);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();

        // initViews reads storeType, so it has to run before the fragments are created with it.
        initViews();

        allStoresFragment = StoreRankListFragment.newInstance(storeType, 0);
        // The own-store fragment always uses store type 1, whatever storeType holds.
        localStoresFragment = StoreAchievementRankFragment.newInstance(1, 0);
        // Added in pager order, because instantiateItem replaces entries with set(), which needs
        // the index to exist already.
        fragments.add(allStoresFragment);
        fragments.add(localStoresFragment);
        // Registered once the fragments exist, because both subscribers read from the fragments
        // list.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText("本月业绩排名");
        storeType = AppPreferences.getGuideAchievementRanking();

        // With types 0 and 1 only one title exists, so getCount is 1 and position 0 holds
        // allStoresFragment, which then holds this user's own store ranking.
        if (storeType == 0 || storeType == 1) {
            slidingTabStrip.setVisibility(View.GONE);
            pageTitles = new String[]{"本门店"};
            guiderStoreView.setVisibility(View.GONE);
        } else {
            guiderStoreView.setVisibility(View.VISIBLE);
            slidingTabStrip.setVisibility(View.VISIBLE);
            pageTitles = new String[]{"全部门店", "本门店"};
        }

        // With two pages this keeps both fragments alive, so neither reloads its list when the
        // user switches tabs.
        storeTypeViewPager.setOffscreenPageLimit(1);
        pagerAdapter = new StorePagerAdapter(fragmentManager);
        storeTypeViewPager.setAdapter(pagerAdapter);
        slidingTabStrip.setViewPager(storeTypeViewPager);

        typePopup = new PerformanceTypePopupWindow(this);
        typePopup.setListener(this);

        storeTypeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the rankBean that the newly selected page last received. It is null before
                // that page's first load, and updateGuiderCard then only adjusts the store label.
                updateGuiderCard(fragments.get(position).rankBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Guide type 1 never sees the filter button, and showPopow keeps it hidden for that type.
        if (AppSettings.currentGuider.getGuiderType() == 1) {
            screenView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ibt_back)
    public void onViewClicked() {
        goBack();
    }

    @OnClick(R.id.screen_view)
    public void onScreenViewClick() {
        // Built on the first click and reused afterwards. Its width is 122 dp converted to pixels,
        // and its height is the minimum height of the popup background drawable.
        if (screenPopup == null) {
            screenPopup = new PopupWindow(this);
            screenPopup.setWidth(DensityUtils.dip2px(this, 122.0F));
            screenPopup.setHeight(getResources().getDrawable(R.drawable.ic_popup_window_di).getMinimumHeight());
            screenPopup.setContentView(typePopup);
            screenPopup.setBackgroundDrawable(null);
            screenPopup.setOutsideTouchable(true);
        }
        // Drops below the filter button, shifted 20 pixels to the right.
        screenPopup.showAsDropDown(screenView, 20, 0);
    }

    @Override
    public void onTypeSelected(int id, String title) {
        // Kept so that later reloads of either page use the same sort type.
        selectedType = id;
        filterApplied = true;
        screenView.setText(title);
        screenPopup.dismiss();
        // The all-stores page reloads with the screen's store type. The own-store page reloads
        // only when two pages exist, and always with store type 1. Example: with storeType 2 and
        // choice 1, page 0 reloads as (2, 1) and page 1 as (1, 1).
        allStoresFragment.reload(storeType, selectedType);
        if (storeType > 1) {
            localStoresFragment.reload(1, selectedType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the views are unbound, so no event handler can touch cleared fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private class StorePagerAdapter extends FragmentPagerAdapter {
        StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the array chosen in initViews, so a single-page screen never asks
            // for position 1.
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        // fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return position == 0 ? allStoresFragment : localStoresFragment;
        }

        // Keeps the fields and list pointing at the fragments the pager actually shows, including
        // ones restored by the fragment manager.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                allStoresFragment = (StoreRankListFragment) item;
            } else {
                localStoresFragment = (StoreAchievementRankFragment) item;
            }
            // onPageSelected and showFooterData read this list by position, so it is kept in step
            // with the fields.
            fragments.set(position, (StoreRankFragment) item);
            return item;
        }
    }

    /**
     * 接收rankbean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFooterData(AchievementRankBean bean) {
        // The posted bean is ignored in favour of the current page's rankBean. A post from the
        // off-screen fragment therefore still shows the visible page's data.
        updateGuiderCard(fragments.get(storeTypeViewPager.getCurrentItem()).rankBean);
    }

    /**
     * 滑动列表时显示或隐藏筛选按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPopow(CodeMessage codeMessage) {
        // Scroll messages are ignored for guide type 1, and the button stays hidden.
        if (AppSettings.currentGuider.getGuiderType() == 1) {
            screenView.setVisibility(View.GONE);
        } else {
            switch (codeMessage.getMessage()) {
                case SCROLL_IN:
                    screenView.setVisibility(View.VISIBLE);
                    break;
                case SCROLL_OUT:
                    screenView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 更新导购卡片信息
     */
    private void updateGuiderCard(AchievementRankBean bean) {
        // The store name shows only on page 0 and only when storeType is above 1, matching whether
        // rows in that list carry store names.
        if (storeTypeViewPager.getCurrentItem() == 0) {
            if (storeType > 1) {
                guiderStoreView.setVisibility(View.VISIBLE);
            } else {
                guiderStoreView.setVisibility(View.GONE);
            }
        } else {
            guiderStoreView.setVisibility(View.GONE);
        }
        // A null bean leaves the card's previous texts and image in place.
        if (bean != null) {
            guiderRankingView.setText(bean.getCurrentRange());
            ImageLoader.getInstance().displayImage(bean.getGuiderLogo(), R.drawable.img_default_guider, guiderHeaderView);
            // The money gets a yuan sign, so a value of 1200.5 shows as ¥1200.5.
            guiderAchievementView.setText(String.format("¥%s", bean.getCurrentSaleMoney()));
            guiderNameView.setText(bean.getGuiderName());
            guiderStoreView.setText(bean.getStoreName());
        }
    }
}
