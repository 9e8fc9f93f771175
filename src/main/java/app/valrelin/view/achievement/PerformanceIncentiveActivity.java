/*
 * Shows the guider's reward levels as a vertical ladder under a header with this month's sales,
 * the total reward and the gap to the next level. initData requests the data once. Its callback
 * fills the header, stores currentLevel in the activity field and then installs a new
 * LevelAdapter. The adapter reads that field while drawing rows, so the order matters: the level
 * is written before the adapter exists. Row 0 is a blank level-0 entry, and rows alternate sides
 * by position. The back and history buttons are the only click targets.
 */
package app.valrelin.view.achievement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.LevelBean;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 业绩提成界面
 */
public class PerformanceIncentiveActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = PerformanceIncentiveActivity.class.getSimpleName();

    private LinearLayout zeroLevelLayout;
    private LinearLayout nonZeroLevelLayout;

    private TextView zeroMonthPerformance;
    private TextView nextLevelTv;
    private TextView rewardTv;
    private TextView nonZeroMonthPerformance;
    private TextView nonZeroNextLevel;
    private ListView levelListView;
    private ImageView guiderHeader;
    private View headerView;

    /**
     * Formats each row's commission percentage to two decimals, e.g. "3" becomes "3.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Written by the response callback and read by LevelAdapter.getView to mark the reached
     * levels. It stays 0 until data arrives.
     */
    private int currentLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_performance_incentive, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("业绩提成");

        findViewById(R.id.ibt_back).setOnClickListener(this);

        // Inflated without a parent and added to the list below, so the summary scrolls together
        // with the level rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_performance_level, null);
        zeroLevelLayout = (LinearLayout) headerView.findViewById(R.id.current_level_zero_ll);
        nonZeroLevelLayout = (LinearLayout) headerView.findViewById(R.id.current_level_not_zero_ll);
        zeroMonthPerformance = (TextView) headerView.findViewById(R.id.zero_this_month_performance_tv);
        rewardTv = (TextView) headerView.findViewById(R.id.get_reward_tv);
        nextLevelTv = (TextView) headerView.findViewById(R.id.performance_next_level_tv);
        nonZeroMonthPerformance = (TextView) headerView.findViewById(R.id.nozero_this_month_performance_tv);
        nonZeroNextLevel = (TextView) headerView.findViewById(R.id.nozero_performance_next_level_tv);

        ((Button) findViewById(R.id.performance_history_btn)).setOnClickListener(this);

        guiderHeader = (ImageView) headerView.findViewById(R.id.performance_guider_header_iv);
        // The avatar comes from the signed-in guider, not from the "logo" value in the response.
        // It is skipped when no guider is set.
        if (AppSettings.currentGuider != null) {
            String imageUrl = AppSettings.currentGuider.getGuiderLogo();
            ImageLoader.getInstance().loadImage(imageUrl, R.drawable.img_default_guider, guiderHeader);
        }


        levelListView = (ListView) findViewById(R.id.performance_level_lv);
        // The header is added before the callback sets the adapter, which is the order older
        // ListView versions require.
        levelListView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Unlike the avatar load above, currentGuider is not null-checked here. The callback also
        // reads fields without checking whether the response succeeded.
        ApiClient.getInstance().getPerformanceIncentive(AppSettings.currentGuider.getGuiderId(), (ApiResponseListener) new HttpCallback(this) {
            private List<LevelBean> levels = new ArrayList<LevelBean>();
            private String nextLevelExcitation;
            private String levelPercent;
            private String monthArchive;
            private String logo;
            private String monthCommission;
            private String totalExcitation;


            @Override
            public void onSuccess(HttpResponse response) throws Exception {


                JsonParser<LevelBean> parser = new JsonParser<LevelBean>();

                levels = parser.listFromJson(response.getString("levelList"), LevelBean.class);
                monthCommission = response.getString("thisMothCommission");
                logo = response.getString("logo");
                nextLevelExcitation = response.getString("nextLevelExcitaion");
                totalExcitation = response.getString("totalExcitationValue");
                monthArchive = response.getString("thisMothArchiveValue");
                levelPercent = response.getString("levelExcitationPercentValue");
                // Must be set before the adapter is created below, because every row compares its
                // level against this value.
                currentLevel = response.getInt("currentLevelValue");

                // Both header variants get the month figure, since only one of them is visible.
                // Empty values leave the layout's default text.
                if(!StringUtils2.isEmpty(monthArchive)){
                    zeroMonthPerformance.setText("本月业绩:" + "¥" + monthArchive);
                    nonZeroMonthPerformance.setText("本月业绩:" + "¥" + monthArchive);
                }
                if (!StringUtils2.isEmpty(totalExcitation)) {
                    rewardTv.setText("获得奖励:" + "¥" + totalExcitation);
                }

                // An empty level list or a current level of zero switches the header to the
                // zero-level layout. The list still gets the single level-0 row.
                if (levels.size() == 0 || currentLevel == 0) {
                    zeroLevelLayout.setVisibility(View.VISIBLE);
                    nonZeroLevelLayout.setVisibility(View.GONE);
                } else {
                    nonZeroLevelLayout.setVisibility(View.VISIBLE);
                    zeroLevelLayout.setVisibility(View.GONE);
                }

                // An empty or zero gap means the top level is reached. Example: "0.00" parses to 0
                // and shows the congratulation text, while "150" at level 2 shows "距离3级奖励还差:¥150".
                // A value that is not a number makes Double.valueOf throw out of onSuccess before
                // the adapter is set.
                if (StringUtils2.isEmpty(nextLevelExcitation) || Double.valueOf(nextLevelExcitation) == 0) {
                    nextLevelTv.setText("恭喜你，已达到最高等级奖励");
                    nonZeroNextLevel.setText("恭喜你，已达到最高等级奖励");
                } else if (!StringUtils2.isEmpty(nextLevelExcitation)) {

                    nextLevelTv.setText("距离" + (currentLevel + 1) + "级奖励还差:" + "¥" + nextLevelExcitation);
                    nonZeroNextLevel.setText("(距离" + (currentLevel + 1) + "级奖励还差:" + "¥" + nextLevelExcitation + ")");


                }

                try {
                    // A new adapter is created for each response. Any exception from building or
                    // attaching it is only printed.
                    PerformanceIncentiveActivity.LevelAdapter adapter = new PerformanceIncentiveActivity.LevelAdapter(levels);
                    levelListView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Errors are ignored, so the header and list keep their layout defaults.
            @Override
            public void onError(int errorNo) {

            }
        });




    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.performance_history_btn:
                openActivity(new Intent(this, HistoryPerformanceActivity.class), false);
                break;
        }
    }

    /**
     * Maps list position 0 to a blank level-0 entry and position i to levels.get(i - 1), so a list
     * of n levels gives n + 1 rows.
     */
    class LevelAdapter extends BaseAdapter {

        private List<LevelBean> levels;

        public LevelAdapter(List<LevelBean> levels) {
            this.levels = levels;
        }

        @Override
        public int getCount() {
            // the first row is the starting level 0
            return levels.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            // Position 0 has no backing bean, so callers get null for it.
            return i == 0 ? null : levels.get(i - 1);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports the same id.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            // Rows are recycled, so each visibility, background and colour below is set in both
            // branches to clear the previous row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(PerformanceIncentiveActivity.this).inflate(R.layout.item_performance_level, null);
            }
            RelativeLayout leftLayout = (RelativeLayout) ViewFinder.find(convertView, R.id.left_rl);
            RelativeLayout rightLayout = (RelativeLayout) ViewFinder.find(convertView, R.id.right_rl);
            TextView leftTipsTv = (TextView) ViewFinder.find(convertView, R.id.left_level_tips_tv);
            TextView leftLevelTv = (TextView) ViewFinder.find(convertView, R.id.left_level_tv);
            TextView rightTipsTv = (TextView) ViewFinder.find(convertView, R.id.right_level_tips_tv);
            TextView rightLevelTv = (TextView) ViewFinder.find(convertView, R.id.right_level_tv);

            ImageView stepLevelIv = (ImageView) ViewFinder.find(convertView, R.id.step_level_iv);
            View stepValueView = ViewFinder.find(convertView, R.id.step_value_view);
            View stepValueViewBottom = ViewFinder.find(convertView, R.id.step_value_view_bottom);

            try {
                // Even positions draw on the right and odd ones on the left. The current-level
                // highlight below picks its side by the parity of currentLevel, which lines up
                // with this only when a level's value equals its row position.
                if (i % 2 == 0) {
                    leftLayout.setVisibility(View.INVISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    leftLayout.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.INVISIBLE);
                }
                LevelBean bean;
                if (i == 0) {
                    bean = new LevelBean();
                } else {
                    bean = levels.get(i - 1);
                }

                Logger.info(LOG_TAG, "position == " + i + ",LevelBean == " + bean.toString());
                // Computed for every row, including the blank level-0 bean, but only rows after 0
                // display it.
                String percentValue = decimalFormat.format(NumberUtil.toDouble(bean.getLevelExcitationPercentValueStr()));
                if (i == 0) {
                    rightLevelTv.setText("0");
                    rightTipsTv.setText("业绩奖励就在前方加油获取吧！");
                } else {
                    // With a percentage the tip reads, for tips "5000" and percent "3",
                    // "业绩达到¥5000\n(可获3.00%提成)". Without one, only the threshold is shown, without
                    // the currency mark.
                    if (!StringUtils2.isEmpty(bean.getLevelExcitationPercentValue())) {
                        rightTipsTv.setText("业绩达到¥" + bean.getLevelTips() + "\n" + "(可获" + percentValue + "%提成)");
                        leftTipsTv.setText("业绩达到¥" + bean.getLevelTips() + "\n" + "(可获" + percentValue + "%提成)");
                    }else{
                        rightTipsTv.setText("业绩达到" + bean.getLevelTips());
                        leftTipsTv.setText("业绩达到" + bean.getLevelTips());
                    }
                    rightLevelTv.setText("" + bean.getLevelValue());
                    leftLevelTv.setText("" + bean.getLevelValue());
                }
                // Only the row whose level equals currentLevel gets the solid circle with white
                // text. Every other row resets both circles to the bordered style.
                if (currentLevel == bean.getLevelValue()) {
                    if (currentLevel % 2 == 0) {
                        rightLevelTv.setBackgroundResource(R.drawable.circle_solid);
                        rightLevelTv.setTextColor(0xFFFFFFFF);
                    } else {
                        leftLevelTv.setBackgroundResource(R.drawable.circle_solid);
                        leftLevelTv.setTextColor(0xFFFFFFFF);
                    }
                } else {
                    rightLevelTv.setBackgroundResource(R.drawable.circle_border);
                    rightLevelTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                    leftLevelTv.setBackgroundResource(R.drawable.circle_border);
                    leftLevelTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                }
                // Levels above currentLevel get the big_nor step and the first colour pair. The
                // current level and those below it get big_red and the second colour, which draws
                // the reached part of the ladder.
                if (bean.getLevelValue() > currentLevel) {
                    stepLevelIv.setBackgroundResource(R.drawable.big_nor);

                    stepValueView.setBackgroundColor(Color.parseColor("#DEDEDE"));
                    stepValueViewBottom.setBackgroundColor(Color.parseColor("#DEDEDE"));
                } else {
                    stepLevelIv.setBackgroundResource(R.drawable.big_red);

                    stepValueView.setBackgroundColor(Color.parseColor("#f25d56"));
                    stepValueViewBottom.setBackgroundColor(Color.parseColor("#f25d56"));

                }
                // The last row is at position levels.size(), because getCount adds one. With 3
                // levels, row 3 hides its lower connector.
                if (i == levels.size()) {
                    stepValueViewBottom.setVisibility(View.INVISIBLE);
                } else {
                    stepValueViewBottom.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A failure while binding is only printed, and the partly filled row is still
                // returned.
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
