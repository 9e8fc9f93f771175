/*
 * Hosts the tabbed customized page: a title bar, a TabLayout tied to a ViewPager, and one
 * CustomizedFragment per tab, each created by CustomizedPagerAdapter. initPresenter first fetches
 * the home layout type, then uses its home template id to fetch the tab list, and passes the
 * result to showTabs. A null result, an error, or an exception while the tabs are applied all end
 * in showEmpty. Both showTabs and showEmpty write to pagerAdapter, so initViews must have created
 * it before any result arrives.
 */
package app.valrelin.view.customized;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customized.CustomerLayoutTypeBean;
import app.valrelin.model.javabean.customized.TemplateTabListBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.base.BaseFragment;
import com.u1city.androidframe.common.toast.ToastUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 自定义页面
 */

public class CustomizedPageFragment extends BaseFragment {
    @Bind(R.id.view_pager)
    ViewPager viewPager;//每个tab对应的页面
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;//tab控件
    @Bind(R.id.ibt_back)
    ImageButton backButton;//头部左边按钮，由于是主页，先隐藏掉
    @Bind(R.id.tv_title)
    TextView titleTv;//页面头部title

    private CustomizedPagerAdapter pagerAdapter;
    /**
     * Kept so onDestroyView can end the two-step request chain.
     */
    private Subscription tabsSubscription;


    public static CustomizedPageFragment newInstance(String templateId) {
        Bundle bundle = new Bundle();
        bundle.putString("templateId", templateId);
        CustomizedPageFragment fragment = new CustomizedPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customize_page, container, false);
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    /**
     * 显示各个tab，只有一个tab时隐藏tab栏，超过4个时tab栏可滚动
     */
    private void showTabs(TemplateTabListBean bean) {
        try {
            // Keeps every tab page alive; 3 tabs give a limit of 2. With 0 tabs, ViewPager raises
            // the -1 to its minimum of 1. A null tab list throws here, before the pager is
            // touched, and the catch below shows the empty state.
            viewPager.setOffscreenPageLimit(bean.getTemplateTabList().size() - 1);

            pagerAdapter.setTabs(bean.getTemplateTabList());
            // A single tab hides the tab bar; 2 to 4 tabs share its width, and 5 or more make it
            // scroll.
            if (bean.getTemplateTabList().size() == 1)
                tabLayout.setVisibility(View.GONE);
            else {
                tabLayout.setVisibility(View.VISIBLE);
                if (bean.getTemplateTabList().size() > 4)
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                else
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        } catch (Exception e) {
            showEmpty();
        }

    }

    private void showEmpty() {
        ToastUtils.show(getContext(), "暂无相关内容~");
        // An empty list clears the pager, so no tab pages remain after a failed load.
        pagerAdapter.setTabs(new ArrayList<TemplateTabListBean.TabListBean>());
    }

    @Override
    protected void initViews() {
        pagerAdapter = new CustomizedPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // The tab titles come from the pager adapter's getPageTitle, so the bar follows each
        // setTabs call.
        tabLayout.setupWithViewPager(viewPager);
        initTitle();
    }

    private void initTitle() {
        backButton.setVisibility(View.GONE);
        titleTv.setText("众创指购合伙");
    }


    @Override
    protected void initPresenter() {
        final CustomizedRepository repository = new CustomizedRepository();
        tabsSubscription = repository.fetchLayoutType(getContext()).flatMap(new Func1<CustomerLayoutTypeBean, Observable<TemplateTabListBean>>() {
            @Override
            public Observable<TemplateTabListBean> call(CustomerLayoutTypeBean bean) {
                // Without a layout-type result, the tab list is requested for template id "0"
                // instead.
                if (bean != null)
                    return repository.fetchTemplateTabs(getContext(), bean.getHomeTemplateId());
                else
                    return repository.fetchTemplateTabs(getContext(), "0");
            }
        }).subscribe(new Action1<TemplateTabListBean>() {
            @Override
            public void call(TemplateTabListBean bean) {
                // A null tab bean and a failed request both lead to showEmpty, which shows a toast
                // and clears the tabs.
                if (bean != null)
                    showTabs(bean);
                else
                    showEmpty();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showEmpty();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the request chain before the views that showTabs writes to are unbound, and clears
        // the field so a repeat call does nothing.
        if (tabsSubscription != null) {
            tabsSubscription.unsubscribe();
            tabsSubscription = null;
        }
        ButterKnife.unbind(this);
    }

}
