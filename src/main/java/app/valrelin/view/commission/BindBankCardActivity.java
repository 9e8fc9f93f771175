/*
 * Lets the user bind a bank card for withdrawals by picking a bank and a province and city from
 * bottom wheel dialogs, typing the card number, holder name and branch, and submitting them
 * through CommissionListPresenter. initData wires the input watchers and builds the bank and
 * success dialogs, then asks the presenter for data. onSuccess stores the bank list and the
 * province and city lists that the wheels and confirm handlers read later. Submission checks the
 * fields in a fixed order and then sends the stored bank position, province code and city code.
 * onFailure shows the success dialog when the response reports success, and that dialog's button
 * closes the screen with RESULT_OK.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.model.javabean.commission.BankBean;
import app.valrelin.model.parser.BankDataParser;
import app.valrelin.view.commission.WithdrawContract.Callback;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.wheelview.OnWheelChangedListener;
import com.u1city.androidframe.Component.wheelview.WheelTextAdapter;
import com.u1city.androidframe.Component.wheelview.WheelView;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.string.CharacterUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives both the data load and the bind result through the Callback methods, and keeps the
 * selection state as fields that the dialogs fill in before submitBindCard reads them.
 */
public class BindBankCardActivity extends BaseToolbarActivity2 implements Callback {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar_right_layout)
    LinearLayout mToolbarRightLayout;
    @Bind(R.id.bank_logo_iv)
    ImageView mBankLogoIv;
    @Bind(R.id.bank_name_tv)
    TextView mBankNameTv;
    @Bind(R.id.check_bank_layout)
    LinearLayout mCheckBankLayout;
    @Bind(R.id.bank_card_no_et)
    EditText mBankCardNoEt;
    @Bind(R.id.bank_card_username_et)
    EditText mBankCardUsernameEt;
    @Bind(R.id.bank_card_address_tv)
    TextView mBankCardAddressTv;
    @Bind(R.id.bank_open_et)
    EditText mBankOpenEt;

    /**
     * Filled by onSuccess; the bank wheel adapter and both bank confirm paths index into it by
     * wheel position.
     */
    private List<BankBean> bankList;
    private List<String> provinceNames;
    /**
     * Parallel to provinceNames: the same index gives a province's name and its code, so the two
     * lists must keep the same order and length.
     */
    private List<String> provinceCodes;
    /**
     * Keyed by province name, not code, and read at the city wheel position; the code map below
     * uses the same keys and must line up entry for entry.
     */
    private Map<String, List<String>> cityNamesByProvince;
    private Map<String, List<String>> cityCodesByProvince;
    /**
     * Codes chosen in the address dialog and sent on bind; they stay null until that dialog is
     * confirmed.
     */
    private String province;
    private String city;
    /**
     * Set only when the bank dialog is confirmed and defaults to 0; bindBankCard reads bankList at
     * this index.
     */
    private int confirmedBankPosition;

    /**
     * Built once in initData, except addressDialog, which is rebuilt on each click of the address
     * field.
     */
    private BaseDialog bankListDialog;
    private BaseDialog bindSuccessDialog;
    private BaseDialog addressDialog;
    private WheelView bankWheel;
    private WheelView provinceWheel;
    private WheelView cityWheel;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // getPresenter() is later cast to CommissionListPresenter, which holds only because the
        // presenter is created here.
        return newPresenter();
    }

    public void initToolbar() {
        // Toolbar   这里 布局里必须要用到Toolbar组件

        getImmersionHelper().setTitleBar(mToolbar, true);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card_new;
    }

    @NonNull
    public CommissionListPresenter newPresenter() {
        return new CommissionListPresenter(context);
    }

    @Override
    public void initData() {

        //初始化toolBar的代码
        initToolbar();
        // Called after initToolbar so that the title is applied to the toolbar that initToolbar
        // has just registered.
        setupToolbar(mToolbar, "银行卡信息");
        mToolbarRightTv.setText("提交绑定");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        initEditTextListeners();
        initBankDialog();
        // Both dialogs are built before any data arrives; the bank wheel adapter reads bankList at
        // each call, so building it early does not freeze an empty list.
        initSuccessDialog();
        ((CommissionListPresenter) getPresenter()).loadCommissions();
    }

    /**
     * EditText添加文本框监听事件
     */
    private void initEditTextListeners() {
        // 银行卡号输入框  *4 格式 加空格
        mBankCardNoEt.addTextChangedListener(new TextWatcher() {
            // 记录上次长度
            int lastLength = 0;
            // 记录当前长度
            int currentLength = 0;
            // 是否需要格式化
            boolean formatting = false;
            // 光标的位置
            int cursorPosition = 0;
            // 当前输入内容的缓存
            private StringBuffer digits = new StringBuffer();
            // 字符数组
            private char[] chars;
            // 用于记录空格数
            int spaceCount = 0;

            // The full new text is stored in digits, which beforeTextChanged has just cleared.
            // Formatting is flagged only for a real length change above 3 characters, and only
            // when no format pass is already running.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                digits.append(s.toString());
                // While afterTextChanged runs setText, formatting is still true, so the nested
                // call sets it false and the nested afterTextChanged does nothing; this stops the
                // reformat from looping.
                if (currentLength != lastLength && currentLength > 3 && !formatting) {
                    formatting = true;
                } else {
                    formatting = false;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                if (digits.length() > 0) {
                    digits.delete(0, digits.length());
                }
                // The spaces before the edit are counted so that afterTextChanged can tell how
                // many spaces the regrouping adds and move the cursor by that amount.
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c == ' ') {
                        spaceCount++;
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                if (formatting) {
                    // The cursor is read before setText replaces the text, because setText moves
                    // it.
                    cursorPosition = mBankCardNoEt.getSelectionEnd();
                    // 去空格
                    for (int i = 0; i < digits.length(); ) {
                        char c = digits.charAt(i);
                        if (c == ' ') {
                            digits.deleteCharAt(i); // 删除该位置字符
                        } else {
                            i++;
                        }
                    }
                    // 每四位加上一个空格
                    int newSpaceCount = 0;
                    // Each pass inserts a space at every fifth index of the growing buffer. For
                    // example, 123456789 becomes 1234 56789 at i=4, then 1234 5678 9 at i=9. An
                    // exact multiple of four digits gets no trailing space.
                    for (int i = 0; i < digits.length(); i++) {
                        if (i % 5 == 4) {
                            digits.insert(i, ' ');
                            newSpaceCount++;
                        }
                    }

                    // Typing the fifth digit of 12345 puts the cursor at 5 with no old spaces; the
                    // new text 1234 5 has one space, so the cursor moves to 6. When spaces are
                    // removed, the cursor is left where it was and only clamped.
                    if (newSpaceCount > spaceCount) {
                        cursorPosition += newSpaceCount - spaceCount;
                    }
                    // 将字符串转换成字符
                    chars = new char[digits.length()];
                    digits.getChars(0, digits.length(), chars, 0);
                    String str = digits.toString();
                    // The cursor is clamped to 0 through the length of the text so that
                    // setSelection gets a valid index after digits are deleted.
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    mBankCardNoEt.setText(str);
                    Editable etable = mBankCardNoEt.getText();
                    Selection.setSelection(etable, cursorPosition);
                    // Cleared only after setText and setSelection, so the nested watcher calls
                    // during setText still see a pass in progress.
                    formatting = false;
                }

            }
        });

        // 开户名输入框，末尾输入不合规字符时将其删除
        mBankCardUsernameEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The trimmed text is rewritten without its last character whenever
            // CharacterUtils.isChinese rejects that character. Because setText calls this watcher
            // again, a pasted run of rejected characters at the end is stripped one character at a
            // time until the last character passes or the field is empty.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = mBankCardUsernameEt.getText().toString().trim();
                if (!CharacterUtils.isChinese(s)) {
                }
                if (string.length() > 0 && !CharacterUtils.isChinese(string.subSequence(string.length() - 1, string.length()))) {
                    showToast("开户名不能含有其它字符");
                    mBankCardUsernameEt.setText(string.substring(0, string.length() - 1));
                    // The cursor is moved to the end because setText would otherwise reset it.
                    mBankCardUsernameEt.setSelection(mBankCardUsernameEt.getText().length());
                }
            }

            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    /**
     * 初始化选择银行弹窗
     */
    private void initBankDialog() {
        bankListDialog = new BaseDialog(this, R.layout.dialog_bank_list_check) {
            @Override
            public void onClick(android.view.View view) {
                switch (view.getId()) {
                    case R.id.dialog_confirm_select_tv:
                        // The confirmed index is saved because the wheel can still be scrolled
                        // after this; bindBankCard uses the saved index, not the wheel's current
                        // item.
                        confirmedBankPosition = bankWheel.getCurrentItem();
                        String bankPic = bankList.get(bankWheel.getCurrentItem()).getBankPic();
                        ImageLoader.getInstance().displayImage(bankPic, R.drawable.img_default02, mBankLogoIv);
                        mBankNameTv.setText(bankList.get(bankWheel.getCurrentItem()).getBankName());
                        bankListDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);
                bankWheel = (WheelView) findViewById(R.id.bank_wlv);
                bankWheel.setBackgroundColor(BindBankCardActivity.this.getResources().getColor(R.color.white));
                bankWheel.setDrawShadows(false);
                // Item 3 is made current below before the adapter is set, so the wheel opens on
                // the fourth bank when there are enough entries.
                bankWheel.setVisibleItems(5);
                // 设置初始选中位置
                bankWheel.setCurrentItem(3);
                bankWheel.setViewAdapter(new BankWheelAdapter(BindBankCardActivity.this.context));
            }
        };
        // initDialog must run before getWindow so that the window exists to be set to full width
        // and pinned to the bottom.
        bankListDialog.initDialog();
        Window w = bankListDialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化绑定成功弹窗
     */
    private void initSuccessDialog() {
        bindSuccessDialog = new BaseDialog(this, R.layout.dialog_bind_bank_success) {
            @Override
            public void onClick(android.view.View view) {
                switch (view.getId()) {
                    case R.id.dialog_bind_success_btn:
                        bindSuccessDialog.dismiss();
                        // RESULT_OK is set before closeActivity so that the calling screen
                        // receives it.
                        setResult(RESULT_OK);
                        closeActivity();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_bind_success_btn).setOnClickListener(this);
            }
        };
        bindSuccessDialog.initDialog();
        // Outside touches do not dismiss this dialog, so the user is steered to the button that
        // sets RESULT_OK and closes the screen.
        bindSuccessDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.check_bank_layout, R.id.bank_card_address_tv, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_bank_layout:
                bankListDialog.show();
                break;
            case R.id.bank_card_address_tv:
                // The address picker opens only after a bank is confirmed, which is detected by
                // the bank name text still equalling this fixed label.
                if (mBankNameTv.getText().toString().trim().equals("所属银行")) {
                    showToast("请先选择开户银行");
                } else {
                    // Rebuilding the dialog on each click resets both wheels to the first province
                    // and its cities, whatever was picked before.
                    initAddressDialog();
                    addressDialog.show();
                }
                break;
            case R.id.toolbar_right_tv:
                submitBindCard();
                break;
            default:
                break;
        }
    }

    /**
     * 地址选择器
     */
    public void initAddressDialog() {
        // initView reads provinceNames.get(0), so onSuccess must have filled provinceNames with at
        // least one entry before this dialog is built.
        addressDialog = new BaseDialog(this, R.layout.dialog_bind_bank_address) {
            @Override
            public void onClick(android.view.View view) {
                switch (view.getId()) {
                    case R.id.dialog_bank_address_btn:
                        // Both positions are read before the empty-list guard; when the province
                        // lists are empty, the dialog stays open and nothing changes.
                        int provincePosition = provinceWheel.getCurrentItem();
                        int cityPosition = cityWheel.getCurrentItem();
                        if (ListUtils.isEmpty(provinceCodes) || ListUtils.isEmpty(provinceNames)) {
                            return;
                        }
                        // The name from the same index is used as the key into both city maps.
                        province = provinceCodes.get(provincePosition);
                        String provinceName = provinceNames.get(provincePosition);
                        city = null;
                        if (cityCodesByProvince != null && cityCodesByProvince.get(provinceName) != null) {
                            // If the province has no city codes, city stays null.
                            city = cityCodesByProvince.get(provinceName).get(cityPosition);
                        }
                        String cityName = null;
                        if (cityNamesByProvince != null && cityNamesByProvince.get(provinceName) != null) {
                            cityName = cityNamesByProvince.get(provinceName).get(cityPosition);
                        }

                        // A province with no city names shows as its name followed by a single
                        // space, because nullToEmpty turns the missing city into an empty string.
                        mBankCardAddressTv.setText(provinceName + " " + StringUtils2.nullToEmpty(cityName));
                        addressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_bank_address_btn).setOnClickListener(this);
                provinceWheel = (WheelView) findViewById(R.id.bank_address_province_pv);
                provinceWheel.setBackgroundColor(BindBankCardActivity.this.getResources().getColor(R.color.white));
                provinceWheel.setWheelForeground(R.color.white);
                provinceWheel.setWheelBackground(R.color.white);
                provinceWheel.setVisibleItems(5);
                cityWheel = (WheelView) findViewById(R.id.bank_address_city_pv);
                cityWheel.setBackgroundColor(BindBankCardActivity.this.getResources().getColor(R.color.white));
                cityWheel.setWheelBackground(R.color.white);
                cityWheel.setWheelForeground(R.color.white);
                cityWheel.setVisibleItems(5);

                provinceWheel.setViewAdapter(new AddressWheelAdapter(BindBankCardActivity.this.context, provinceNames));
                provinceWheel.setCurrentItem(0);
                if (cityNamesByProvince != null) {
                    // The city wheel starts on the first province's cities to match
                    // provinceWheel.setCurrentItem(0) above.
                    cityWheel.setViewAdapter(new AddressWheelAdapter(BindBankCardActivity.this.context, cityNamesByProvince.get(provinceNames.get(0))));
                    cityWheel.setCurrentItem(0);
                }

                // Each province change swaps in a new city adapter and returns the city wheel to
                // 0, so cityPosition stays within the current province's list.
                provinceWheel.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (cityNamesByProvince != null) {
                            // A province missing from the map gets an empty list, and the adapter
                            // then reports 0 items.
                            List<String> cityList = cityNamesByProvince.get(provinceNames.get(provinceWheel.getCurrentItem()));
                            List<String> newList = cityList == null ? new ArrayList<String>() : cityList;
                            cityWheel.setViewAdapter(new AddressWheelAdapter(BindBankCardActivity.this.context, newList));
                            cityWheel.setCurrentItem(0);
                        }

                    }
                });
            }
        };
        addressDialog.initDialog();
        Window w = addressDialog.getWindow();
        w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.BOTTOM);
    }

    /**
     * 检查银行卡信息
     */
    private void submitBindCard() {
        String bankCardNo = mBankCardNoEt.getText().toString().trim();
        String bankUsername = mBankCardUsernameEt.getText().toString().trim();
        String bankOpen = mBankOpenEt.getText().toString().trim();

        // Checks run in this order and stop at the first failure with its own toast: bank chosen,
        // card number present, holder present, card length, and region chosen.
        if (mBankNameTv.getText().toString().trim().equals("所属银行")) {
            showToast("请选择开户银行");
        } else if (StringUtils2.isEmpty(bankCardNo)) {
            showToast("银行卡号不能为空~");
        } else if (StringUtils2.isEmpty(bankUsername)) {
            showToast("开户人姓名不能为空~");
        } else if (bankCardNo.replace(" ", "").length() < 16 || bankCardNo.replace(" ", "").length() > 19) {
            showToast("请填写正确的银行卡号");
        } else if (mBankCardAddressTv.getText().equals("点击选择所属地区")) {
            showToast("请选择开户行所属地区");
        } else {
            // The branch text from mBankOpenEt is sent as the bankCode argument; it can be empty,
            // because it is never checked.
            bindBankCard(bankCardNo, bankUsername, bankOpen);
        }
    }

    /**
     * 绑定银行卡信息
     *
     * @param bankCardNo 银行卡号
     * @param bankUser   开户人
     * @param bankCode   开户行所属支行
     */
    private void bindBankCard(String bankCardNo, String bankUser, String bankCode) {
        // The bank is read from the position confirmed in the bank dialog, indexing bankList. So
        // bankList must already be loaded and a bank must have been confirmed.
        int bankId = bankList.get(confirmedBankPosition).getBankId();
        ((CommissionListPresenter) getPresenter()).bindBankCard(bankId, bankCardNo, bankUser, province, city, bankCode);
    }

    /**
     * 网络请求获取银行列表，值传后台，选择城市后相应值传后台
     *
     * @param response
     */
    @Override
    public void onSuccess(HttpResponse response) {
        // The parser is built before success is checked. Only on success does it replace all five
        // collections together, which keeps names, codes and city maps from the same response.
        BankDataParser parser = new BankDataParser(response);
        if (response.isSuccess()) {
            bankList = parser.getBankList();
            provinceNames = parser.getProvinceNames();
            provinceCodes = parser.getProvinceCodes();
            cityNamesByProvince = parser.getCityNamesByProvince();
            cityCodesByProvince = parser.getCityCodesByProvince();
            // These logs call toString and size, so they need the parser to return non-null
            // province and city collections.
            Logger.log("省份", provinceNames.toString() + " " + provinceNames.size());
            Logger.log("城市", cityNamesByProvince.size() + " " + cityNamesByProvince.toString());
        } else {
            ToastUtils.showFailure(context);
        }
    }

    /**
     * 绑定成功打开另外一个dialog否者提示错误
     *
     * @param response
     */
    @Override
    public void onFailure(HttpResponse response) {
        // The success dialog or the retry toast is chosen only by response.isSuccess().
        if (response.isSuccess()) {
            bindSuccessDialog.show();
        } else {
            showToast("提交绑定失败,请稍后重试");
        }
    }

    /********以下为内部类，含有adapter************/

    /**
     * 省市选择adapter
     */
    class AddressWheelAdapter extends WheelTextAdapter {
        /**
         * Kept as given with no copy, so it can be null; the two methods below guard against that.
         */
        private List<String> items;

        /**
         * Passing 0 as the text id and then calling setItemTextResource makes the wheel write each
         * label into bank_address_tv inside the item layout.
         */
        public AddressWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.item_dialog_bank_address, 0);
            this.items = items;
            setItemTextResource(R.id.bank_address_tv);
        }

        @Override
        public int getItemsCount() {
            // A null list gives 0 items, so a province with no city entry shows an empty wheel.
            return items != null ? items.size() : 0;

        }

        @Override
        protected CharSequence getItemText(int index) {
            // The wheel asks only for indexes below getItemsCount, so the empty check here covers
            // the case where the list exists but has no items.
            return items.size() != 0 ? items.get(index) : null;
        }
    }

    /**
     * 银行选择adapter
     */
    class BankWheelAdapter extends WheelTextAdapter {

        /**
         * Unlike AddressWheelAdapter, it keeps no list of its own and reads the activity's
         * bankList at each call.
         */
        public BankWheelAdapter(Context context) {
            super(context, R.layout.item_dialog_bank, 0);
            setItemTextResource(R.id.bank_name_tv);
        }

        @Override
        public int getItemsCount() {
            // Returns 0 before onSuccess stores bankList, so the wheel shows no banks until the
            // data has loaded.
            return bankList != null ? bankList.size() : 0;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The superclass fills the bank name through setItemTextResource, and this adds the
            // logo from the same index, with img_default02 as the fallback image.
            View currentView = super.getItem(index, cachedView, parent);
            ImageView logoImg = (ImageView) currentView.findViewById(R.id.bank_logo_iv);
            String bankPic = bankList.get(index).getBankPic();
            ImageLoader.getInstance().displayImage(bankPic, R.drawable.img_default02, logoImg);

            return currentView;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // This index is the same one the confirm handler later reads from bankList, so the
            // shown name and the stored bank always match.
            return bankList.get(index).getBankName();
        }
    }
}
