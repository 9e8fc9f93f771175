/*
 * Shows the custom reminder screen, with an empty-state block and a scrollable reminder list bound
 * by ButterKnife. Views are bound in initView and unbound in onDestroy, and the title bar's right
 * button is hidden. Tapping the add entry opens BuildNewNotifitionActivity for a result tagged
 * REQUEST_CREATE.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CustomRemindActivity extends BaseActivity {

    /**
     * Request code 0, passed when the create screen is opened for a result.
     */
    private static final int REQUEST_CREATE = 0;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;
    @Bind(R.id.empty_notification_ll)
    LinearLayout emptyNotificationLl;
    @Bind(R.id.custom_notification_list_ll)
    LinearLayout customNotificationListLl;
    @Bind(R.id.notification_list_sv)
    ScrollView notificationListSv;
    @Bind(R.id.add_new_notification_tv)
    TextView addNewNotificationTv;
    @Bind(R.id.activity_after_sales_notification)
    RelativeLayout activityAfterSalesNotification;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initContentView(savedInstanceState, R.layout.activity_custom_remind, R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Must follow super.initView, because the bound views come from the layouts set in
        // onCreate.
        ButterKnife.bind(this);
        initTitle();
    }


    private void initTitle() {
        tvTitle.setText("");
        // GONE rather than INVISIBLE, so the right button takes up no space in the title bar.
        tvRightBtn.setVisibility(View.GONE);
        tvRightBtn.setText("");
    }

    @Override
    public void initData() {
        super.initData();
    }


    @OnClick({R.id.ibt_back, R.id.tv_rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;

            case R.id.tv_rightBtn:

                break;
        }
    }

    @OnClick(R.id.add_new_notification_tv)
    public void onClick() {
        // Opens the create screen and expects a result tagged with REQUEST_CREATE.
        startActivityForResult(new Intent(this, BuildNewNotifitionActivity.class),REQUEST_CREATE,false);
    }
}
