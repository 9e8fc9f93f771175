/*
 * Shows one paged guide sales ranking and serves as the AchievementRankView for
 * AchievementRankPresenter. createView binds the layout, sets up listeners, header views and the
 * adapter, and then requests page 1. The first page after creation, a refresh or reload() rebuilds
 * the header (a top-ranked card or an empty-state view) and replaces the list, and later pages
 * append to it. Each result bean is posted on EventBus so the activity can update its guide card,
 * and scrolling posts CodeMessage texts that show or hide the activity's filter button.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.event.CodeMessage;
import app.valrelin.model.javabean.achievement.AchievementRankBean;
import app.valrelin.presenter.achievement.AchievementRankPresenter;
import app.valrelin.presenter.achievement.AchievementRankView;
import app.valrelin.view.common.LoadMoreView;
import app.valrelin.view.customer.widget.MemberLinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreRankFragment extends BaseFragment implements AchievementRankView {

    @Bind(R.id.rank_recycler_view)
    RecyclerView rankRecyclerView;
    @Bind(R.id.rank_refresh_layout)
    RefreshLayout rankRefreshLayout;

    public static final String STORE_TYPE_KEY = "storeType";
    public static final String SORT_TYPE_KEY = "sortType";

    /**
     * Set by the subclass from its arguments before createView, and changed by reload. Above 1,
     * store names are shown.
     */
    protected int storeType;
    protected int sortType;

    /**
     * One-based page to request next. A load-more raises it, and showError lowers it again on
     * failure.
     */
    private int pageIndex = 1;

    private AchievementRankPresenter presenter;

    private StoreRankAdapter rankAdapter;

    private View emptyHeaderView;

    private View no1HeaderView;
    private ImageView no1ImageView;
    private TextView no1NameView;
    private TextView no1StoreView;
    private TextView no1MoneyView;

    /**
     * Total row count from the last showRank, compared against the rows loaded so far to decide
     * whether to load more.
     */
    private int totalCount;

    /**
     * Last result from showRank, which PerformanceRankingActivity reads directly for its guide
     * card. It stays null until the first result.
     */
    protected AchievementRankBean rankBean;

    /**
     * True while the next result should rebuild the header and replace the list. Refresh and
     * reload set it, and showRank clears it.
     */
    private boolean isFirstPage = true;

    /**
     * The adapter is built on this same list, so adding rows and calling notifyDataSetChanged is
     * how rows reach the screen.
     */
    private List<AchievementRankBean.GuiderRankBean> guiderRankList = new ArrayList<>();

    /**
     * 构造方法
     */
    public StoreRankFragment() {
    }

    /**
     * 加载view，绑定数据
     */
    public View createView(LayoutInflater inflater, ViewGroup container, int storeType, int sortType) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_all_store, true, false);
        // Created before loadData, which it serves, and given this fragment as the view whose
        // showRank and showError it can call.
        presenter = new AchievementRankPresenter(getActivity(), this);
        this.storeType = storeType;
        this.sortType = sortType;
        // Fields have to be bound before initViews uses them.
        ButterKnife.bind(this, view);
        initViews();
        loadData();
        return view;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        rankRecyclerView.setLayoutManager(new MemberLinearLayoutManager(getActivity(), 1, false)); // vertical

        initListeners();

        // Headers are inflated before the adapter is set up, because its load-more callback reads
        // no1HeaderView.
        initHeaderViews();

        initAdapter();

    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        rankAdapter = new StoreRankAdapter(guiderRankList, storeType);
        rankRecyclerView.setAdapter(rankAdapter);

        rankAdapter.setLoadMoreView(new LoadMoreView());
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The top-ranked header counts as one loaded row while it is attached. Example:
                // header shown, 19 list rows and totalCount 20 give 20, so loading ends; with
                // totalCount 45, page 2 is requested instead.
                int loadedCount = guiderRankList.size() + (no1HeaderView.getParent() != null ? 1 : 0);
                if (loadedCount < totalCount) {
                    pageIndex++;
                    loadData();
                } else {
                    rankAdapter.loadMoreEnd();
                }
            }
        }, rankRecyclerView);
    }

    /**
     * 初始化头部view
     */
    private void initHeaderViews() {
        // Both headers are inflated once here, and showRank swaps them in and out of the adapter's
        // header.
        emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_no_rank, null);

        no1HeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.head_rank_no1, null);
        no1ImageView = (ImageView) no1HeaderView.findViewById(R.id.no1_header_view);
        no1NameView = (TextView) no1HeaderView.findViewById(R.id.no1_guider_name_view);
        no1StoreView = (TextView) no1HeaderView.findViewById(R.id.no1_store_name_view);
        no1MoneyView = (TextView) no1HeaderView.findViewById(R.id.rank_no1_money);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        rankRefreshLayout.setmRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts again from page 1 and lets the next result rebuild the
                // list.
                pageIndex = 1;
                isFirstPage = true;
                loadData();
            }
        });

        rankRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums every dy since the fragment's list was created, so it tracks the net offset
                // from the starting position.
                scrollDistance += dy;
                // A message is posted on every scroll event: 50 pixels or more from the start
                // hides the filter button, and less shows it. Example: scrolling down 30 and then
                // 25 gives 55 and posts OUT, and scrolling back up 10 gives 45 and posts IN.
                if (Math.abs(scrollDistance) >= 50) {
                    EventBus.getDefault().post(new CodeMessage(PerformanceRankingActivity.SCROLL_OUT));
                } else {
                    EventBus.getDefault().post(new CodeMessage(PerformanceRankingActivity.SCROLL_IN));
                }
            }
        });
    }

    private int scrollDistance = 0;

    /**
     * 重新加载门店数据
     */
    public void reload(int storeType, int sortType) {
        // Resets paging so that the next result replaces the list and header under the new store
        // and sort types.
        isFirstPage = true;
        this.storeType = storeType;
        this.sortType = sortType;
        pageIndex = 1;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The arguments are the page, sort type and store type, in that order.
        presenter.loadRank(pageIndex, sortType, storeType);
        stopLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 呈现数据
     */
    @Override
    public void showRank(AchievementRankBean bean, int count) {
        // The refresh and load-more indicators are stopped before the result is applied, whatever
        // it holds.
        rankRefreshLayout.finishRefresh(true);
        rankAdapter.loadMoreComplete();
        // Set before the post below, because the activity's handler reads rankBean from the
        // fragment rather than from the event.
        this.rankBean = bean;
        this.totalCount = count;
        if (bean != null) {
            // A page without rows marks the end, so no further load-more is requested.
            if (bean.getGuiderRangeList().size() == 0) {
                rankAdapter.loadMoreEnd();
            }
            EventBus.getDefault().post(bean);
            rankAdapter.setRankFilter(bean.getCurrentRange());
            // A current rank of 0, or an empty list, gives the empty header, and every row goes
            // into the list. Otherwise the first row of the first page moves into the top-ranked
            // header.
            if (NumberUtil.parse(bean.getCurrentRange()) == 0 || bean.getGuiderRangeList().size() == 0) {
                if (isFirstPage) {
                    guiderRankList.clear();
                    isFirstPage = false;
                    // Any earlier header is removed first, so exactly one header is shown.
                    if (rankAdapter.getHeaderLayoutCount() != 0) {
                        rankAdapter.getHeaderLayout().removeAllViews();
                    }
                    rankAdapter.addHeaderView(emptyHeaderView);
                }
                guiderRankList.addAll(bean.getGuiderRangeList());
                rankAdapter.notifyDataSetChanged();
            } else {
                if (isFirstPage) {
                    guiderRankList.clear();
                    isFirstPage = false;
                    if (rankAdapter.getHeaderLayoutCount() != 0) {
                        rankAdapter.getHeaderLayout().removeAllViews();
                    }
                    rankAdapter.addHeaderView(no1HeaderView);
                    bindNo1Header(bean.getGuiderRangeList().get(0));
                    // Example: a first page of 20 rows puts row 1 into the header and rows 2 to 20
                    // into the list.
                    guiderRankList.addAll(bean.getGuiderRangeList().subList(1, bean.getGuiderRangeList().size()));
                } else {
                    // Later pages append all their rows, since only the first page's top row goes
                    // into the header.
                    guiderRankList.addAll(bean.getGuiderRangeList());
                }
            }
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 绑定头部数据
     */
    private void bindNo1Header(AchievementRankBean.GuiderRankBean rankBean) {
        ImageLoader.getInstance().displayImage(rankBean.getGuiderLogo(), R.drawable.img_default_guider, no1ImageView);
        no1NameView.setText(rankBean.getGuiderName());
        // Store names are shown only for store types above 1, the same rule the activity uses for
        // its guide card.
        if (storeType > 1) {
            no1StoreView.setVisibility(View.VISIBLE);
            no1StoreView.setText(rankBean.getStoreName());
        } else {
            no1StoreView.setVisibility(View.GONE);
        }
        // The money gets a yuan sign, so 980 shows as ¥980.
        no1MoneyView.setText(String.format("¥%s", rankBean.getGuiderSaleMoney()));
    }

    @Override
    public void showError() {
        // The refresh spinner stops, and a failed load-more is reported and its page index undone.
        rankRefreshLayout.finishRefresh(true);
        // Only a load-more failure undoes its increment. Example: page 3 failing sets pageIndex
        // back to 2, so the next load-more asks for page 3 again.
        if (!isFirstPage) {
            pageIndex--;
            rankAdapter.loadMoreFail();
        }
    }

}
