/*
 * Shows the guide's current level, a list of held privileges, upgrade progress and a grid
 * comparing the next level. initData sets up the status bar, then creates every list with an empty
 * adapter, and only then asks the presenter to load. When the presenter delivers data, it calls
 * showHomeData, which pushes each list into its adapter. The adapters must therefore exist before
 * the request is made. The loaded bean is kept so that clickBiz can hand it to the upgrade intro
 * screen.
 */
package app.valrelin.view.homepage.mylevel;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.homepage.mylevel.upgradeintro.UpgradeIntroActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import java.util.List;

/**
 * Acts as the view half of MyLevelContract. The presenter reaches it only through showHomeData and
 * showError.
 */
public class MyLevelActivity extends BaseToolbarActivity2 implements MyLevelContract.MyLevelView {
    @LayoutRes
    private static final int LAYOUT_ACTIVITY = R.layout.activity_my_level;
    @LayoutRes
    private static final int LAYOUT_RIGHTS_ITEM = R.layout.item_my_level_my_right;
    @LayoutRes
    private static final int LAYOUT_RIGHTS_HEADER = R.layout.head_my_level_my_right;
    @LayoutRes
    private static final int LAYOUT_PROMOTION_ITEM = R.layout.my_level_promotion_view_layout;
    @LayoutRes
    private static final int LAYOUT_DIFF_ITEM = R.layout.item_shopkeeper_promotion_diff;

    /**
     * Column count for the comparison grid. Seven entries, for example, fill rows of 3, 3 and 1.
     */
    private static final int SPAN_COUNT = 3;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mTvLevelTip;
    @Bind(R.id.my_level_level_name_tv)
    TextView mTvLevelName;
    @Bind(R.id.my_level_my_right_rv)
    RecyclerView mRvMyRights;
    @Bind(R.id.my_level_upgrade_intro_ll)
    LinearLayout mLlPromotion;
    @Bind(R.id.my_level_promotion_condition_tip_tv)
    TextView mTvPromotionTip;
    @Bind(R.id.my_level_promotion_rv)
    RecyclerView mRvUpgrade;

    @Bind(R.id.shopkeeper_home_keeper_compare_tv)
    TextView mTvCompare;
    @Bind(R.id.my_level_shopkeeper_diff_rv)
    RecyclerView mRvShopkeeperDiff;

    private static final String EMPTY_TITLE = "";
    private static final String EMPTY_TIP = "";

    private PrivilegeAdapter rightsAdapter;
    private PromotionAdapter promotionAdapter;
    private PromotionDiffAdapter diffAdapter;

    /**
     * Holds the last non-null bean received. It stays null until the first successful load, so an
     * early tap on the intro link passes a null extra.
     */
    private GuiderPrivilegeHomeBean homeBean;

    /**
     * Delegates to buildPresenter. loadHomeData casts getPresenter() back to MyLevelPresenter,
     * which relies on this being the presenter that was created.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @NonNull
    public MyLevelPresenter buildPresenter() {
        return new MyLevelPresenter(this);
    }

    /**
     * The order matters here: the view setup creates the adapters that showHomeData writes into,
     * so it has to finish before loadHomeData starts the request.
     */
    @Override
    public void initData() {
        initStatusBar();
        initViews();
        loadHomeData();
    }

    private void initViews() {
        setupToolbar();
        setupRightsList();
        setupUpgradeList();
        setupDiffList();
    }

    public void initStatusBar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ACTIVITY;
    }

    /**
     * The title is cleared, and the right-hand text view, which also acts as a clickable link, is
     * made visible.
     */
    private void setupToolbar() {
        setupToolbar(mToolbar, EMPTY_TITLE);
        mTvLevelTip.setVisibility(View.VISIBLE);
        mTvLevelTip.setText(EMPTY_TIP);
    }

    private void setupRightsList() {
        mRvMyRights.setLayoutManager(new LinearLayoutManager(this));
        rightsAdapter = new PrivilegeAdapter(LAYOUT_RIGHTS_ITEM);
        // The header is added once, at setup. Later setNewData calls replace only the items, so
        // the header stays in place above them.
        rightsAdapter.addHeaderView(buildRightsHeader());
        mRvMyRights.setAdapter(rightsAdapter);
    }

    private View buildRightsHeader() {
        // The header is inflated with no parent, so attributes that need a parent's layout params
        // are not applied to its root.
        return LayoutInflater.from(this).inflate(LAYOUT_RIGHTS_HEADER, null);
    }

    private void setupUpgradeList() {
        mRvUpgrade.setLayoutManager(new LinearLayoutManager(this));
        promotionAdapter = new PromotionAdapter(LAYOUT_PROMOTION_ITEM);

        mRvUpgrade.setAdapter(promotionAdapter);
    }

    private void setupDiffList() {
        // A grid of SPAN_COUNT columns, fed by diffAdapter from the next-level privilege list.
        mRvShopkeeperDiff.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        diffAdapter = new PromotionDiffAdapter(LAYOUT_DIFF_ITEM);

        mRvShopkeeperDiff.setAdapter(diffAdapter);
    }

    private void loadHomeData() {
        ((MyLevelPresenter) getPresenter()).loadHome();
    }

    @OnClick({R.id.my_level_see_promotion_intro_tv, R.id.toolbar_right_tv})
    public void clickBiz(View v) {
        switch (v.getId()) {
            case R.id.my_level_see_promotion_intro_tv:
                final Intent intent = new Intent(this, UpgradeIntroActivity.class);
                // The bean can be an Intent extra because it and its nested types are
                // Serializable. It is null if no load has succeeded yet.
                intent.putExtra("upgrade_data", homeBean);
                startActivity(intent);
                break;
            case R.id.toolbar_right_tv:
                // Opens the ranking web page through PageNavigator. No data from this screen is
                // passed along.
                PageNavigator.openH5Rank(this);
            default:
                break;
        }
    }

    @Override
    public void showHomeData(GuiderPrivilegeHomeBean homeBean) {
        if (homeBean != null) {
            this.homeBean = homeBean;
            mTvLevelName.setText(homeBean.getLevelName());
            rightsAdapter.setNewData(homeBean.getPrivilegeList());
            if (hasUpgrades(homeBean)) {
                mTvPromotionTip.setText(homeBean.getUpgradeTips());
                bindUpgrades(homeBean);
                mTvCompare.setText(homeBean.getCompareTips());
                diffAdapter.setNewData(homeBean.getNextPrivilegeList());
            } else {
                mLlPromotion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for a non-null list with at least one entry. Both null and empty lists count as no
     * upgrades.
     */
    private boolean hasUpgrades(GuiderPrivilegeHomeBean homeBean) {
        return !ListUtils.isEmpty(homeBean.getUpgradeList());
    }

    private void bindUpgrades(GuiderPrivilegeHomeBean homeBean) {
        List<GuiderPrivilegeHomeBean.PromotionIntroBean> promotions = homeBean.getUpgradeList();
        promotionAdapter.setNewData(promotions);
    }

    /**
     * The failure message from the presenter is shown as a toast, and the views are left as they
     * were.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
