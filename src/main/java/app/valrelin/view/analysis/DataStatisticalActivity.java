/*
 * Sets the layout under the common title bar, then in initView writes the title and routes three
 * views through the single onClick: back, and the two analysis screens.
 */
package app.valrelin.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

/**
 * 数据统计: the entries of the goods data and the shop data.
 */
public class DataStatisticalActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_data_statistical, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("数据统计");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.product_analysis_tv).setOnClickListener(this);
        findViewById(R.id.shop_data_analysis_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views, so the view id picks the action; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.product_analysis_tv:
                openActivity(new Intent(this, ProductAnalysisActivity.class), false);
                break;
            case R.id.shop_data_analysis_tv:
                openActivity(new Intent(this, ShopDataAnalysisActivity.class), false);
                break;
            default:
                break;
        }
    }
}
