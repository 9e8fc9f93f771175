/*
 * Shows one tab's page of template modules in a RecyclerView with pull-to-refresh and load-more.
 * Both gestures call loadData, which asks CustomizedPresenter for a page of this fragment's
 * templateId; the presenter answers through showData or stopLoading. Whether the spinner is still
 * showing when data arrives decides if the list is replaced or appended to. The templateId must
 * arrive through newInstance, since onCreate reads it from the arguments.
 */
package app.valrelin.view.customized;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.mvp.CustomizedPresenter;
import app.valrelin.view.customized.mvp.CustomizedView;
import app.valrelin.view.common.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.base.BaseFragment;
import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

import java.util.List;

/**
 * 自定义页面的每一页
 */

public class CustomizedFragment extends BaseFragment implements CustomizedView {
    public static final String TEMPLATE_ID_KEY = "templateId";
    @Bind(R.id.main_ex)
    RecyclerView recyclerView;
    @Bind(R.id.main_layout)
    MonCitySwipeRefreshLayout refreshLayout;
    private String templateId;
    private CustomizedAdapter adapter;
    private CustomizedPresenter presenter;


    public static CustomizedFragment newInstance(String templateId) {
        CustomizedFragment fragment = new CustomizedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TEMPLATE_ID_KEY, templateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance; without them this read fails.
        templateId = getArguments().getString(TEMPLATE_ID_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_fragment_page, null);
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void startRefreshing() {
        refreshLayout.setRefreshing(true);
        // The spinner is set first because showData checks isRefreshing to choose between
        // replacing and appending.
        loadData(true);
    }

    @Override
    protected void initPresenter() {
        presenter = new CustomizedPresenter(getContext(), this);

    }

    @Override
    protected void initViews() {
        adapter = new CustomizedAdapter(null, getContext());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false asks the presenter for the next page; the results are appended
                // because the spinner is not showing.
                loadData(false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setLoadMoreView(new LoadMoreView());

    }


    public void loadData(boolean isRefresh) {
        presenter.requestData(isRefresh, templateId);
    }

    @Override
    public void showData(List<BaseDataBean> data, int total) {
        // A refresh replaces all rows and hides the spinner; otherwise the new page is added after
        // the current rows.
        if (refreshLayout.isRefreshing()) {
            adapter.setNewData(data);
            refreshLayout.setRefreshing(false);
        } else
            adapter.addData(data);

        // More pages remain while the page index times the page size is below total. With index 2,
        // size 10 and total 25, 20 < 25 keeps load-more open; with total 20 loading ends.
        if (presenter.getPageIndex() * presenter.getPageSize() < total)
            adapter.loadMoreComplete();
        else {
            if (adapter.getData().size() < 5)
                adapter.loadMoreEnd(true);
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void stopLoading() {
        // Ends both the load-more footer and the refresh spinner in one step.
        adapter.loadMoreEnd();
        refreshLayout.setRefreshing(false);
    }
}
