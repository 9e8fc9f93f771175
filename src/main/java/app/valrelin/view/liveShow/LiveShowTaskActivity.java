/*
 * Hosts the live-show task screen: two tabs switch one content container between a task fragment
 * and a history fragment. The title bar's right button opens the expired-history screen. The
 * activity is registered on the default EventBus from `onCreate` to `onDestroy`. A posted
 * `LiveTaskBean` triggers a task-detail request whose response is turned into share content and
 * opened in the share dialog. After the first resume, each later resume calls `initData` to
 * refresh.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;

import com.u1city.androidframe.common.parse.BeanParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseFrameActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.image.ShareImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveShowTaskActivity extends BaseFrameActivity implements View.OnClickListener {

    private TextView taskTab;
    private TextView historyTab;
    private View taskIndicator;
    private View historyIndicator;
    private FragmentManager fragmentManager;
    private LiveShowHistoryFragment historyFragment;
    private LiveShowTaskFragment taskFragment;
    private FrameLayout contentLayout;
    /**
     * Lets `onResume` skip the first resume, which directly follows creation, and refresh only on
     * later returns.
     */
    private boolean firstResume = true;
    private boolean hasLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_liveshow_listview, R.layout.title_default);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Negating true sets the flag to false, so from the second resume on the else branch runs.
        if (firstResume) {
            firstResume = !firstResume;
        }
        else {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops events from being delivered to an activity
        // that is being destroyed, because EventBus keeps a reference to every registered
        // subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        taskTab = (TextView) findViewById(R.id.tv_live_show_task);
        taskIndicator = findViewById(R.id.v_live_show_task);
        historyTab = (TextView) findViewById(R.id.tv_live_show_history);
        historyIndicator = findViewById(R.id.v_live_show_history);
        fragmentManager = getSupportFragmentManager();
        taskTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        // Both fragments are created once here and reused by every tab switch, so each keeps its
        // instance across switches.
        historyFragment = new LiveShowHistoryFragment();
        taskFragment = new LiveShowTaskFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the task fragment is added at first, which matches the task tab being the initially
        // selected one.
        transaction.add(R.id.live_show_content, taskFragment);
        transaction.commit();
        contentLayout = (FrameLayout) findViewById(R.id.live_show_content);
    }

    private void initTopBar() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("");
        TextView rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        rightButton.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    /**
     * Called on the main thread for every `LiveTaskBean` posted to the default bus while this
     * activity is registered; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(final LiveTaskBean task) {
        if (task != null) {
            //直播接口
            ApiClient.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), task.getLiveId(), new HttpCallback(this, false, false) {
                @Override
                public void onResult(HttpResponse response) throws Exception {
                    BeanParser<LiveTaskBean> beanParser = new BeanParser<LiveTaskBean>();
                    // When the response has no data, no share dialog is opened.
                    if (!StringUtils2.isEmpty(response.getData())) {
                        LiveTaskBean bean;
                        // The full task fetched by id supplies the share title, summary, picture
                        // and target URL, rather than the posted event object.
                        bean = beanParser.fromJson(response.getData(), LiveTaskBean.class);

                        final ShareContent content = new ShareContent();
                        content.setTitle(bean.getShareTitle());
                        content.setSummary(bean.getShareSummary());
                        content.setImageUrl(bean.getLivePicUrl());
                        content.setTargetUrl(bean.getShareUrl());

                        ShareImage shareImage = new ShareImage(LiveShowTaskActivity.this);
                        // A drawable resource is loaded and attached to the share call as its
                        // share image.
                        shareImage.setDrawable(LiveShowTaskActivity.this.getResources().getDrawable(R.drawable.ic_accept));

                        ShareHelper.share(LiveShowTaskActivity.this, content, ShareConfig.getPlatforms(4), shareImage, null);
                    }
                }

                @Override
                public void onError(int statusCode) {

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click updates both tabs' text colours and indicator visibility before swapping
        // the fragment, so the highlighted tab always matches the visible content.
        switch (v.getId()) {
            case R.id.tv_live_show_task:
                taskTab.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                historyTab.setTextColor(getResources().getColor(R.color.dark_text_color));
                taskIndicator.setVisibility(View.VISIBLE);
                historyIndicator.setVisibility(View.INVISIBLE);
                switchTab(true);
                break;
            case R.id.tv_live_show_history:
                taskTab.setTextColor(getResources().getColor(R.color.dark_text_color));
                historyTab.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                taskIndicator.setVisibility(View.INVISIBLE);
                historyIndicator.setVisibility(View.VISIBLE);
                switchTab(false);
                break;
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.tv_rightBtn:
                Intent intent = new Intent(this, LiveShowExpiredHistoryActivity.class);
                startActivity(intent, false);
                break;
        }
    }

    /**
     * Replace removes the current fragment from the container and puts the chosen one in, so at
     * most one of the two is shown at a time.
     */
    private void switchTab(boolean isToTask) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isToTask) {
            transaction.replace(R.id.live_show_content, taskFragment);
        }
        else {
            transaction.replace(R.id.live_show_content, historyFragment);
        }
        transaction.commit();
    }

    public void setTaskTabTitle(String title) {
        // The given title is followed by a closing parenthesis.
        taskTab.setText("" + title + ")");
    }
}
