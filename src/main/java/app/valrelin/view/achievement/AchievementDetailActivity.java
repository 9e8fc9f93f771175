/*
 * Shows one achievement record: amount, type label, customer, store and the list of goods, with
 * two rows that lead to the order or customer screens. initViews creates the presenter and the
 * goods list. initData asks the presenter for the record using the id and type extras. showDetail
 * fills the views and stores the bean. Both click handlers read that stored bean, so they do
 * nothing until showDetail has run.
 */
package app.valrelin.view.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.presenter.achievement.AchievementDetailContract;
import app.valrelin.presenter.achievement.AchievementDetailPresenter;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.BaseActivity2;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AchievementDetailActivity extends BaseActivity2 implements AchievementDetailContract.View {

    /**
     * Intent extra keys read in initData; callers put the id and the type as strings.
     */
    public static final String EXTRA_ACHIEVEMENT_ID = "AchievementId";
    public static final String EXTRA_ACHIEVEMENT_TYPE = "AchievementType";
    @Bind(R.id.achievement_tv)
    TextView mAchievementTv;
    @Bind(R.id.status_tv)
    TextView mStatusTv;
    @Bind(R.id.customer_name_tv)
    TextView mCustomerNameTv;
    @Bind(R.id.to_order_detail_label_tv)
    TextView mToOrderdetailLabelTv;
    @Bind(R.id.to_order_detail_rl)
    RelativeLayout mToOrderDetailRl;
    @Bind(R.id.goods_rv)
    RecyclerView mGoodsRv;
    @Bind(R.id.shop_name_tv)
    TextView mShopNameTv;
    @Bind(R.id.to_customer_detail_rl)
    RelativeLayout mToCustomerDetailRl;

    private AchievementDetailContract.Presenter presenter;
    private GoodsAdapter goodsAdapter;
    private AchievementDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_achievement_detail, 0);
    }

    @Override
    public void initViews() {
        // The presenter must exist before initData calls requestDetail on it.
        presenter = new AchievementDetailPresenter(this);
        super.initViews();
        // 业绩详情
        setTitleText("业绩详情");
        mGoodsRv.setLayoutManager(new LinearLayoutManager(this));
        mGoodsRv.setHasFixedSize(true);
        goodsAdapter = new GoodsAdapter(R.layout.item_achievement_detail_goods);
        mGoodsRv.setAdapter(goodsAdapter);

        DividerItemDecoration mDivider;
        mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.bg_divider_white_10));
        mGoodsRv.addItemDecoration(mDivider);

        bindClickListeners();
    }


    private void bindClickListeners() {
        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap opens only one screen.
        RxView.clicks(mToOrderDetailRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (detailBean != null && !StringUtils2.isEmpty(detailBean.getArchievementType())) {
                    // Type "1" is a refund record and opens the refund order by moneyId. Any other
                    // non-empty type passes the whole bean to the offline detail screen.
                    if (detailBean.getArchievementType().equals("1")) {
                        PageNavigator.startRefundOrderDetailById(AchievementDetailActivity.this, detailBean.getMoneyId());
                    } else {
                        PageNavigator.startOfflineAchievementDetail(AchievementDetailActivity.this, detailBean);
                    }
                }
            }
        });

        RxView.clicks(mToCustomerDetailRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (detailBean != null && StringUtils2.isNotEmpty(detailBean.getCustomerId())) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("nickName",detailBean.getCustomerName());
                    // customerId must be a decimal integer string, since Integer.valueOf parses it
                    // here.
                    mIntent.putExtra("customerId", Integer.valueOf(detailBean.getCustomerId()));
                    mIntent.setClass(AchievementDetailActivity.this, CustomerInfoNewActivity.class);
                    startActivity(mIntent, false);
                }
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String achievementId = intent.getStringExtra(EXTRA_ACHIEVEMENT_ID);
        String achievementType = intent.getStringExtra(EXTRA_ACHIEVEMENT_TYPE);
        // The guider id is turned into a String by concatenation. getStringExtra gives null for
        // either extra the caller did not put.
        presenter.requestDetail("" + AppSettings.UserSession.getGuiderId(), achievementId, achievementType);
    }

    @Override
    public BaseActivity getLifecycleProvider() {
        return this;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showDetail(AchievementDetailBean bean) {
        // Stored first so the click handlers see the record. Fields with an empty value keep
        // whatever text the layout gave them.
        detailBean = bean;
        if (StringUtils2.isNotEmpty(bean.getStoreName())) {
            mShopNameTv.setText(bean.getStoreName());
        }

        goodsAdapter.setNewData(bean.getItemList());

        if (StringUtils2.isNotEmpty(bean.getArchievementAmount())) {
            mAchievementTv.setText("业绩：¥" + bean.getArchievementAmount());
        }

        // An empty customerId is shown as a walk-in guest, whatever the name field holds.
        mCustomerNameTv.setText(StringUtils2.isNotEmpty(bean.getCustomerId()) ? "顾客：" + bean.getCustomerName() : "顾客：游客");
        if (StringUtils2.isNotEmpty(bean.getArchievementType())) {
            // Only type "1" gets a label, and any other type clears it. An empty type leaves the
            // previous text in place.
            mStatusTv.setText(bean.getArchievementType().equals("1") ? "退款单" : "");
        }
    }
}
