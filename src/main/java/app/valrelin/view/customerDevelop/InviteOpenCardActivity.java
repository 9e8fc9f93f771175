/*
 * Shows the records of invitations to open a card, with a button that shares an invitation link.
 * initData builds the status bar, toolbar, record list and click listener in that order. The list
 * ends by calling autoRefresh, which starts the first load. A pull on the refresh layout calls
 * loadRecords(true), and the adapter's load-more calls loadRecords(false). The presenter answers
 * through showInviteResult or showLoadError, and both turn refresh back on. The latest result is
 * kept in inviteBean, which gives shareInvite its URL, so sharing does nothing until a result has
 * arrived.
 */
package app.valrelin.view.customerDevelop;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.UserSession;
import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;
import app.valrelin.model.share.url.ShareUrlBuilder;
import app.valrelin.presenter.GuiderDisplayUtil;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;

import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.ShareContent;
import rx.functions.Action1;

/**
 * 功能描述：邀请开卡记录页面
 */
public class InviteOpenCardActivity extends BaseToolbarActivity2 implements InviteOpenCardContract.InviteOpenCardView {
    @Bind(R.id.toolbar_iv_left)
    ImageView mToolbarIvLeft;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar_right_layout)
    LinearLayout mToolbarRightLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.invite_open_card_btn)
    TextView inviteOpenCardBtn;
    @Bind(R.id.success_invite_tv)
    TextView successInviteTv;
    @Bind(R.id.invite_record_ry)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Replaced on every non-null result, even one with no rows; null until the first result.
     */
    private InviteOpenCardBean inviteBean;
    /**
     * Inflated once in initRecordList and reused; it is attached in showInviteResult and
     * showLoadError.
     */
    private View emptyView;//空页面
    private InviteOpenCardAdapter recordAdapter;

    @NonNull
    public BasePresenter providePresenter() {
        // Returns a new InviteOpenCardPresenter bound to this view.
        return createPresenter();
    }

    public void initStatusBar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }


    @Override
    public void initData() {
        // initRecordList ends by starting a refresh, so the adapter and listeners exist before any
        // result comes back.
        initStatusBar();
        initToolbar();
        initRecordList();
        initClickListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_open_card_record;
    }

    private void initToolbar() {
        setupToolbar(mToolbar, "邀请开卡记录");
        mToolbarRightTv.setVisibility(View.GONE);
    }

    private void initRecordList() {
        recordAdapter = new InviteOpenCardAdapter(R.layout.item_invite_open_card_record);
        recordAdapter.openLoadAnimation();
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("当前暂无开卡记录～");
        ((ImageView) emptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_article);
        recordAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Paging uses the adapter's load-more footer, not the refresh layout's.
        mRefreshLayout.setEnableLoadmore(false);//禁用加载
        // Content cannot be touched while a refresh runs.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull, and the autoRefresh at the end of this method, reload with reloadData
                // true.
                loadRecords(true);
            }
        });
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置Adapter
        mRecyclerView.setAdapter(recordAdapter);
        //设置加载更多
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is turned off while a page loads so that both cannot run at once;
                // showInviteResult and showLoadError turn it back on.
                mRefreshLayout.setEnableRefresh(false);//失能刷新
                loadRecords(false);//加载更多
            }
        }, mRecyclerView);
        //加载数据
        mRefreshLayout.autoRefresh();
    }

    private void initClickListener() {
        //点击“邀请开卡”后分享，一秒内只响应一次
        RxView.clicks(inviteOpenCardBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareInvite();
            }
        });
    }

    /**
     * 邀请开卡的分享
     */
    public void shareInvite() {
        // Nothing can be shared before the first result sets inviteBean.
        if (null == inviteBean)
            return;
        // The business logo is the share image; if it is empty, a toast is shown and nothing is
        // shared.
        if (StringUtils2.isEmpty(UserSession.guider.getBusinessLogo())) {
            showToast("品牌商Logo为空");
        } else {
            String title = GuiderDisplayUtil.getGuiderDisplayName() + "邀请您加入" + UserSession.getVipLabel();
            String content = "现在开卡即可享受" + UserSession.getVipLabel() + "权益";
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(title);
            shareContent.setContent(content);
            shareContent.setImageUrl(UserSession.guider.getBusinessLogo());
            // The link comes from the result's shareUrl passed through ShareUrlBuilder; the
            // platforms come from ShareConfig.getPlatforms(3).
            shareContent.setTargetUrl(ShareUrlBuilder.build(inviteBean.getShareUrl(), false));
            ShareHelper.share(this, shareContent, ShareConfig.getPlatforms(3), null, null);
        }
    }

    /**
     * reloadData is true for a refresh and false for a further page; the cast relies on the
     * presenter being the one createPresenter builds.
     */
    public void loadRecords(boolean reloadData) {
        ((InviteOpenCardPresenter) getPresenter()).loadInviteOpenCard(reloadData);
    }

    @NonNull
    public InviteOpenCardPresenter createPresenter() {
        return new InviteOpenCardPresenter(this);
    }

    @Override
    public void showInviteResult(boolean restAdapter, InviteOpenCardBean inviteBean) {
        // Runs before the null check, so refresh is re-enabled and its spinner stops even for a
        // null result.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        //显示数据
        if (null == inviteBean)
            return;
        this.inviteBean = inviteBean;//分享用的数据
        // A total of 0 turns the empty view on, but if rows do arrive, the final isUseEmpty(false)
        // turns it off again.
        if (NumberUtil.toInt(inviteBean.getTotal()) == 0) {
            recordAdapter.setEmptyView(emptyView);
            recordAdapter.isUseEmpty(true);
        }
        // An empty list returns early. The tips text stays as it was; a reload clears the rows and
        // the load-more footer is ended.
        if (ListUtils.isEmpty(inviteBean.getRecordList()) || null == recordAdapter) {
            if (restAdapter)
                recordAdapter.setNewData(inviteBean.getRecordList());
            recordAdapter.loadMoreEnd();
            recordAdapter.setEmptyView(emptyView);
            recordAdapter.isUseEmpty(true);
            return;
        }
        // The tips line is visible only while tips text is present.
        if (!StringUtils2.isEmpty(inviteBean.getTotalTips())) {
            successInviteTv.setVisibility(View.VISIBLE);
            successInviteTv.setText(inviteBean.getTotalTips());
        } else {
            successInviteTv.setVisibility(View.GONE);
        }
        // A reload replaces the rows; a further page is appended to them.
        if (restAdapter)
            recordAdapter.setNewData(inviteBean.getRecordList());
        else
            recordAdapter.addData(inviteBean.getRecordList());
        // The total from the server and the presenter's page size are handed to updateLoadMore
        // together with the reset flag.
        updateLoadMore(restAdapter, recordAdapter, NumberUtil.toInt(inviteBean.getTotal()), ((InviteOpenCardPresenter) getPresenter()).getPageSize());
        recordAdapter.isUseEmpty(false);
    }

    @Override
    public void showLoadError() {
        // Like a success, this re-enables refresh and stops its spinner; the tips line is hidden
        // on any failure.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        successInviteTv.setVisibility(View.GONE);
        // loadMoreFail is called only when a page load was in progress, so a failed
        // pull-to-refresh leaves the footer unchanged.
        if (recordAdapter.isLoading())
            recordAdapter.loadMoreFail();
        recordAdapter.setEmptyView(emptyView);
        recordAdapter.isUseEmpty(true);
    }
}
