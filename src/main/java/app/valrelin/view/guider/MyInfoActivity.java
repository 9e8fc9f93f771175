/*
 * Shows and edits the signed-in guide's profile, and saves it back to the server. initView binds
 * the views and sets up the nickname length limit and the photo picker, and initData then loads
 * the profile with requestGuiderInfo, or shows AppSettings.currentGuider when offline or on error.
 * showGuiderInfo copies a GuiderBean into the form. Avatar and QR-code images go through
 * PhotoPicker to uploadImage, which stores the returned URLs in fields. Tapping the title-bar
 * button runs saveGuiderInfo, which copies the form into guider and sends it through
 * submitGuiderInfo; on success the guide is cached in the database and the screen closes.
 */
package app.valrelin.view.guider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AccountBinder;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.distribution.InviteShareDialog;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.photo.ImageDialog;
import com.u1city.androidframe.Component.photo.PhotoPicker;
import com.u1city.androidframe.Component.wheelview.WheelView;
import com.u1city.androidframe.common.file.FileUtils;
import com.u1city.androidframe.common.idcard.IdCardUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.RegexUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener, AccountBinder.AuthCallback {
    protected static final String TAG = "MyInfoActivity";

    /**
     * Item ids for the gender context menu that is registered on genderLayout;
     * onContextItemSelected maps each one to its label.
     */
    public static final int MENU_FEMALE = Menu.FIRST;
    public static final int MENU_MALE = Menu.FIRST + 1;

    public static final int ACTION_SIX = 6;

    public static final int ACTION_EIGHT = 8;

    /**
     * Chooses where a picked photo goes: true for the avatar, false for the QR code. onClick sets
     * it before the photo dialog opens, and both the picker callback and the upload response read
     * it.
     */
    private boolean logoMode = true;

    private TextView realNameText, userNickText, mobileText, taobaoLoginText, genderText;

    private EditText nameEdit, nicknameEdit, phoneEdit, addressEdit, idCardEdit;

    private RelativeLayout genderLayout, cityLayout;

    private PopupWindow cityPopup;

    private WheelView wheelView;

    private ImageView logoImage, guiderLogoImage;

    private TextView cityText;

    private PhotoPicker photoPicker;

    /**
     * Taken from the loaded profile and sent back unchanged on save, because the form has no
     * control for it.
     */
    private String shopBackUrl = "";

    private ImageDialog photoDialog;

    private TextView vipLevelText;

    private RelativeLayout wechatCodeLayout;

    private TextView wechatCodeTips;

    private ImageView codeImage;

    private TextView uploadText;

    private RelativeLayout inviteCodeLayout;
    private TextView inviteCodeText;

    private RelativeLayout inviterLayout;
    private TextView inviterText;

    /**
     * Set by uploadImage and cleared when the upload answers; while it is true, submitGuiderInfo
     * refuses to save.
     */
    private boolean uploading = false;

    /**
     * Holds the loaded QR-code URL or the "half" URL from the last QR upload; saveGuiderInfo
     * copies it into guider.
     */
    private String wechatQrCodeUrl = "";

    /**
     * Only the server profile response sets this, and it is passed back unchanged on save. It
     * stays null when the profile was never loaded from the server.
     */
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_my_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        initTitleBar();

        AppSettings.loadGuiderFromDb(this);

        realNameText = (TextView) findViewById(R.id.tv_guiderRealName);
        userNickText = (TextView) findViewById(R.id.tv_usernick);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        taobaoLoginText = (TextView) findViewById(R.id.tv_taobao_login);
        // The account nickname row is shown only when the stored flag equals 1; onAccountBound
        // shows it later after a successful bind.
        if (PrefsUtils.getInt(this, "isBindTaoBao") == 1) {
            userNickText.setVisibility(View.VISIBLE);
        } else {
            userNickText.setVisibility(View.GONE);
        }
        logoImage = (ImageView) findViewById(R.id.my_info_image);
        logoImage.setOnClickListener(this);

        guiderLogoImage = (ImageView) findViewById(R.id.iv_guiderLogo);
        guiderLogoImage.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.et_name);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        nicknameEdit.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;
            private int maxLength = 15;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // length is how many characters the text is over the limit. For example, typing a
                // 16th character at the end gives length 1 and a cursor at 16. The delete removes
                // the character at 15..16, setText sets the text back to 15 characters (this
                // nested call does nothing), and the cursor goes to 16 - 1 = 15.
                final int length = s.length() - maxLength;
                selectionStart = Selection.getSelectionStart(s);
                selectionEnd = Selection.getSelectionEnd(s);
                if (s.length() > maxLength) {
                    ToastUtils.show(MyInfoActivity.this, "昵称字数已满");
                    // setText below calls this watcher again and overwrites selectionStart
                    int tempSelection = selectionStart;
                    // This removes the one character just before the cursor, so the latest
                    // keystroke is dropped wherever it was typed.
                    s.delete(selectionStart - 1, selectionEnd);// 删除多余输入的字（不会显示出来）
                    nicknameEdit.setText(s);
                    nicknameEdit.setSelection(tempSelection - length);
                }
            }
        });

        genderText = (TextView) findViewById(R.id.tv_gender);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        cityText = (TextView) findViewById(R.id.et_city);
        addressEdit = (EditText) findViewById(R.id.et_address);
        idCardEdit = (EditText) findViewById(R.id.et_idcard);

        genderLayout = (RelativeLayout) findViewById(R.id.rtlt_gender);
        genderLayout.setOnClickListener(this);

        cityLayout = (RelativeLayout) findViewById(R.id.rtlt_city);
        cityLayout.setOnClickListener(this);

        TextView tipText = (TextView) findViewById(R.id.my_info_tip_tv);
        tipText.setText("温馨提示：修改头像、昵称将会同步到" + AppSettings.getGuiderAlias(this) + "说");

        // 为这个控件注册上下文菜单
        registerForContextMenu(genderLayout);

        vipLevelText = (TextView) findViewById(R.id.vip_level_tv);

        wechatCodeTips = (TextView) findViewById(R.id.tv_wechat_code_tips);

        logoImage.setOnClickListener(this);

        wechatCodeLayout = (RelativeLayout) findViewById(R.id.rtlt_wechat_code);
        wechatCodeLayout.setOnClickListener(this);

        uploadText = (TextView) findViewById(R.id.upload_tv);
        codeImage = (ImageView) findViewById(R.id.code_iv);

        inviteCodeLayout = (RelativeLayout) findViewById(R.id.rtlt_my_invite_code);
        inviteCodeText = (TextView) findViewById(R.id.my_invite_code_tv);

        inviterLayout = (RelativeLayout) findViewById(R.id.rtlt_my_inviter);
        inviterLayout.setOnClickListener(this);
        inviterText = (TextView) findViewById(R.id.my_inviter_tv);

        // Crop is enabled, and results reach this picker through onActivityResult, which forwards
        // every request code to handleActivityResult.
        photoPicker = new PhotoPicker(this, "/VALRELIN");
        photoPicker.setCrop(true);
        photoPicker.setOnPickListener(new PhotoPicker.PhotoPickerListener() {

            @Override
            public void onPicked(final Bitmap bitmap) {
                // A null bitmap means no image came back. In avatar mode the current guide's logo
                // is shown again, and in QR mode the upload prompt comes back. Neither case starts
                // an upload.
                if (logoMode) {
                    if (bitmap == null) {
                        ImageLoader.getInstance().displayAvatar(AppSettings.currentGuider.getGuiderLogo(), R.drawable.img_default_guider, logoImage);
                    } else {
                        // The bitmap is converted to a string, and that string is what uploadImage
                        // sends as its path argument. The tag tells the two kinds of upload apart.
                        String path = FileUtils.bitmapToString(bitmap, 75);
                        uploadImage("myInfoLogo", path);

                    }
                } else {
                    if (bitmap == null) {
                        uploadText.setVisibility(View.VISIBLE);
                        codeImage.setVisibility(View.GONE);
                    } else {
                        uploadText.setVisibility(View.GONE);
                        codeImage.setVisibility(View.VISIBLE);
                        String path = FileUtils.bitmapToString(bitmap, 75);
                        uploadImage("myCodeLogo", path);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        TextView tx = (TextView) this.findViewById(R.id.tv_title);
        tx.setText("我的资料");
        tx.setTextSize(20);
        ImageButton button = (ImageButton) findViewById(R.id.ibt_back);
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);

        TextView textView = (TextView) findViewById(R.id.tv_rightBtn);
        textView.setText("保存");
        // The save button starts hidden and is made visible only after the server profile loads.
        // Offline or failed loads leave it hidden, so saving needs a fresh profile.
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // With no connection, the cached guide is shown at once and no request is made.
        if (NetworkUtils.isConnected(this)) {
            requestGuiderInfo();
        } else {
        	loadCachedGuider();
            ToastUtils.showNoNetwork(this);
        }
    }

    /**
     * Points guider at the shared AppSettings.currentGuider object, so later edits in
     * saveGuiderInfo change that object directly.
     */
    private void loadCachedGuider(){
    	guider = AppSettings.currentGuider;
        showGuiderInfo(guider);
    }
    
    /**
     * Handles the profile response. An empty result changes nothing and leaves save hidden. A
     * parse or field error falls through to onError, which shows the cached guide instead.
     */
    HttpCallback guiderLoader = new HttpCallback(this) {

        @Override
        public void onResult(HttpResponse response) throws Exception {
            try {
                JsonParser<MyInfoBean> parser = new JsonParser<>();
                if (!StringUtils2.isEmpty(response.getResult())) {
                    // The ldyHtml5Url extra from the same response is stored globally before the
                    // body is parsed.
                    AppSettings.setH5Url(response.getExtra("ldyHtml5Url"));
                    MyInfoBean myInfoBean = parser.fromJson(response.getResult(), MyInfoBean.class);
                    // The profile fills the signed-in guide, so a save keeps its id, store and sign-in fields.
                    guider = AppSettings.currentGuider;
                    guider.setName(myInfoBean.getName());
                    guider.setUserNick(myInfoBean.getNick());
                    guider.setGuiderNick(myInfoBean.getGuiderNick());
                    guider.setMobile(myInfoBean.getMobilePhone());
                    guider.setGender(myInfoBean.getSex());
                    guider.setGuiderShopBack(myInfoBean.getGuiderBack());
                    guider.setProvice(myInfoBean.getProvince());
                    guider.setCity(myInfoBean.getCity());
                    guider.setDistrict(myInfoBean.getDistrict());
                    guider.setAddress(myInfoBean.getAddress());
                    guider.setCardNo(myInfoBean.getCardNo());
                    guider.setGuiderLogo(myInfoBean.getGuiderLogo());
                    guider.setWechatQrCodeUrl(myInfoBean.getWechatQrCodeUrl());
                    guider.setGuiderCode(myInfoBean.getGuiderCode());
                    guider.setInvitGuiderName(myInfoBean.getInvitGuiderName());
                    guider.setInvitWechatQrCodeUrl(myInfoBean.getInvitWechatQrCodeUrl());
                    guider.setVipLevel(myInfoBean.getVipLevel());
                    signature = myInfoBean.getGuiderSignature();
                    showGuiderInfo(guider);

                    // This is the point that makes the save button visible.
                    findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                onError(1);
            }
        }

        @Override
        public void onError(int statusCode) {
        	loadCachedGuider();
        }
    };
    
    public void requestGuiderInfo() {
        ApiClient.getInstance().getGuiderInfo(AppSettings.currentGuider.getGuiderId(), guiderLoader);
    }

    /**
     * Most fields are written only when the value is non-empty, so a blank value keeps whatever
     * the view already holds. A name that is present is trimmed and made non-focusable, which
     * keeps it from being edited. A missing name leaves the field open with a hint.
     */
    private void showGuiderInfo(GuiderBean guider) {

        if (!StringUtils2.isEmpty(guider.getName())) {
            realNameText.setText(guider.getName());
        }

        if (!StringUtils2.isEmpty(guider.getUserNick())) {
            userNickText.setText("淘宝账号：" + guider.getUserNick());
        }

        if (!StringUtils2.isEmpty(guider.getMobile())) {
            mobileText.setText("绑定手机：" + guider.getMobile());
        }

        if (!StringUtils2.isEmpty(guider.getGuiderNick())) {
            nicknameEdit.setText(guider.getGuiderNick());
        }

        if (!StringUtils2.isEmpty(guider.getAddress())) {
            addressEdit.setText(guider.getAddress());
        }

        if (!StringUtils2.isEmpty(guider.getCardNo())) {
            idCardEdit.setText(guider.getCardNo());
        }

        if (StringUtils2.isEmpty(guider.getName())) {
            nameEdit.setFocusable(true);
            nameEdit.setHint("请输入您的姓名");
        } else {
            nameEdit.setText(guider.getName().trim());
            nameEdit.setFocusable(false);
        }

        if (StringUtils2.isEmpty(guider.getMobile())) {
            phoneEdit.setHint("请输入手机号码");
        } else {
            phoneEdit.setText(guider.getMobile());
        }

        // The stored gender is compared case-insensitively: "Y" shows the male label and "X" the
        // female one, and any other value leaves genderText as it is. saveGuiderInfo writes the
        // lowercase forms back.
        if (guider.getGender().toUpperCase().equals("Y")) {
            genderText.setText("男");
        } else if (guider.getGender().toUpperCase().equals("X")) {
            genderText.setText("女");
        }

        // The region is shown only when province, city and district are all present and the
        // district is not the literal text "null". It uses the single-space "province city
        // district" form that saveGuiderInfo splits later.
        if (!StringUtils2.isEmpty(guider.getProvice()) && !StringUtils2.isEmpty(guider.getCity())
                && !StringUtils2.isEmpty(guider.getDistrict()) && !"null".equals(guider.getDistrict())) {
            cityText.setText(guider.getProvice() + " " + guider.getCity() + " " + guider.getDistrict());
        } else {
            cityText.setHint("请输入您所在的省市");
        }

        if (StringUtils2.isEmpty(guider.getAddress())) {
            addressEdit.setHint("请填写您的详细地址");
        } else {
            addressEdit.setText(guider.getAddress());
        }

        if (StringUtils2.isEmpty(guider.getCardNo())) {
            idCardEdit.setHint("请填写您的证件号码");
        } else {
            idCardEdit.setText(guider.getCardNo());
        }

        if (!StringUtils2.isEmpty(guider.getGuiderLogo())) {
            // guiderLogoUrl is what a save sends as the logo, so a guide with no logo saves ""
            // unless an avatar upload sets it. The image is drawn into logoImage.
            guiderLogoUrl = guider.getGuiderLogo();
            ImageLoader.getInstance().displayAvatar(guider.getGuiderLogo(), R.drawable.img_default_guider, logoImage);
        }

        if (!StringUtils2.isEmpty(guider.getGuiderShopBack())) {
            shopBackUrl = guider.getGuiderShopBack();
        }

        if (!StringUtils2.isEmpty(guider.getVipLevel())) {
            vipLevelText.setVisibility(View.VISIBLE);
            vipLevelText.setText(guider.getVipLevel());
        } else {
            vipLevelText.setVisibility(View.GONE);
        }

        // A QR URL swaps the upload prompt for the image, and it also seeds wechatQrCodeUrl so
        // that saving without a new upload keeps it.
        if (!StringUtils2.isEmpty(guider.getWechatQrCodeUrl())) {
            wechatQrCodeUrl = guider.getWechatQrCodeUrl();
            uploadText.setVisibility(View.GONE);
            codeImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(guider.getWechatQrCodeUrl(), R.drawable.img_default_guider, codeImage);
        } else {
            uploadText.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(guider.getGuiderCode())) {
            inviteCodeLayout.setVisibility(View.VISIBLE);
            inviteCodeText.setText(guider.getGuiderCode());
        }

        // The inviter row is made visible only when there is a name. The arrow icon appears only
        // when an inviter QR URL exists, which is the same condition onClick checks before opening
        // the share dialog.
        if (!StringUtils2.isEmpty(guider.getInvitGuiderName())) {
            inviterLayout.setVisibility(View.VISIBLE);
            inviterText.setText(guider.getInvitGuiderName());
        } else {
            inviterText.setText("");
        }

        if (!StringUtils2.isEmpty(guider.getInvitWechatQrCodeUrl())) {
            inviterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_to, 0);
        } else {
            inviterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String guiderAlias = AppSettings.getGuiderAlias(MyInfoActivity.this);
        if (StringUtils2.isEmpty(guiderAlias)) {
            guiderAlias = "导购";
        }
        wechatCodeTips.setText("方便邀请人或直属" + guiderAlias + "与您联系");
    }

    public void showCityPicker() {
        // A new popup is built whenever none is showing. The wheel view is created once and
        // reused, so its listener is set only once.
        if (cityPopup == null || !cityPopup.isShowing()) {
            if (wheelView == null) {
                wheelView = new WheelView(this);
                wheelView.setListener(new WheelView.WheelViewListener() {

                    @Override
                    public void onRegionChoose(String province, String city, String district, String zipcode) {
                        cityText.setText(province + " " + city + " " + district);
                        dismissCityPicker();
                    }

                    @Override
                    public void onTouchCancel() {
                        dismissCityPicker();
                    }
                });
            }

            // The last argument makes the popup focusable, so it takes touches and key input while
            // it is open.
            cityPopup = new PopupWindow(wheelView.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            // 使其聚集
            // 设置点击窗口外边窗口消失
            cityPopup.setOutsideTouchable(true);
            // 设置弹出窗体需要软键盘
            Drawable drawable = getResources().getDrawable(R.color.viewfinder_mask);
            cityPopup.setBackgroundDrawable(drawable);
            cityPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            cityPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            cityPopup.setAnimationStyle(R.style.PopupAnimation);
            // The popup is anchored at the bottom centre of the root layout.
            cityPopup.showAtLocation((View) findViewById(R.id.my_info_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_FEMALE:
                genderText.setText("女");
                break;
            case MENU_MALE:
                genderText.setText("男");
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Both items use the ids that onContextItemSelected matches, and every selection returns
        // true as handled.
        menu.add(0, MENU_FEMALE, 0, "女");
        menu.add(0, MENU_MALE, 0, "男");
    }

    private void saveGuiderInfo() {
        String guiderNick = nicknameEdit.getText().toString().trim();
        String guiderName = nameEdit.getText().toString().trim();
        String mobile = phoneEdit.getText().toString().trim();
        // Any text other than the male label, including an empty gender, is saved as "x".
        String gender = genderText.getText().toString().trim().equals("男") ? "y" : "x";

        // An empty nickname skips the regex check; a non-empty one that fails it stops the save
        // before anything is copied into guider.
        if (!guiderNick.equals("") && !RegexUtils.isNickName(guiderNick)) {
            ToastUtils.show(this, "昵称仅支持中文、数字、大小写字母");
            return;
        }

        guider.setMobile(mobile);
        guider.setGender(gender);
        guider.setName(guiderName);
        guider.setGuiderNick(guiderNick);

        // The region text is split on single spaces into province, city and district. For example,
        // "A B C" gives [A, B, C], which is the form written by showGuiderInfo and by the picker
        // listener.
        if (!StringUtils2.isEmpty(cityText.getText().toString().trim())) {
            String[] cityNames = cityText.getText().toString().trim().split(" ");
            guider.setProvice(cityNames[0]);
            guider.setCity(cityNames[1]);
            guider.setDistrict(cityNames[2]);
            Logger.info(TAG, cityNames[0] + cityNames[1] + cityNames[2]);
        }

        String address = addressEdit.getText().toString().trim();
        // An empty address keeps the guide's previous address. An empty ID number, by contrast,
        // clears the stored card number.
        if (!StringUtils2.isEmpty(address)) {
            guider.setAddress(address);
        }

        String idcard = idCardEdit.getText().toString().trim();
        if (!StringUtils2.isEmpty(idcard)) {
            if (!IdCardUtils.isValid(idcard)) {
                ToastUtils.show(this, "请填写正确的身份证号码！");
                return;
            }
            guider.setCardNo(idcard);
        } else {
            guider.setCardNo("");
        }

        // The avatar and QR URLs come from the loaded profile or from the last successful upload.
        guider.setGuiderLogo(guiderLogoUrl);
        guider.setGuiderShopBack(shopBackUrl);
        // wechatQrCodeUrl is the loaded QR code or the last uploaded one and is copied into
        // the guider as it is.
        guider.setWechatQrCodeUrl(wechatQrCodeUrl);

        submitGuiderInfo(guider);
    }

    /**
     * On a non-empty result it reports success, sets RESULT_OK for the caller, caches the guide
     * and closes. An empty result does nothing.
     */
    HttpCallback saveCallback = new HttpCallback(this, false) {

        @Override
        public void onResult(HttpResponse response) throws Exception {
            try {
                if (!StringUtils2.isEmpty(response.getResult())) { // 保存成功
                    ToastUtils.show(MyInfoActivity.this, "保存成功!");
                    Intent i = new Intent();
                    setResult(Activity.RESULT_OK, i);
                    cacheGuider();
                    goBack();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(1);
            }
        }

        @Override
        public void onFailure(HttpResponse response) {
            // A failure whose code is "000" shows no message; any other code shows the server's
            // message.
            if (!response.getCode().equals("000")) {
                ToastUtils.show(MyInfoActivity.this, response.getMessage());
            }
        }

        @Override
        public void onError(int statusCode) {
            // 此处可不用做任何操作
        }
    };

    /**
     * The guide id and name come from AppSettings.currentGuider, and signature comes from the
     * field. Every other value comes from the guider argument.
     */
    public void submitGuiderInfo(GuiderBean guider) {

        // Blocks saving while any upload, avatar or QR code, is in flight; the flag is cleared
        // when the upload answers with a response or an error.
        if (uploading) {
            ToastUtils.showLong(this, "头像还在上传请稍候再保存！");
            return;
        }

        saveCallback.setShowLoading(false);
        ApiClient.getInstance().updateGuiderInfo(AppSettings.currentGuider.getGuiderId(), guider.getGuiderLogo(), AppSettings.currentGuider.getName(),
                guider.getGender(), guider.getMobile(), guider.getProvice(), guider.getCity(), guider.getDistrict(), guider.getAddress(),
                guider.getGuiderShopBack(), guider.getGuiderNick(), signature, guider.getCardNo(), guider.getWechatQrCodeUrl(), saveCallback);
    }

    /**
     * The edited guide is written to the database and then reloaded through AppSettings, so the
     * rest of the app sees the saved values.
     */
    private void cacheGuider() {
        if (guider != null) {
            DatabaseManager.getInstance(this).saveGuider(guider);
            AppSettings.loadGuiderFromDb(this);
        }
    }

    private String guiderLogoUrl = "";
    /**
     * Starts empty and is replaced by the signed-in guide (AppSettings.currentGuider) once the
     * profile loads or the cached guider is shown.
     */
    private GuiderBean guider = new GuiderBean();

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the gender menu, city picker or photo dialog opens, so it
        // does not cover them.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        switch (view.getId()) {
            case R.id.my_info_image:
            case R.id.iv_guiderLogo:
                logoMode = true;
                openPhotoEditor(imm);
                break;
            case R.id.rtlt_gender:
                dismissCityPicker();
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                view.showContextMenu();
                break;
            case R.id.rtlt_city:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showCityPicker();
                break;
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.tv_taobao_login:
                AccountBinder.bindTaobao(MyInfoActivity.this, AppSettings.currentGuider.getGuiderId(), MyInfoActivity.this);
                break;
            case R.id.rtlt_wechat_code:
                logoMode = false;
                openPhotoEditor(imm);
                break;
            case R.id.rtlt_my_inviter:
                // Tapping the inviter opens the share dialog only when an inviter QR URL exists.
                // Otherwise the tap does nothing.
                if (!StringUtils2.isEmpty(guider.getInvitWechatQrCodeUrl())) {
                    final InviteShareDialog dialog = new InviteShareDialog(MyInfoActivity.this, guider.getInvitGuiderName(), guider.getInvitWechatQrCodeUrl());
                    dialog.setShareListener(new InviteShareDialog.ShareListener() {
                        @Override
                        public void onSaveSuccess(String url) {
                            dialog.dismiss();
                            showToast("保存图片成功！");

                        }

                        @Override
                        public void onSaveFailed() {
                            showToast("图片保存失败");
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.tv_rightBtn:
                saveGuiderInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Records an analytics event, closes the city picker and hides the keyboard before showing the
     * photo source dialog.
     */
    public void openPhotoEditor(InputMethodManager imm) {
        MobclickAgent.onEvent(MyInfoActivity.this, "MyInfoEditViewEvent");
        dismissCityPicker();
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        showPhotoDialog();
    }

    public void showPhotoDialog() {
        // The dialog is created once around photoPicker and reused on later taps.
        if (photoDialog == null) {
            photoDialog = new ImageDialog(this, photoPicker);
        }
        photoDialog.show();
    }

    @Override
    public void onAccountBound(int accountType, int bindType, String usernick) {
        // Only account type 1 is handled. The nickname is shown, stored on the current guide,
        // persisted, and the guide is reloaded. Other types are ignored.
        if (accountType == 1) {
            this.userNickText.setText("淘宝账号：" + usernick);
            this.userNickText.setVisibility(View.VISIBLE);
            GuiderBean guider = AppSettings.currentGuider;
            if(guider != null){
                guider.setUserNick(usernick);
                DatabaseManager.getInstance(this).saveGuider(guider);
                AppSettings.loadGuiderFromDb(this);
            }
        }
    }

    @Override
    public void onAccountBindCancelled() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. The first press closes an open city popup, and the
        // next one leaves the screen. Because the method returns true for every key, no key
        // reaches the default handling.
        if (keyCode == 4) {// 安卓返回键响应
            if (cityPopup != null && cityPopup.isShowing()) {
                cityPopup.dismiss();
            } else {
                goBack();
            }
        }

        return true;
    }

    /**
     * cityPopup is cleared only here. The back-key path dismisses without clearing, and
     * showCityPicker copes with both cases by also checking isShowing.
     */
    public void dismissCityPicker() {
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
            cityPopup = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                photoPicker.handleActivityResult(data, requestCode);
        }
    }

    private void uploadImage(String tag, String path) {
        //上传图片
        uploading = true;
        // A LoadingDialog is passed in, and the tag, the encoded image string and "0" are sent as
        // the upload arguments.
        ApiClient.getInstance().uploadImage(new ApiResponseListener(new LoadingDialog(this)) {

            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared first on both response paths, so a failed or unparsable
                // reply still allows saving.
                uploading = false;
                Logger.debug(TAG, "-------上传图片---------->" + response.toString());
                int code;
                try {
                    // A "Code" of 0 means success. Any other code shows the server's "Message".
                    code = NumberUtil.toInt(response.getString("Code"));

                    if (code == 0) {
                        if (logoMode) {
                            showToast("头像上传成功！");
                        } else {
                            showToast("二维码上传成功!");
                        }
                        // "Result" is itself a JSON string. Its "half" URL is kept as the avatar
                        // or QR URL, depending on logoMode at the time the response arrives.
                        JSONObject result = new JSONObject(response.getString("Result"));
                        String logoHalfUrl = result.getString("half");
                        String logoUrl = result.getString("all");
                        if (logoMode) {
                            guiderLogoUrl = logoHalfUrl;
                            ImageLoader.getInstance().displayAvatar(guiderLogoUrl, R.drawable.img_default_guider, logoImage);
                        } else {
                            wechatQrCodeUrl = logoHalfUrl;
                            ImageLoader.getInstance().displayImage(wechatQrCodeUrl, R.drawable.img_default_guider, codeImage);
                        }
                    } else {
                        ToastUtils.showLong(MyInfoActivity.this, "上传失败," + response.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                uploading = false;
                ToastUtils.show(MyInfoActivity.this, "上传失败，请检查网络");
            }

        }, tag, path, "0");
    }
}
