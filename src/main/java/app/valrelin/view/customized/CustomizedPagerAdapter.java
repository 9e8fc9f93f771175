/*
 * Supplies one CustomizedFragment per tab, built from that tab's template id, and gives the tab
 * names used as titles.
 */
package app.valrelin.view.customized;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.valrelin.model.javabean.customized.TemplateTabListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个tab对应一个viewpager选项卡
 */

class CustomizedPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Created in the constructor and afterwards only cleared and refilled, so the list object
     * never changes.
     */
    private List<TemplateTabListBean.TabListBean> tabs;

    public CustomizedPagerAdapter(FragmentManager fm,
                                  Context context) {
        super(fm);
        tabs = new ArrayList<>();
        this.context = context;
    }


    public List<TemplateTabListBean.TabListBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TemplateTabListBean.TabListBean> tabs) {
        // Copies the given tabs into the held list rather than keeping the caller's list.
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        TemplateTabListBean.TabListBean tab = tabs.get(position);
        return CustomizedFragment.newInstance(tab.getTemplateId());
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager rebuild all tab fragments after
        // notifyDataSetChanged, so new tabs replace old ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }
}
