/*
 * Lists the guider's monthly achievement history page by page in a pull-to-refresh list, and opens
 * a dialog with a row's level details when its detail icon is tapped. initData and the base list's
 * loadData both call loadHistory. loadHistory saves the refresh flag in a field before the
 * request, so historyCallback can pass it to onDataLoaded along with the parsed list and the
 * total. The dialog's text views are assigned in the dialog's own initView and are filled by
 * showLevelDialog each time it opens.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.HistoryArchiveBean;

import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.dialog.BaseDialog;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryPerformanceActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {
    //历史业绩
    private BaseDialog levelDialog;
    /**
     * Flag of the latest request, read by historyCallback when the response arrives; a newer
     * request overwrites it.
     */
    private boolean isRefresh;
    private TextView levelTv;
    private TextView levelTipsTv;
    private TextView levelTipsInfoTv;
    private ImageView closeIv;
    private HttpCallback historyCallback = new HttpCallback(this) {
        @Override
        public void onResult(HttpResponse res) throws Exception {
            // The list is parsed from "guiderHistoryArchiveList" before the success check. On
            // failure or an HTTP error, only the refresh indicator is stopped, so the list keeps
            // its current rows.
            JsonParser parser = new JsonParser();
            List<HistoryArchiveBean> historyArchiveList = new ArrayList<>();
            historyArchiveList = parser.parseList(res.getValue("guiderHistoryArchiveList"), HistoryArchiveBean.class);
            if (res.isSuccess()) {
                HistoryPerformanceActivity.this.onDataLoaded(historyArchiveList, res.getTotal(), isRefresh);
            } else {
                HistoryPerformanceActivity.this.pullToRefreshView.onRefreshComplete();
            }
        }

        @Override
        public void onError(int statusCode) {
            HistoryPerformanceActivity.this.pullToRefreshView.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_history_preformater, R.layout.title_default);
    }

    @Override
    public void initViews() {
        super.initViews();
        // 业绩等级详情弹窗
        initTitleBar();
        levelDialog = new BaseDialog(this, R.layout.dialog_history_preformance, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                // The close icon is the only view wired to this listener.
                switch (v.getId()) {
                    case R.id.dialog_close_iv:
                        levelDialog.dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                levelTv = (TextView) findViewById(R.id.dialog_level_tv);
                levelTipsTv = (TextView) findViewById(R.id.dialog_level_tips_tv);
                levelTipsInfoTv = (TextView) findViewById(R.id.dialog_level_tips_info_tv);
                closeIv = (ImageView) findViewById(R.id.dialog_close_iv);
                closeIv.setOnClickListener(this);

            }
        };

        levelDialog.initDialog();
        // Touches outside the dialog do not close it.
        levelDialog.setCanceledOnTouchOutside(false);
        initListView();
    }

    private void initTitleBar(){
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("历史业绩");
    }
    @Override
    public void initData() {
        super.initData();
        // The first page is requested as a refresh. The divider height set after it is in pixels.
        loadHistory(true);
        ((ListView) pullToRefreshView.getRefreshableView()).setDividerHeight(10);
    }

    private void showLevelDialog(HistoryArchiveBean archive) {

        levelTv.setText(archive.getLevelValue() + "");
        // The percent value string is read as a fraction: "0.05" gives 0.05 * 100 = 5.0, which is
        // formatted with two decimals as 5.00.
        levelTipsInfoTv.setText("(可获得" + moneyFormat.format(Double.valueOf(archive.getLevelExcitationPercentValue()) * 100) + "%提成)");
        levelTipsTv.setText("业绩达到:¥" + archive.getThisMothArchiveValue());
        levelDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibt_back:
                goBack();
                break;
        }
    }

    @Override
    public View getItemView(int position, View view, ViewGroup mListView) {
        // Reuses the recycled row when one is given. A new row is inflated with no parent, so the
        // layout params of the XML root are not applied.
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.item_history_preformater, null);
        }

        final HistoryArchiveBean archive = (HistoryArchiveBean) listAdapter.getDataList().get(position);

        if (archive != null) {
            TextView history_year_tv = (TextView) ViewFinder.find(view, R.id.history_year_tv);
            // Blank values still show the unit or label on its own; for example, a blank year
            // shows just 年.
            if(!StringUtils2.isBlank(archive.getArchiveYear()))
                history_year_tv.setText(archive.getArchiveYear() + "年");
            else
                history_year_tv.setText("年");
            TextView history_month_tv = (TextView) ViewFinder.find(view, R.id.history_month_tv);
            if(!StringUtils2.isBlank(archive.getArchiveMoth()))
                history_month_tv.setText(archive.getArchiveMoth() + "月");
            else
                history_month_tv.setText("月");

            TextView history_performance_rewards_tv = (TextView) ViewFinder.find(view, R.id.history_performance_rewards_tv);
            if(!StringUtils2.isBlank(archive.getThisMothExcitationValue()))
                history_performance_rewards_tv.setText("业绩奖励: " + archive.getThisMothExcitationValue());
            else
                history_performance_rewards_tv.setText("业绩奖励: ");

            TextView history_my_performance_tv = (TextView) ViewFinder.find(view, R.id.history_my_performance_tv);
            if(!StringUtils2.isBlank(archive.getThisMothArchiveValue()))
                history_my_performance_tv.setText("我的业绩: " + archive.getThisMothArchiveValue());
            else
                history_my_performance_tv.setText("我的业绩: ");

            ImageView history_detail_iv = (ImageView) ViewFinder.find(view, R.id.history_detail_iv);
            // The listener is set on every bind, so a recycled row opens the dialog for the
            // archive at its current position, captured as final above.
            history_detail_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevelDialog(archive);
                }
            });


        }
        return view;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        loadHistory(isRefresh);

    }

    private void loadHistory(boolean isRefresh) {
        this.isRefresh = isRefresh;
        // pageIndex and getPageSize come from the base list class and select which page is
        // fetched.
        ApiClient.getInstance().getHistoryArchiveList(AppSettings.UserSession.getGuiderId(), pageIndex, getPageSize(), (ApiResponseListener) historyCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session calls are paired: resume here and pause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Initialized with the instance, before any call to showLevelDialog can use it.
     */
    DecimalFormat moneyFormat = new java.text.DecimalFormat("0.00");


}
