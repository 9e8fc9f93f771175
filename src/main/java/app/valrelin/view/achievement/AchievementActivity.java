/*
 * Shows an achievement screen with two tabs, online and offline, each a fragment in a pager, plus
 * a title button that opens a month picker. initViews builds both fragments, wires the adapter and
 * selects the tab given by the "currentTab" extra, which defaults to 0. The adapter's
 * instantiateItem keeps onlineFragment and offlineFragment pointing at the fragments the pager
 * actually shows. The picker's callback writes the chosen year and month into both fragments and
 * reloads them.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.view.BaseActivity2;

import butterknife.Bind;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.picker.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 业绩明细
 */
public class AchievementActivity extends BaseActivity2 {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Pager pages are in tab order: index 0 is online and index 1 is offline. This list must stay
     * in step with tabTitles, whose length sets the page count.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = new String[]{"线上业绩", "线下业绩"};
    private AchievementListFragment onlineFragment;
    private LineAchievementFragment offlineFragment;
    private MonthPicker datePicker;
    private int currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_achievement, 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleDividerVisible(false);

        int currentTab = getIntent().getIntExtra("currentTab", 0);

        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, March gives 2 + 1
        // = 3. This value seeds the picker when it is first built.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        fragments = new ArrayList<>();
        onlineFragment = new AchievementListFragment();
        offlineFragment = new LineAchievementFragment();
        fragments.add(onlineFragment);
        fragments.add(offlineFragment);

        setTitleText("业绩明细");
        getRightTextView().setText("选择月份");
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.background_color));

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(currentTab);
        // The extra must be 0 or 1, because getTabAt returns null for any other index.
        mTabLayout.getTabAt(currentTab).select();
    }


    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentPagerAdapter can hand back a fragment the FragmentManager already holds instead
         * of calling getItem, for example after the activity is recreated. The fields are
         * reassigned here so they point at the instance on screen. Position 0 is cast to the
         * online type and every other position to the offline type.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                onlineFragment = (AchievementListFragment) fragment;
            } else {
                offlineFragment = (LineAchievementFragment) fragment;
            }
            return fragment;
        }
    }

    private void showDatePicker() {
        // Built once and kept, so later taps reopen the same picker with its listener already set.
        if (datePicker == null) {
            datePicker = new MonthPicker(this, currentMonth);
            datePicker.setOnPickListener(new MonthPicker.OnPickListener() {
                @Override
                public void onPick(String date, String monthLabel) {
                    getRightTextView().setText(monthLabel);
                    // -1 marks a label of unexpected length, and then the fragments are left
                    // untouched. For example, "3月" has length 2 and yields 3, while "12月" has
                    // length 3 and yields 12.
                    int month = -1;
                    // the label is the month number followed by one character
                    if (monthLabel.length() == 2) {
                        month = NumberUtil.toInt(monthLabel.substring(0, 1));
                    } else if (monthLabel.length() == 3) {
                        month = NumberUtil.toInt(monthLabel.substring(0, 2));
                    }
                    if (month != -1) {
                        onlineFragment.month = month;
                        // Takes the first four characters of date as the year, so date must start
                        // with a four-digit year.
                        onlineFragment.year = date.substring(0, 4);
                        onlineFragment.reload();
                        offlineFragment.month = month;
                        offlineFragment.year = date.substring(0, 4);
                        offlineFragment.reload();
                        refreshPage();
                    }
                }
            });
        }
        datePicker.show();
    }
}
