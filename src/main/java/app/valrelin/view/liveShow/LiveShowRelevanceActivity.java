/*
 * Shows per-item statistics for one live show in a list whose first row is a summary header.
 * `initView` reads the live id from the intent, attaches a `LiveShowRelevanceAdapter` and starts
 * `loadRelevanceItems`. That method wraps the callback-based API request in an RxJava Observable:
 * the raw response string is parsed into a `LiveItemStatisticBean`, and the result is delivered on
 * the main thread, where it fills the adapter with the item list and the formatted total order
 * amount. The activity also acts as the adapter's header listener and opens a notice dialog when
 * the header's notice text is tapped.
 */
package app.valrelin.view.liveShow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveItemStatisticBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.achievement.CommonDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.javabean.ToastBean;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class LiveShowRelevanceActivity extends BaseActivity implements LiveShowRelevanceAdapter.OnHeadClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.relevance_recycler)
    RecyclerView mRelevanceRecycler;
    /**
     * Created once in `initView` and filled once by the load, so its rows always come from the
     * latest successful response.
     */
    private LiveShowRelevanceAdapter adapter;
    /**
     * Kept as a String because the statistics request takes it that way; a missing intent extra
     * becomes "0".
     */
    private String liveId;
    /**
     * Created on the first header tap and kept for reuse, so later taps show the same dialog
     * instead of building a new one.
     */
    private CommonDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_liveshow_relevance, 0);

    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void initView() {
        super.initView();

        // Binding must run before `tvTitle` and `mRelevanceRecycler` are touched below, otherwise
        // those fields are still null.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.title_relevance));
        liveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
        adapter = new LiveShowRelevanceAdapter(this);
        mRelevanceRecycler.setAdapter(adapter);
        mRelevanceRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The list's own size does not depend on its content, so RecyclerView can skip
        // re-measuring it when rows change.
        mRelevanceRecycler.setHasFixedSize(true);
        // Started only after the adapter is attached, because the success path writes straight
        // into `adapter`.
        loadRelevanceItems();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in `initView`.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ibt_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
        }
    }

    /**
     * Turns the callback-style request into an Observable so that parsing and error handling form
     * one chain. The request starts on an IO scheduler thread because of `subscribeOn`, and
     * `observeOn` moves the final result back to the main thread before the adapter is touched.
     */
    private void loadRelevanceItems() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                HttpCallback listener = new HttpCallback(LiveShowRelevanceActivity.this, false,false) {
                    @Override
                    public void onResult(HttpResponse response) throws Exception {
                        // Hands the raw data string down the chain and then completes it, so each
                        // subscription emits at most one value.
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // A failed request never reaches the subscriber, so the loading indicator
                        // is cleared and the server message is shown here instead.
                        dismissLoading();
                        ToastBean toastBean = new ToastBean();
                        toastBean.setType(2);
                        toastBean.setMessage(response.getMessage());
                        showToast(response.getMessage());
                    }
                };
                // The request uses the current guider's id together with this screen's live id.
                ApiClient.getInstance().getLiveItemStatistic(AppSettings.currentGuider.getGuiderId(), liveId, listener);
            }
        }).map(new Func1<String, LiveItemStatisticBean>() {
            @Override
            public LiveItemStatisticBean call(String s) {
                JsonParser<LiveItemStatisticBean> jsonParser = new JsonParser<>();
                // A parse error thrown here travels to the error action below instead of the
                // success action.
                LiveItemStatisticBean statisticBean = jsonParser.fromJson(s, LiveItemStatisticBean.class);
                return statisticBean;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LiveItemStatisticBean>() {
            @Override
            public void call(LiveItemStatisticBean statisticBean) {
                dismissLoading();
                // `R.string.money` is a format resource; the total order amount is passed as its
                // argument, and the formatted text becomes the header's amount.
                adapter.addItems(statisticBean.getItemList(), getString(R.string.money, statisticBean.getTotalOrderAmount()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only clears the loading indicator; no message is shown for errors raised inside
                // the chain.
                dismissLoading();
            }
        });
    }

    @Override
    public void onHeadClick() { //查看注意事项
        // Lazy creation: the dialog is configured only once, and the OK listener simply dismisses
        // it.
        if (noticeDialog == null) {
            noticeDialog = new CommonDialog(this, 1);
            noticeDialog.setOkText("");
            noticeDialog.setTitle(getString(R.string.relevance_notif));
            noticeDialog.setListener(new CommonDialog.OnOkClickListener() {
                @Override
                public void onOkClick(View view) {
                    noticeDialog.dismiss();
                }
            });
        }
        noticeDialog.show();
    }
}
