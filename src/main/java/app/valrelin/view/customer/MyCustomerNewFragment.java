/*
 * Shows the guider's customer screen: a title bar, a search field, a customer-type selector and
 * tabs over a pager of MyCustomerChildFragment pages. onCreateView inflates and binds the layout,
 * runs init and then asks CustomerListPresenter for the current guider's service customer types.
 * The presenter answers through showServiceCustomerTypes, which keeps the type list or disables
 * the selector. Picking a type in the dialog updates the label and pushes the index into every
 * live page through CustomerPagerAdapter, which also tracks pages so the share button can read the
 * visible one.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.contract.customer.list.CustomerServiceTypeView;
import app.valrelin.presenter.customer.CustomerListPresenter;
import app.valrelin.view.customerDevelop.NewDownShareActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.fragment.BaseFragment;

import java.util.ArrayList;

public class MyCustomerNewFragment extends BaseFragment implements CustomerServiceTypeView {

    @Bind(R.id.left_tv)
    TextView leftTv;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.et_search)
    ClearEditText etSearch;
    @Bind(R.id.customer_type_tv)
    TextView customerTypeTv;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.title_layout)
    View titleLayout;
    /**
     * Created in initView; the click handler and the type dialog callback reach the pages only
     * through this adapter.
     */
    private CustomerPagerAdapter pagerAdapter;
    private CustomerListPresenter presenter;
    /**
     * Null until the presenter returns a list. While it is null, a tap on the type selector
     * requests the list again instead of opening the dialog.
     */
    private ArrayList<ServiceCustomerTypeListBean.ServiceCustomerTypeBean> customerTypes;
    /**
     * Starts at 0 and is passed to every page that getItem creates, so pages built after a type
     * change start with the current type.
     */
    private int customerTypeIndex;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_customer_new, container, false);
        ButterKnife.bind(this, view);
        // init must run before the next line, which needs the presenter; initPresenter is the only
        // place here that assigns it.
        init();
        // Reads AppSettings.currentGuider, so a guider must be set before this fragment's view is
        // created.
        presenter.loadCustomerTypes(AppSettings.currentGuider.getGuiderId());
        return view;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的顾客");
        ibtBack.setVisibility(View.GONE);
        leftTv.setText("营销");
        leftTv.setVisibility(View.VISIBLE);
        // Horizontal padding is three times the vertical padding; for example, if pad comes out as
        // 6px, the result is 18px left and right and 6px top and bottom.
        int pad = DensityUtils.dip2px(getActivity(), 2.0F);
        leftTv.setPadding(pad * 3, pad, pad * 3, pad);
        leftTv.setBackgroundResource(R.drawable.bg_white_stroke_180radius);
        ivShare.setImageResource(R.drawable.invite_customer);
        pagerAdapter = new CustomerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes tab labels from the adapter's getPageTitle, so it has to come
        // after setAdapter.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    protected void initPresenter() {
        presenter = new CustomerListPresenter(getActivity(), this);
    }

    @Override
    public void showCustomerList(CustomerListResponse response, boolean isRefresh) {

    }

    @Override
    public void showServiceCustomerTypes(ServiceCustomerTypeListBean responseBean) {
        // A null response and a null list both remove the selector's icon and make it unclickable;
        // a non-null list leaves the selector as it is.
        if (responseBean == null) {
            disableCustomerTypeTv();
            return;
        }
        customerTypes = responseBean.getServiceCustomerTypeList();
        if (customerTypes == null) {
            disableCustomerTypeTv();
        }
    }

    private void disableCustomerTypeTv() {
        // Passing null for all four compound drawables removes any icon beside the text.
        customerTypeTv.setCompoundDrawables(null, null, null, null);
        customerTypeTv.setClickable(false);
    }

    @OnClick({R.id.left_tv, R.id.iv_share, R.id.customer_type_tv, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                CustomerMarketPop customerMarketPop = new CustomerMarketPop(getActivity());
                customerMarketPop.showAsDropDown(titleLayout);
                break;
            case R.id.iv_share:
                // type stays 0 when no page is tracked for the current position, for example
                // before the pager has created its first page.
                int type = 0;
                MyCustomerChildFragment currentFragment = pagerAdapter.getCurrentFragment();
                if (currentFragment != null) {
                    type = currentFragment.getHaveWx();
                }
                // The value reaches NewDownShareActivity under the extra key haveWX.
                startActivity(new Intent(getActivity(), NewDownShareActivity.class).putExtra("haveWX", type));
                break;
            case R.id.customer_type_tv:
                // Types not loaded yet: request them again instead of opening the dialog
                if (customerTypes == null) {
                    presenter.loadCustomerTypes(AppSettings.currentGuider.getGuiderId());
                    return;
                }
                new SwithCustomerTypeDialog(getActivity(), new SwithCustomerTypeDialog.OnTypeSelectedListener() {
                    @Override
                    public void onTypeSelected(int selectType) {
                        customerTypeIndex = selectType;
                        // Index 0 selects the first label; every other index, not only 1, selects
                        // the second.
                        if (selectType == 0) {
                            customerTypeTv.setText("服务中的顾客");
                        } else {
                            customerTypeTv.setText("已转移的顾客");
                        }
                        // Pages that already exist are updated here; pages created later get the
                        // same index through getItem.
                        pagerAdapter.setChildType(customerTypeIndex);
                    }
                }).showCustomerCounts(customerTypes);
                break;
            case R.id.et_search:
                startActivity(new Intent(getActivity(), SearchCustomerActivity.class));
                break;
        }
    }

    @Override
    public void showInvitationCustomers(MyInvitationCustomerListBean responseBean, boolean isRefresh) {

    }

    private class CustomerPagerAdapter extends FragmentPagerAdapter {
        // Live page fragments by position, so type changes can be pushed to them
        private SparseArray<MyCustomerChildFragment> fragments = new SparseArray<>();

        public CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for this position, so the type baked in here is the one current when the page is
            // first built.
            MyCustomerChildFragment fragment = MyCustomerChildFragment.newInstance(position, customerTypeIndex);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Record the page whether it was just built or reused from the fragment manager.
            Object item = super.instantiateItem(container, position);
            // The instanceof check keeps anything that is not a customer page out of fragments.
            if (item instanceof MyCustomerChildFragment) {
                fragments.put(position, (MyCustomerChildFragment) item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the entry stops setChildType and getCurrentFragment from reaching a page
            // the pager has already detached.
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions without a matching case get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "默认排序";
                    break;
                case 1:
                    title = "最近登录";
                    break;
                case 2:
                    title = "最近购买";
                    break;
            }
            return title;
        }

        public void setChildType(int customerTypeIndex) {
            // Every tracked page gets the same index; with no tracked pages the loop does nothing.
            for (int i = 0; i < fragments.size(); i++) {
                MyCustomerChildFragment fragment = fragments.valueAt(i);
                fragment.setCustomerType(customerTypeIndex);
            }
        }

        public MyCustomerChildFragment getCurrentFragment() {
            // Returns null when the current position has no tracked page, and the share handler
            // checks for that case.
            return fragments.get(viewPager.getCurrentItem());
        }
    }
}
