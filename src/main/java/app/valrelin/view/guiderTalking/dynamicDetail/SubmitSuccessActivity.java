/*
 * Shows the screen that follows a successful publish. loadIntentData builds share content from the
 * extras sent by the loading screen and attaches a seven-entry grid of share targets; initView
 * schedules loadData one second later. Tapping an entry uses its grid position as an index into
 * the platform array from the share configuration and shares through the share manager, but only
 * when share content was built. The done button and the back key both return result 0 to the
 * caller and close the screen.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;

import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.ExactlyGridView;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

/**
 * 动态发布成功界面
 */
public class SubmitSuccessActivity extends BaseActivity {
    /**
     * Null unless an id is available. Share taps do nothing while it is null.
     */
    private ShareContent shareContent;

    private ExactlyGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_publish_success, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        TextView doneText = (TextView) findViewById(R.id.tv_rightBtn);
        doneText.setVisibility(View.VISIBLE);
        doneText.setText("完成");
        doneText.setOnClickListener(doneListener);
        findViewById(R.id.ibt_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("发布成功");
        gridView = (ExactlyGridView) findViewById(R.id.gv_grid);
        // Runs loadData after 1000 ms on a Handler bound to the thread that called initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void loadIntentData() {
        super.loadIntentData();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String content = intent.getStringExtra("summary");
        String picUrl = intent.getStringExtra("picurl");
        // Falls back to a default label when no alias is stored, so the condition below depends in
        // practice only on the id.
        String guiderAlias = AppSettings.getGuiderAlias(SubmitSuccessActivity.this); // 姓名
        if (StringUtils2.isEmpty(guiderAlias)) {
            guiderAlias = "导购";
        }

        // Reloads the current guider from the database before its id is read for the share link.
        AppSettings.loadGuiderFromDb(SubmitSuccessActivity.this.getApplicationContext());

        if (!StringUtils2.isEmpty(id) && !StringUtils2.isEmpty(guiderAlias)) {

            shareContent = new ShareContent();
            shareContent.setContent("快来看看专属" + guiderAlias + "的推荐吧~");
            shareContent.setSummary(content);
            shareContent.setImageUrl(picUrl);
            // The target link is the H5 base URL plus the dynamic-detail path, with the dynamic id
            // and the current guider id as query parameters.
            shareContent.setTargetUrl(AppSettings.getH5Url() + "/dynamicDetail?id=" + id + "&guideId="
                    + AppSettings.currentGuider.getGuiderId());
        } else {
            // 检查网络
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
            }
        }

        // The grid is attached whether or not share content was built.
        initGrid();
    }

    View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_rightBtn: // 点击完成跳导购说界面
                Intent intent = new Intent();
                intent.setClass(SubmitSuccessActivity.this, GuiderTalkingActivity.class);
                // Returns result 0 with the talking-screen class; the back key sends the same
                // result.
                SubmitSuccessActivity.this.setResult(0, intent);
                SubmitSuccessActivity.this.closeActivity();
                break;
            }
        }
    };

    public void initGrid() {
        // 创建分享导航网格
        ShareAdapter adapter = new ShareAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(shareItemListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_success, menu);
        return true;
    }

    class ShareAdapter extends BaseAdapter {

        /**
         * Labels and icons are parallel arrays of seven entries indexed by grid position. Their
         * order must match the platform array returned by ShareConfig.getPlatforms(0).
         */
        private String[] labels = new String[] { "微信", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "复制链接" };

        private int[] icons = new int[] { R.drawable.ic_wechat, R.drawable.ic_wechat_circle, R.drawable.ic_qq,
                R.drawable.ic_qq_space, R.drawable.ic_weibo, R.drawable.ic_message_share, R.drawable.ic_copy };

        private LayoutInflater inflater = null;

        public ShareAdapter() {
            inflater = LayoutInflater.from(SubmitSuccessActivity.this);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when one is given; otherwise inflates a new grid cell
            // without a parent.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_success_item, null);
            }

            ImageView iv = (ImageView) ViewFinder.findView(convertView, R.id.imageShareView);

            TextView tv = (TextView) ViewFinder.findView(convertView, R.id.textShareView);

            tv.setText(labels[position]);
            iv.setImageResource(icons[position]);
            return convertView;
        }
    }

    private AdapterView.OnItemClickListener shareItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (shareContent != null) {
                if (StringUtils2.isEmpty(shareContent.getImageUrl())) {
                    // Uses the shop logo when the publish step sent no picture URL. The change
                    // stays on shareContent for later taps.
                    shareContent.setImageUrl(AppSettings.getShopLogo());
                }
                // The grid position indexes straight into the platform array, so this relies on it
                // having the same order as the labels.
                Platform[] platforms = ShareConfig.getPlatforms(0);
                ShareManager.getInstance().share(SubmitSuccessActivity.this, platforms[position], shareContent, null);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held back key (repeat count above 0) is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 重写返回键事件
            Intent intent = new Intent();
            intent.setClass(SubmitSuccessActivity.this, GuiderTalkingActivity.class);
            SubmitSuccessActivity.this.setResult(0, intent);
            SubmitSuccessActivity.this.closeActivity();
        }
        return false;
    }
}
