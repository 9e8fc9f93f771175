/*
 * Builds a form for a new notification with a title row, an after-sales days row and a grid of day
 * options numbered 1 to 10. initView creates one input dialog that is reused for both rows.
 * setInputMode switches that dialog between free text for the title (mode 0) and a number for the
 * after-sales days (mode 1), then shows it. On confirm, the trimmed input goes to the row that
 * matches the current mode, so the mode must be set before OK is pressed.
 */
package app.valrelin.view.message;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.customView.ExactlyGridView;
import com.u1city.module.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BuildNewNotifitionActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;
    @Bind(R.id.notification_title_tv)
    TextView notificationTitleTv;
    @Bind(R.id.relation_commodity_category_tv)
    TextView relationCommodityCategoryTv;
    @Bind(R.id.after_sales_tv)
    TextView afterSalesTv;
    @Bind(R.id.customer_level_grid)
    ExactlyGridView customerLevelGrid;

    private BaseDialog tagDialog;
    private TextView dialogTitleTv;
    private ClearEditText inputEt;
    /**
     * 0 means the dialog edits the title and any other value means the after-sales days; the
     * dialog's OK handler reads it.
     */
    private int inputMode;

    /**
     * initData fills this list and then calls notifyDataSetChanged on the adapter that was built
     * with it.
     */
    private List<String> dayOptions = new ArrayList<>();
    private NumberGridAdapter gridAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initContentView(savedInstanceState, R.layout.activity_build_new_notifition, R.layout.title_default);
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(BuildNewNotifitionActivity.this);
        tvTitle.setText("");
        tvRightBtn.setText("");
        tvRightBtn.setVisibility(View.VISIBLE);
        notificationTitleTv.setText("");
        afterSalesTv.setText("请输入售后提醒天数");
        // dayOptions holds no entries until initData adds the ten day labels.
        gridAdapter = new NumberGridAdapter(dayOptions, this);
        customerLevelGrid.setAdapter(gridAdapter);
        // Builds and prepares the dialog without calling show; setInputMode shows it when a row is
        // tapped.
        showInputDialog();
    }

    private void showInputDialog() {
        tagDialog = new BaseDialog(this, R.layout.dialog_customer_tag, R.style.dialog_common) {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.cancel_btn:
                        tagDialog.dismiss();
                        break;
                    case R.id.ok_btn:
                        // Trimming means input made only of spaces counts as empty and is
                        // rejected.
                        String input = inputEt.getText().toString().trim();
                        if (StringUtils2.isEmpty(input)) {
                            // On empty input the dialog's current heading is shown as a toast, and
                            // the dialog stays open for another try.
                            ToastUtils.show(BuildNewNotifitionActivity.this, dialogTitleTv.getText() + "");
                            return;
                        }
                        if (inputMode == 0) {
                            //标题
                            notificationTitleTv.setText(input);
                        } else {
                            //售后
                            afterSalesTv.setText(input + "");
                        }
                        // Clears the field so the next opening, in either mode, starts blank.
                        inputEt.setText("");
                        tagDialog.dismiss();
                        break;
                }

            }

            @Override
            public void initView() {
                super.initView();
                // setInputMode relies on dialogTitleTv and inputEt, which are only assigned here.
                findViewById(R.id.cancel_btn).setOnClickListener(this);
                findViewById(R.id.ok_btn).setOnClickListener(this);
                dialogTitleTv = (TextView) findViewById(R.id.dialog_title);
                inputEt = (ClearEditText) findViewById(R.id.input_text);
            }
        };
        // Sizes the dialog to the screen width minus 80 pixels, so a 1080-pixel-wide screen gives
        // a 1000-pixel dialog, with the height following its content.
        tagDialog.getWindow().setLayout(DensityUtils.getScreenWidth((Context) this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagDialog.initDialog();
    }

    private void setInputMode(int mode) {
        inputMode = mode;
        if (mode == 0) {
            dialogTitleTv.setText("");
            // Title text is left-aligned with a plain text keyboard; the days mode below centres
            // the text and asks for a numeric keyboard.
            inputEt.setGravity(Gravity.LEFT);
            inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            dialogTitleTv.setText("售后提醒天数");
            inputEt.setGravity(Gravity.CENTER);
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The isShowing check avoids calling show again when the mode changes while the dialog is
        // already on screen.
        if (!tagDialog.isShowing()) {
            tagDialog.show();
        }

    }

    @Override
    public void initData() {
        super.initData();
        // i + 1 turns the zero-based counter into the shown label, so i = 0 gives "1" and i = 9
        // gives "10"; every call appends ten more entries, so a second call would leave 20.
        for (int i = 0; i < 10; i++) {
            dayOptions.add((i + 1) + "");
        }
        gridAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn, R.id.build_new_title_rl, R.id.relation_commodity_category_rl, R.id.after_sales_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;

            case R.id.tv_rightBtn:

                break;

            case R.id.build_new_title_rl:
                //设置标题
                setInputMode(0);
                break;

            case R.id.relation_commodity_category_rl:
                break;
            case R.id.after_sales_rl:
                // Mode 1 sends the next confirmed input to the after-sales days row and switches
                // the keyboard to numbers.
                setInputMode(1);
                break;

        }
    }
}
