/*
 * Shows a paged list of the users who liked a dynamic whose id comes from the "DynamicId" extra.
 * loadData and getItemView override the list base class, which supplies pageIndex, the adapter and
 * bindData. loadData requests 20 praises per page for the current guider, and the callback passes
 * the parsed "praiseList", the total and the refresh flag to bindData. Customer rows (praise type
 * 0) show a VIP level and open that customer's profile when tapped, while other rows show the
 * guider alias. Analytics pause and resume calls follow the lifecycle, and requests for this
 * activity are cancelled on destroy.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailPraiseBean;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicPraiseListActivity extends BaseListActivity<PullToRefreshListView> {
    private static final String TAG = DynamicPraiseListActivity.class.getSimpleName();

    private int dynamicId;
    private List<String> praiseNames = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_praise_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ImageView imageView = (ImageView) findViewById(R.id.image_nogoods);
        imageView.setImageResource(R.drawable.empty_image_customer);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("目前还没有喜欢用户");
        textNoneData.setTextSize(16);
        textNoneData.setTextColor(getResources().getColor(R.color.light_text_color));

        View imageButton = findViewById(R.id.ibt_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("");
        // dynamicId defaults to 0 when the extra is missing and is set here before initList is
        // called.
        dynamicId = getIntent().getIntExtra("DynamicId", 0);
        ((ListView) pullListView.getRefreshableView()).setDivider(null);
        ((ListView) pullListView.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView) pullListView.getRefreshableView()).setOnItemClickListener(this);
        setContentBackground(R.color.background_color);
        initList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        super.onItemClick(parent, view, position, id);
        // Item positions count one row before the data, so tapping position 1 reads item 0; the
        // count check rejects positions past the data.
        if(adapter.getCount() > position - 1) {
            DynamicDetailPraiseBean aCustomer = (DynamicDetailPraiseBean) adapter.getItems().get(position - 1);
            if (aCustomer != null) {
                // Only customer praises open a profile, which is passed the nickname and the
                // praise id cast to int.
                if (aCustomer.getPraiseType() == 0) {
                    Intent intObj = new Intent(this, CustomerInfoNewActivity.class);
                    intObj.putExtra("nickName", aCustomer.getPraiseName());
                    intObj.putExtra("customerId", (int) (aCustomer.getPraiseId()));
                    launchActivity(intObj, false);
                }
            }
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // convertView is inflated only when there is no recycled row; ViewFinder then looks up its
        // child views.
        if (null == convertView) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_praise, null);
        }
        TextView name = (TextView) ViewFinder.find(convertView, R.id.tv_name);
        TextView dateTime = (TextView) ViewFinder.find(convertView, R.id.tv_date);
        TextView tvLevel = (TextView) ViewFinder.find(convertView, R.id.level);
        ImageView ivVip = (ImageView) ViewFinder.find(convertView, R.id.iv_custom);
        ImageView ivPortrait = (ImageView) ViewFinder.find(convertView, R.id.iv_portrait);
        TextView tvGuider = (TextView) ViewFinder.find(convertView, R.id.item_praise_guider_tv);

        DynamicDetailPraiseBean comments = (DynamicDetailPraiseBean) getDataList().get(position);
        if (null != comments) {
            ImageLoader.getInstance().displayImage(comments.getPraiseLogo(), R.drawable.img_default_customer, ivPortrait);
            // An empty praise name is written as empty text, not left from a recycled row.
            if (StringUtils.isEmpty(comments.getPraiseName())) {
                StringUtils.setText(name,  "");
            } else
                StringUtils.setText(name, comments.getPraiseName());
            StringUtils.setText(dateTime, comments.getPraiseTimeInfo());
            // Rows are recycled, so both branches set the visibility of the level, guider label
            // and VIP icon; for a customer the level shows only when getVipLevel is non-empty.
            if(comments.getPraiseType() == 0){
                tvLevel.setVisibility(View.VISIBLE);
                if(StringUtils.isEmpty(comments.getVipLevel())){
                    tvLevel.setVisibility(View.GONE);
                }else {
                    tvLevel.setText(comments.getVipLevel()+"");
                }
                tvGuider.setVisibility(View.GONE);
                ivVip.setVisibility(View.VISIBLE);
            }else {
                tvLevel.setVisibility(View.GONE);
                tvGuider.setVisibility(View.VISIBLE);
                tvGuider.setText(AppSettings.getGuiderAlias(this));
                ivVip.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Stores the refresh flag for the callback; the page size is fixed at 20.
        isRefreshing = isRefresh;
        ApiClient.getInstance().getDynamicPraises(AppSettings.currentGuider.getGuiderId(), dynamicId, pageIndex, 20, dataCallback);
    }

    private boolean isRefreshing = true;
    private HttpCallback dataCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(HttpResponse httpResponse) throws Exception {
            JsonParser<DynamicDetailPraiseBean> parser = new JsonParser<DynamicDetailPraiseBean>();

            // Only a successful response is parsed and bound, with its total passed so the base
            // class can handle paging.
            if (httpResponse.isSuccess()) {
                List<DynamicDetailPraiseBean> model = parser.parseList(httpResponse.getString("praiseList"), DynamicDetailPraiseBean.class);
                bindData(model, httpResponse.getTotal(), isRefreshing);
            }
        }

        @Override
        public void onError(int statusCode) {
            // An error only stops the pull-to-refresh indicator.
            pullListView.onRefreshComplete();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the API requests registered under this activity once it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the guider from the database if it is missing, because loadData reads
        // currentGuider.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadGuiderFromDb(this);
        }
    }


}
