/*
 * Shows one live-show task and lets the user submit it, change its cover picture, open its product
 * list or share it. `initView` takes the live id either from a deep-link URI query parameter or
 * from an int extra, with -1 when neither is present. `loadData` fetches the task, and `showTask`
 * fills the views and sets the submit button's state from the task status. A new cover goes
 * through four steps in order: pick dialog, cropper, image upload, then a cover update request.
 * Only after the update succeeds is the bitmap shown and the URL stored on the task.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.presenter.task.TaskSubmitPresenter;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.crop.ImageCropper;
import com.u1city.androidframe.Component.crop.PickDialog;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.parse.BeanParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareCallback;

import org.json.JSONObject;

/**
 * 直播任务详情页面
 */

public class LiveShowTaskDetailActivity extends BaseActivity {

    @Bind(R.id.ibt_back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView actionBarTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_accept_task_title)
    TextView taskTitle;
    @Bind(R.id.tv_accept_task_info)
    TextView textInfo;
    @Bind(R.id.tv_accept_task_start_time)
    TextView starTime;
    @Bind(R.id.tv_accept_task_long_time)
    TextView longTime;
    @Bind(R.id.iv_accept_task_pic)
    ImageView pic;
    @Bind(R.id.tv_accept_task_has_select)
    TextView selectProduct;
    @Bind(R.id.tv_submit)
    TextView submit;
    @Bind(R.id.llyt_accept_task_modify)
    LinearLayout modify;
    @Bind(R.id.refuse_task_tv)
    TextView refuseTaskTv;
    @Bind(R.id.setting_cover_fl)
    RelativeLayout setPic;
    @Bind(R.id.live_display_rl)
    RelativeLayout liveDisplayRl;

    /**
     * -1 means no id was supplied; it is sent to the requests unchanged.
     */
    private int liveId = -1;
    /**
     * Stays null until the first successful detail response, which is why sharing and `showTask`
     * check for it.
     */
    private LiveTaskBean task;
    private ImageCropper imageCropper;
    private PickDialog pickDialog;
    /**
     * Same pattern as the task list: the first resume is skipped, and later resumes call
     * `loadData` to refresh the task.
     */
    private boolean firstResume = true;
    /**
     * Kept from the crop step so it can be shown once the cover update succeeds.
     */
    private Bitmap bitmap;
    /**
     * Guards the submit button so that repeated taps within its window send only one submit.
     */
    private ClickGuard clickGuard = new ClickGuard(2000);
    /**
     * URL returned by the upload; written to the task only after the update call succeeds.
     */
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_accept_task_new, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = !firstResume;
        }
        else {
            loadData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            if (data != null) {
                String host = data.getHost();
                String dataString = getIntent().getDataString();
                // A missing or non-numeric `liveId` query parameter falls back to -1.
                liveId = NumberUtil.toIntWithDefault(-1, data.getQueryParameter("liveId"));
            }
            else {
                liveId = getIntent().getIntExtra("liveId", -1);
            }
        }
        initTitleBar();
        initCropper();
    }

    /**
     * The cropper produces square output of 800 by 800 with a 1:1 aspect ratio, and a null crop
     * result is ignored instead of uploaded.
     */
    private void initCropper() {
        imageCropper = new ImageCropper(this, "");
        imageCropper.setCrop(true);
        imageCropper.setOutputWidth(800);
        imageCropper.setOutputHeight(800);
        imageCropper.setAspectX(1);
        imageCropper.setAspectY(1);
        imageCropper.setOnCropListener(new ImageCropper.OnCropListener() {
            @Override
            public void onCrop(Bitmap bitmap) {
                if (bitmap != null) {
                    uploadCover(bitmap);
                }
            }
        });
    }

    private void uploadCover(Bitmap bitmap) {
        this.bitmap = bitmap;
        showLoading();

        // The compressed bitmap goes to the upload request; `uploadCallback` then starts the cover
        // update.
        ApiClient.getInstance().uploadImage(uploadCallback, "", BitmapUtils.compress(bitmap, 70), "0");
    }

    private void initTitleBar() {
        actionBarTitle.setText("");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.drawable.ic_share);
    }

    @Override
    public void loadData() {
        super.loadData();
        // `task` is replaced only when the response has data; an empty response leaves the
        // previous task and views as they were.
        ApiClient.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), liveId, new HttpCallback(this) {
            @Override
            public void onResult(HttpResponse response) throws Exception {
                BeanParser<LiveTaskBean> beanParser = new BeanParser<LiveTaskBean>();
                if (!StringUtils2.isEmpty(response.getData())) {
                    task = beanParser.fromJson(response.getData(), LiveTaskBean.class);
                    showTask();
                }
            }

            @Override
            public void onError(int statusCode) {
                dismissLoading();
            }
        });
    }

    private void showTask() {
        //标题
        if (task != null) {
            StringUtils2.setText(taskTitle, task.getLiveTitle());
            //任务描述
            StringUtils2.setText(textInfo, task.getLiveTaskDescription());
            //开始时间
            String startTime = StringUtils2.formatDate(task.getStartTime(), "yyyy-MM-dd HH:mm:ss", "");
            StringUtils2.setText(starTime, "" + startTime);
            //持续时间
            if (!StringUtils2.isEmpty(task.getLiveHour())) {
                StringUtils2.setText(longTime, "" + task.getLiveHour() + "");
            }
            //已选商品
            selectProduct.setVisibility(View.VISIBLE);
            StringUtils2.setText(selectProduct, "" + task.getItemNum());
            //任务名称
            StringUtils2.setText(taskTitle, task.getLiveTitle());
            //直播图片
            ImageLoader.getInstance().display(task.getLivePicUrl(), pic);

            modify.setVisibility(View.VISIBLE);
            // Statuses 2 and 3 depend on the time-window flag, statuses 4 to 6 disable submit and
            // the product row, and any other status leaves the buttons unchanged. Example: status
            // 3 with flag 0 disables submit, hides the refuse text and, if a start time exists,
            // shows it on a grey background.
            switch (task.getLiveTaskStatus()) {
                case 2:
                case 3:
                    switch (task.getIsTimeToLive()) {          //可否在时间范围内开始直播  1是  0否
                        case 0:
                            submit.setFocusable(false);
                            submit.setEnabled(false);

                            refuseTaskTv.setVisibility(View.GONE);
                            // Without a start time, the disabled button keeps its previous text
                            // and background.
                            if (!StringUtils2.isEmpty(startTime)) {
                                submit.setText(startTime + "");
                                submit.setBackgroundResource(R.drawable.bg_gary_corner);
                            }
                            break;
                        case 1:
                            refuseTaskTv.setVisibility(View.GONE);
                            // Re-enables the button, which matters when an earlier state had
                            // disabled it.
                            submit.setEnabled(true);
                            submit.setText("");
                            break;
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    submit.setText("");
                    refuseTaskTv.setVisibility(View.GONE);
                    submit.setBackgroundResource(R.drawable.bg_gary_corner);
                    // The product row is disabled as well, so for these statuses it no longer
                    // opens the product list.
                    liveDisplayRl.setFocusable(false);
                    liveDisplayRl.setEnabled(false);
                    submit.setEnabled(false);
                    break;
            }
        }
    }

    @OnClick({R.id.ibt_back})
    public void onTitleViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
        }
    }

    @OnClick({R.id.tv_submit, R.id.iv_accept_task_pic, R.id.setting_cover_fl, R.id.live_display_rl})
    public void onContextViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The presenter is created per submit and receives the live id as a string.
                if (!clickGuard.isFastClick()) {
                    TaskSubmitPresenter presenter = new TaskSubmitPresenter(this);
                    presenter.submitTask(String.valueOf(liveId));
                }
                break;
            case R.id.setting_cover_fl:
            case R.id.iv_accept_task_pic:
                // Created once with the shared cropper, so any image picked from it passes through
                // the same crop settings and upload path.
                if (pickDialog == null) {
                    pickDialog = new PickDialog(this, imageCropper);
                }
                pickDialog.show();
                break;
            case R.id.live_display_rl:
                Intent intent = new Intent();
                // The product screen receives the same live id as this screen.
                intent.putExtra("liveId", liveId);
                intent.setClass(this, LiveShowCommodityActivity.class);
                startActivity(intent, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cropper sees every activity result first, so pick and crop results reach its crop
        // listener.
        imageCropper.onActivityResult(data, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        //调取分享接口
        if (task != null) {
            final ShareContent content = new ShareContent();
            content.setTitle(task.getShareTitle());
            content.setSummary(task.getShareSummary());
            content.setImageUrl(task.getLivePicUrl());
            content.setTargetUrl(task.getShareUrl());
            ShareHelper.share(this, content, ShareConfig.getPlatforms(4), null, new ShareCallback() {
                @Override
                public void onShareResult(int shareState, Platform medium) {
                    // Only share state 3 shows a toast; every other state is ignored.
                    switch (shareState) {
                        case 3:
                            ToastUtils.show(App.getInstance(), "");
                            break;
                    }
                }
            });
        }
    }

    //更新直播任务主图
    HttpCallback picUpdateCallback = new HttpCallback(this) {
        @Override
        public void onResult(HttpResponse response) throws Exception {
            // The new picture is shown and the task's URL updated only when the server accepts the
            // update.
            if (response.isSuccess()) {
                pic.setImageBitmap(bitmap);
                task.setLivePicUrl(picUrl);
            }
        }

        @Override
        public void onError(int statusCode) {

        }
    };
    //上传图片
    HttpCallback uploadCallback = new HttpCallback(this) {
        @Override
        public void onResult(HttpResponse response) throws Exception {
            if (response.isSuccess()) {
                String responseString = response.getData();
                JSONObject object = new JSONObject(responseString);
                // The uploaded image's URL is read from the "all" field; `getString` throws if the
                // field is missing, and that exception leaves `onResult` through its throws
                // clause.
                picUrl = object.getString("all");
                // An empty or null URL stops the flow here, and no update request is sent.
                if (picUrl == null || "".equals(picUrl))
                    ;
                else {
                    // Second step of the cover change: the uploaded URL is attached to this live
                    // task.
                    ApiClient.getInstance().updateLivePic(AppSettings.currentGuider.getGuiderId(), liveId, picUrl, picUpdateCallback);
                }
            }
        }

        @Override
        public void onError(int statusCode) {
            // The user is shown a message asking them to try the upload again.
            ToastUtils.showMessage(LiveShowTaskDetailActivity.this, "上传失败，请重试");
        }
    };

}
