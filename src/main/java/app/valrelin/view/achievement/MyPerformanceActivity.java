/*
 * Shows a guider's sales for the day and the month, loaded by loadPerformance from initData and
 * loaded again whenever an "ACTION_REFRESH_COMMISSION" broadcast arrives. The parsed response is
 * kept in performanceBean and maxLevel. Its excitation flag picks which of two layouts is visible
 * and which set of text views gets filled. Clicks open the ranking, incentive or detail screens,
 * or show a one-off tip dialog. On first display, if both the "isBindTaoBao" and
 * "isSelfOrderTrade" preferences read 0, a dialog offers Taobao binding through AccountBinder,
 * with this activity as the callback.
 */
package app.valrelin.view.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AccountBinder;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.util.AppPreferences;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.TaobaoBindDialog;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 我的业绩界面
 */
public class MyPerformanceActivity extends BaseActivity implements View.OnClickListener, AccountBinder.AuthCallback {
    private TextView todayPerformance;
    private TextView monthPerformance;
    private TextView rankingNo;
    private TextView rewardLevelTips;
    private TextView rewardMoney;
    private LinearLayout showAwardLayout;
    private LinearLayout defaultPerformanceLayout;
    private TextView todayPerformance2;
    private TextView monthPerformance2;
    private TextView rankingNo2;
    private BaseDialog tipsDialog;
    private PerformanceAndCommissionBean performanceBean;
    private TaobaoBindDialog taobaoBindDialog;
    /**
     * Shared by all amount fields. It always gives two decimals and puts a leading minus on
     * negatives, so -12.5 becomes "-12.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Sent as the "maxLevel" extra to PerformanceIncentiveActivity. It is set from the loaded
     * figures and stays 0 until they arrive.
     */
    private int maxLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_performance, R.layout.title_default2);
        // Registering here routes the refresh broadcast to onBroadcastReceived, which reloads the
        // figures.
        registerBroadcast(new IntentFilter("ACTION_REFRESH_COMMISSION"));
    }

    @Override
    public void initView() {
        super.initView();
        // The bind dialog appears only when both stored flags are 0. Any non-zero value in either
        // one skips it.
        int hasBindTaobao = PrefsUtils.getInt(this, "isBindTaoBao");
        int hasSelfOrder = PrefsUtils.getInt(this, "isSelfOrderTrade");
        if ((hasBindTaobao == 0) && (hasSelfOrder == 0)) {
            taobaoBindDialog = new TaobaoBindDialog(this);
            // bindClickListener is a field initialiser, so it already exists when initView runs
            // and the listener is never null here.
            taobaoBindDialog.setOnConfirmClickListener(bindClickListener);
            String str = "为了不影响佣金的到账\n需要绑定您的淘宝账号~";
            taobaoBindDialog.setMessage(str);
            taobaoBindDialog.show();
        }
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setVisibility(View.VISIBLE);
        tv_add.setOnClickListener(this);
        title.setText("我的业绩");
        tv_add.setText("业绩明细");
        showAwardLayout = (LinearLayout) findViewById(R.id.ll_show_performance_award);

        monthPerformance = (TextView) findViewById(R.id.tv_month_performance);
        todayPerformance = (TextView) findViewById(R.id.tv_today_performance);

        rewardMoney = (TextView) findViewById(R.id.performance_reward_money_tv);
        rewardLevelTips = (TextView) findViewById(R.id.performance_reward_level_tips_tv);
        rankingNo = ((TextView) findViewById(R.id.tv_ranking_no));

        defaultPerformanceLayout = (LinearLayout) findViewById(R.id.ll_default_performance);
        rankingNo2 = ((TextView) findViewById(R.id.tv_ranking_no2));
        rankingNo2.setOnClickListener(this);

        monthPerformance2 = (TextView) findViewById(R.id.tv_month_performance2);
        todayPerformance2 = (TextView) findViewById(R.id.tv_today_performance2);
        findViewById(R.id.performance_reward_tv).setOnClickListener(this);
        findViewById(R.id.tv_month_performance_head2).setOnClickListener(this);


        findViewById(R.id.tv_month_performance_head).setOnClickListener(this);
        findViewById(R.id.performance_rewards_rl).setOnClickListener(this);
        findViewById(R.id.iv_ranking).setOnClickListener(this);
        findViewById(R.id.iv_ranking2).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);


        // Built once per initView. Its only handled click is the close icon, which dismisses it;
        // tapping outside also cancels it (see setCanceledOnTouchOutside below).
        tipsDialog = new BaseDialog(this, R.layout.dialog_performance_tips, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_close_iv:
                        tipsDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initViews() {
                super.initViews();

                TextView dialogTv = (TextView) findViewById(R.id.dialog_message_tv);
                findViewById(R.id.dialog_close_iv).setOnClickListener(this);
            }

        };
        tipsDialog.setCanceledOnTouchOutside(true);
        tipsDialog.initDialog();
    }

    @Override
    public void initData() {
        super.initData();
        loadPerformance();
    }

    private void loadPerformance() {
        // AppSettings.currentGuider must already be set; a null guider throws here before any
        // request is sent.
        int guiderId = AppSettings.currentGuider.getGuiderId();
        ApiClient.getInstance().getPerformanceAndCommission(guiderId, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                JsonParser parser = new JsonParser<>();
                // On a response that is not a success nothing is parsed, so the views keep
                // whatever text they showed before.
                if (response.isSuccess()) {
                    performanceBean = (PerformanceAndCommissionBean) parser.fromJson(response.getData(), PerformanceAndCommissionBean.class);
                    // Saved for the incentive screen, which receives it as an intent extra when
                    // performance_rewards_rl is clicked.
                    maxLevel = performanceBean.getMaxVIPLevel();
                    if (performanceBean.getIsOpenExcitation() == 1) {
                        //显示激励提成
                        defaultPerformanceLayout.setVisibility(View.VISIBLE);
                        showAwardLayout.setVisibility(View.GONE);

                        // Negatives are rebuilt so the sign comes before the currency mark.
                        // Example: -12.5 formats to "-12.50", substring(1) drops the minus, and
                        // the text becomes "-¥12.50 ". The same pattern is used for each amount
                        // below.
                        if(performanceBean.getMonthSale()>= 0){
                            monthPerformance2.setText(String.format("¥%s ", decimalFormat.format(performanceBean.getMonthSale())));
                        }else {
                            monthPerformance2.setText(String.format("-¥%s ", decimalFormat.format(performanceBean.getMonthSale()).substring(1)));
                        }
                        if(performanceBean.getDaySale() >= 0){
                            todayPerformance2.setText(String.format("¥%s ", decimalFormat.format(performanceBean.getDaySale())));
                        }else {
                            todayPerformance2.setText(String.format("-¥%s ", decimalFormat.format(performanceBean.getDaySale()).substring(1)));
                        }
                        if(performanceBean.getTotalExcitationValue()>=0){
                            rewardMoney.setText(String.format("¥%s", decimalFormat.format(performanceBean.getTotalExcitationValue())));
                        }else{
                            rewardMoney.setText(String.format("-¥%s", decimalFormat.format(performanceBean.getTotalExcitationValue()).substring(1)));
                        }

                        // In this layout the ranking depends only on the stored preference being
                        // positive, not on the sales figures. Otherwise the badge frame is hidden
                        // and "暂无" is shown at the smaller size.
                        if (AppPreferences.getGuideAchievementRanking()>0) {
                            findViewById(R.id.achievement_rank_fl).setVisibility(View.VISIBLE);
                            rankingNo2.setTextSize(26);
                            rankingNo2.setText(""+performanceBean.getRanking());
                        } else {
                            findViewById(R.id.achievement_rank_fl).setVisibility(View.GONE);
                            rankingNo2.setTextSize(15);
                            rankingNo2.setText("暂无");
                        }
                        // While the current level is below the maximum, the tip names the next
                        // level and the gap. Example: current 2, max 5, gap 300.5 gives
                        // "距离3级奖励还差¥300.50". At or above the maximum it shows the congratulation
                        // text.
                        String tips = performanceBean.getCurrentLevelValue() < performanceBean.getMaxVIPLevel() ? "距离" + (performanceBean.getCurrentLevelValue() + 1) + "级奖励还差¥" + decimalFormat.format(performanceBean.getNextLevelExcitaion()) : "恭喜你！已达到最高等级";
                        rewardLevelTips.setText(tips);
                    } else {
                        //默认显示提成情况
                        defaultPerformanceLayout.setVisibility(View.GONE);
                        showAwardLayout.setVisibility(View.VISIBLE);

                        // Here the ranking number is shown only when the month's sales are
                        // strictly positive. Zero or negative sales show "暂无", whatever the
                        // ranking preference says.
                        if (performanceBean.getMonthSale() > 0) {
                            rankingNo.setTextSize(30);
                            rankingNo.setText(String.format("%d", performanceBean.getRanking()));// 排名
                        } else {
                            rankingNo.setTextSize(15);
                            rankingNo.setText("暂无");
                        }

                        if(performanceBean.getMonthSale()>= 0){
                            monthPerformance.setText(String.format("¥%s ", decimalFormat.format(performanceBean.getMonthSale())));
                        }else {
                            monthPerformance.setText(String.format("-¥%s ", decimalFormat.format(performanceBean.getMonthSale()).substring(1)));
                        }
                        if(performanceBean.getDaySale() >= 0){
                            todayPerformance.setText(String.format("¥%s ", decimalFormat.format(performanceBean.getDaySale())));
                        }else {
                            todayPerformance.setText(String.format("-¥%s ", decimalFormat.format(performanceBean.getDaySale()).substring(1)));
                        }
                    }
                }
            }

            @Override
            public void onError(int errorNo) {
                // Failures only raise a toast and leave the displayed figures unchanged.
                ToastUtils.showError(MyPerformanceActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
            // Both month headers share one explanation of how refunds can make the month's figure
            // negative.
            case R.id.tv_month_performance_head://本月业绩头
            case R.id.tv_month_performance_head2:
                showTip("顾客付款即可获得业绩，退款成功将会在当月进行业绩的扣减，如果扣减业绩大于获得业绩，则业绩会为负数。");
                break;
            // The three ranking entry points (iv_ranking, iv_ranking2, tv_ranking_no2) act the
            // same way: they log the event and open the ranking screen only when the preference is
            // non-zero.
            case R.id.iv_ranking:
                if (AppPreferences.getGuideAchievementRanking()!=0) {
                    MobclickAgent.onEvent(this, "MyPerformanceEvent");
                    openActivity(new Intent(this, PerformanceRankingActivity.class), false);
                }
                break;
            case R.id.performance_rewards_rl:
                openActivity(new Intent(this, PerformanceIncentiveActivity.class).putExtra("maxLevel", maxLevel), false);
                break;
            case R.id.performance_reward_tv:
                MobclickAgent.onEvent(this, "MyPerformancePerformanceIncentivesEvent");
                showTip("本月业绩达到一定的金额可获得相应比例的提成");
                break;
            case R.id.iv_ranking2:
                if (AppPreferences.getGuideAchievementRanking()!=0) {
                    MobclickAgent.onEvent(this, "MyPerformanceEvent");
                    openActivity(new Intent(this, PerformanceRankingActivity.class), false);
                }
                break;
            case R.id.tv_ranking_no2:
                if (AppPreferences.getGuideAchievementRanking()!=0) {
                    MobclickAgent.onEvent(this, "MyPerformanceEvent");
                    openActivity(new Intent(this, PerformanceRankingActivity.class), false);
                }
                break;
            case R.id.tv_add:
                openActivity(new Intent(this, AchievementActivity.class), false);
                break;
        }
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // Any other action is left to the base class. A refresh simply reruns initData, which
        // sends a fresh request.
        if ("ACTION_REFRESH_COMMISSION".equals(action)) {
            initData();
        }
    }

    @Override
    public void onDataRefresh() {

    }

    /**
     * A new dialog is created on every call. The OK listener is attached right after show and only
     * dismisses that instance.
     */
    private void showTip(String tips) {
        final CommonDialog dialog = new CommonDialog(this, 1);
        dialog.setOkText("我知道了");
        dialog.setTitle(tips);
        dialog.show();
        dialog.setListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onOkClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The prompt is closed before binding starts, so it does not stay over the binding
            // flow.
            taobaoBindDialog.dismiss();
            // The activity is passed as the AuthCallback, so the result comes back in
            // onAccountBound.
            AccountBinder.bindTaobao(MyPerformanceActivity.this, AppSettings.currentGuider.getGuiderId(), MyPerformanceActivity.this);
        }
    };

    @Override
    public void onAccountBound(int state, int errorCode, String nick) {

        // The bound nick is only logged; the screen's figures are not reloaded here.
        Logger.debug(TAG, "nick=" + nick);
        if (!StringUtils2.isEmpty(nick)) {

        }
    }

    @Override
    public void onAccountBindCancelled() {
    }
}
