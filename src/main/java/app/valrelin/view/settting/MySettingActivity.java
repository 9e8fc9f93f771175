/*
 * Runs a guider's settings screen: it shows the image cache size and can clear it, loads the
 * guider's business phone and comment switch state from the server, toggles that switch, checks
 * for and installs app updates, and logs out. Background work shares state through fields:
 * CacheSizeTask fills cacheSize, which clearCache then uses as the total in its progress label.
 * The guider info request replaces myInfo, which the comment switch handler reads. checkVersion
 * stores updateInfo for showUpdateDialog and downloadUpdate, and showUpdateDialog stores
 * updateDialog, which onActivityResult later uses. Logout undoes the push, chat and local data
 * bindings, then hands control to the login screen.
 */
package app.valrelin.view.settting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AccountBinder;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.model.javabean.UpdateInfoBean;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.sdk.chat.UdeskHelper;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.PageNavigator;
import app.valrelin.util.PhoneDialer;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.UpdateDialog;
import app.valrelin.view.comment.CommentBlackListActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.login.LoginPasswordSetActivity;
import app.valrelin.view.message.MessageRemindActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.u1city.androidframe.Component.download.FileDownloader;
import com.u1city.androidframe.common.file.FileUtils;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.module.common.Logger;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import moncity.umengcenter.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    
    public static final String EXIT_FLAG = "exit";
    private ImageView commentSwitch;
    private RelativeLayout logoutLayout, checkVersionLayout, aboutLayout, messageLayout, blacklistLayout, csPhoneLayout, termsLayout, agreementLayout;
    private TextView cacheSizeView, versionNumView, csPhoneView, callCenterView;
    private String cacheSize = "", businessName, csPhone;
    /**
     * Time in milliseconds of the last accepted version check. Starting at 0 means the first tap
     * always passes the three-second gate in onClick.
     */
    private long lastCheckTime = 0;
    /**
     * Filled by the success handler in checkVersion. Both showUpdateDialog and the download thread
     * read it, so neither can run usefully before a check succeeds.
     */
    private UpdateInfoBean updateInfo;
    private UpdateDialog updateDialog;
    /**
     * Starts as an empty bean so the switch handler in onClick has something to read before the
     * guider info request returns. The parsed server response replaces it.
     */
    private MyInfoBean myInfo = new MyInfoBean();
    /**
     * Set to true each time onClick sends a comment switch request. Both callbacks in
     * updateCommentSwitch set it back to false.
     */
    private boolean commentSwitching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_my_setting, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        // The title text is blanked and enlarged, and only the back button is shown. The share
        // icon stays invisible, so it still takes up its layout space.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("");
        tvTitle.setTextSize(20);
        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        backBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_share).setVisibility(View.INVISIBLE);

        findViewById(R.id.rl_my_modification_password).setOnClickListener(this);
        findViewById(R.id.my_setting_clear_cache).setOnClickListener(this);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        checkVersionLayout = (RelativeLayout) findViewById(R.id.my_setting_check_version);
        checkVersionLayout.setOnClickListener(this);
        versionNumView = (TextView) findViewById(R.id.version_num);
        logoutLayout = (RelativeLayout) findViewById(R.id.btn_loginout);
        logoutLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_my_setting_about);
        aboutLayout.setOnClickListener(this);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_my_setting_message);
        messageLayout.setOnClickListener(this);
        commentSwitch = (ImageView) findViewById(R.id.iv_comment_switch);
        commentSwitch.setOnClickListener(this);
        blacklistLayout = (RelativeLayout) findViewById(R.id.rl_my_setting_blacklist);
        blacklistLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.my_setting_evaluate_tip_tv)).setText("(开启评论后，顾客可评论" + AppSettings.getGuiderAlias(MySettingActivity.this) + "");

        // Swipe-back is turned off for this screen.
        setSwipeBackEnabled(false);
        termsLayout = (RelativeLayout) findViewById(R.id.terms_of_service_layout);
        agreementLayout = (RelativeLayout) findViewById(R.id.agreement_layout);
        termsLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Measures the cache off the main thread. Its result becomes cacheSize, which the
        // clear-cache progress label later uses as the total.
        new CacheSizeTask().execute();

        //获取开关状态, 名字
        ApiClient.getInstance().getGuiderInfo(AppSettings.currentGuider.getGuiderId(), (ApiResponseListener) new HttpCallback(this) {

            @Override
            public void onResult(HttpResponse response) throws Exception {
                try {
                    JsonParser<MyInfoBean> parser = new JsonParser<>();
                    // An empty result leaves the phone row, the switch image and the default
                    // myInfo unchanged.
                    if (!StringUtils.isEmpty(response.getResult())) {
                        csPhone = response.getStringValue("businessMobile");
                        businessName = response.getStringValue("businessName");
                        // The business mobile is saved even when it is empty, so the stored value
                        // always follows the latest response.
                        AppSettings.setBusinessMobile(MySettingActivity.this, csPhone);
                        // The phone row is shown and made clickable only when a phone number
                        // exists. Otherwise it is hidden.
                        if (!StringUtils.isEmpty(csPhone)) {
                            showCustomerPhone();
                        } else {
                            findViewById(R.id.rl_my_setting_csphone).setVisibility(View.GONE);
                        }
                        AppSettings.setH5Url(response.getStringValue(""));
                        // Parses the whole result into MyInfoBean. A value of 1 for isOpenComment
                        // shows the switch as on; any other value shows it as off.
                        myInfo = parser.fromJson(response.getResult(), MyInfoBean.class);
                        if (myInfo.getIsOpenComment() == 1) {
                            commentSwitch.setImageResource(R.drawable.btn_on);
                        } else {
                            commentSwitch.setImageResource(R.drawable.btn_off);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from reading or parsing the response is passed to onFailure
                    // with code 1.
                    onFailure(1);
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * Makes the phone row visible and clickable, and caches the two text views. showCallDialog
     * reads these views, and the row only becomes clickable here, so that dialog cannot open
     * before they are set.
     */
    private void showCustomerPhone() {
        findViewById(R.id.rl_my_setting_csphone).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_my_setting_csphone).setOnClickListener(this);
        csPhoneView = (TextView) findViewById(R.id.my_setting_csphone);
        callCenterView = (TextView) findViewById(R.id.tv_callcenter);
        SpannableString ss = new SpannableString(businessName + "");

        // Colors every character except the last four in the setting span color, and leaves those
        // four in the default color.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_span_color)), 0, ss.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StringUtils.setText(csPhoneView, csPhone);
        callCenterView.setText(ss);
    }

    // 清除图片缓存
    protected void clearCache() {
        // The horizontal bar counts deleted files. The progress number text is swapped for a size
        // label during the task, and touching outside the dialog cannot close it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... arg0) {
                boolean flag_inside = false, flag_outside = false;
                long cccc = 0;
                int c = 0;

                // Glide-style disk cache folder inside the internal cache directory. The flag is
                // set only when listFiles is non-null, meaning the folder exists and can be
                // listed.
                File cacheDir_inside = new File(getCacheDir() + "/image_manager_disk_cache");
                if (cacheDir_inside != null && cacheDir_inside.listFiles() != null) {
                    flag_inside = true;
                }
                int cccc_inside = flag_inside ? cacheDir_inside.listFiles().length : 0;
                File cacheDir_outside = new File(getExternalCacheDir() + "/image_manager_disk_cache");
                if (cacheDir_outside != null && cacheDir_outside.listFiles() != null) {
                    flag_outside = true;
                }
                int cccc_outside = flag_outside ? cacheDir_outside.listFiles().length : 0;

                // The maximum is the number of entries in both folders. Only plain files are
                // deleted and counted, so subfolders add to the maximum but never to the progress.
                progressDialog.setMax(cccc_inside + cccc_outside);
                if (flag_inside) {
                    File[] files = cacheDir_inside.listFiles();

                    for (File file : files) {
                        if (file.isFile()) {
                            // The size is added before the delete is tried, so the running total
                            // covers every plain file visited.
                            cccc += (int) file.length();
                            // c counts only files that were actually deleted, and each successful
                            // delete moves the bar forward by one.
                            if (file.delete()) {
                                c = c + 1;
                                progressDialog.setProgress(c);
                                // Sends the formatted running byte total to onProgressUpdate. For
                                // example, after two 2048-byte files it sends formatSize(4096),
                                // and the label then reads that value, a slash, and cacheSize.
                                publishProgress(FileUtils.formatSize(cccc));
                            }
                        }
                    }
                }

                // The external folder is handled second, and c and cccc carry on from the internal
                // totals. That way the bar and the label keep counting across both folders.
                if (flag_outside) {
                    for (File file : cacheDir_outside.listFiles()) {
                        if (file.isFile()) {
                            cccc += (int) file.length();
                            if (file.delete()) {
                                c = c + 1;
                                progressDialog.setProgress(c);
                                publishProgress(FileUtils.formatSize(cccc));
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();
                // Once the deletions finish, the dialog closes and the size label is reset.
                cacheSizeView.setText("");
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                // Empty progress strings are skipped, so the label keeps its last value.
                if (!StringUtils.isEmpty(values[0])) {
                    progressDialog.setProgressNumberFormat(values[0] + "/" + cacheSize);
                }
            }

        }.execute();
    }

    private void showClearCacheDialog() {
        // A confirmation dialog: the positive button starts clearCache, and the negative button
        // only closes the dialog.
        new AlertDialog.Builder(this).setTitle("").setMessage("").setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCache();
            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.rl_my_setting_message:
                startActivity(new Intent(this, MessageRemindActivity.class));
                break;
            case R.id.iv_comment_switch:
                // If comments are open and no request is in flight, this sends 0 to close them.
                // Every other case sends 1. For example, with isOpenComment 1 and commentSwitching
                // false, the request sends 0.
                if (myInfo.getIsOpenComment() == 1 && !commentSwitching) {
                    updateCommentSwitch(0);
                    commentSwitching = true;
                } else {
                    updateCommentSwitch(1);
                    commentSwitching = true;
                }
                break;
            case R.id.rl_my_setting_blacklist:
                startActivity(new Intent(this, CommentBlackListActivity.class));
                break;
            case R.id.rl_my_modification_password:
                Intent intent = new Intent();
                intent.setClass(this, LoginPasswordSetActivity.class);
                // The password screen receives the current guider's mobile and a state of
                // "modification".
                intent.putExtra("mobile", AppSettings.currentGuider.getMobile());
                intent.putExtra("isState", "modification");
                startActivity(intent);
                break;
            case R.id.my_setting_clear_cache:
                MobclickAgent.onEvent(this, "GuiderSystemSettingClearTmpPicsEvent");
                showClearCacheDialog();
                break;
            case R.id.terms_of_service_layout:
                PageNavigator.openMine((Activity) this);
                break;
            case R.id.agreement_layout:
                new WebPageLauncher(this).openAbout();
                break;
            case R.id.my_setting_check_version:
                // Ignores taps that come within three seconds of the last accepted one. A tap at
                // 10000 ms is accepted; one at 12000 ms is dropped because the gap is 2000 ms; one
                // at 13500 ms goes through. Only accepted taps move lastCheckTime forward.
                if (System.currentTimeMillis() - lastCheckTime > 3000) {
                    lastCheckTime = System.currentTimeMillis();
                    try {
                        // getVersionName can throw if the package lookup fails. The catch keeps
                        // that from stopping the click handler.
                        checkVersion(getVersionName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_my_setting_csphone:
                showCallDialog();
                break;
            //关于
            case R.id.rl_my_setting_about:
                MobclickAgent.onEvent(this, "GuiderSystemSettingAboutGuiderEvent");
                new WebPageLauncher(this).openFromActivity();
                break;
            case R.id.btn_loginout:
                MobclickAgent.onEvent(this, "GuiderSystemSettingLoginOutEvent");
                logout();
                break;
        }
    }

    private void showCallDialog() {
        // The dialog is shown first, and then its window content is replaced with the custom
        // layout. The title, phone and button lookups must come after that replacement.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_callphone);
        TextView titleTV = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView pnoneTV = (TextView) dialog.getWindow().findViewById(R.id.tv_phone);
        // Builds the title from the call center text that showCustomerPhone set earlier.
        SpannableString ss = new SpannableString("" + callCenterView.getText());

        // Colors from index 2 up to four characters before the end.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_span_color)), 2, ss.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTV.setText(ss);
        StringUtils.setText(pnoneTV, csPhoneView.getText().toString());

        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the phone number currently shown in the phone row, using call type 2.
                PhoneDialer phoneDialer = new PhoneDialer(MySettingActivity.this);
                phoneDialer.setCallType(2);
                phoneDialer.call(csPhoneView.getText().toString());
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the new state to the server. Only on success does it copy the state into myInfo as a
     * string and swap the switch image, so the switch never shows a state the server refused. Both
     * outcomes clear commentSwitching.
     */
    public void updateCommentSwitch(final int state) {
        ApiClient.getInstance().setCommentSwitch(AppSettings.currentGuider.getGuiderId(), state, new HttpCallback(MySettingActivity.this) {

            @Override
            public void onResult(HttpResponse t) throws Exception {
                myInfo.setIsOpenComment(state + "");
                if (state == 1) {
                    commentSwitch.setImageResource(R.drawable.btn_on);
                } else {
                    commentSwitch.setImageResource(R.drawable.btn_off);
                }
                commentSwitching = false;
            }

            @Override
            public void onFailure(int errorCode) {
                commentSwitching = false;
            }

        });
    }

    private void logout() {
        // Everything below runs only when the user confirms the logout prompt.
        DialogHelper.getInstance().createBuilder(this).content((CharSequence) "确定退出登录？").icon(ResourceUtils.getDrawable(R.mipmap.ic_launcher)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                App.getInstance().setLoading(true);
                int validStatus = PrefsUtils.getInt(MySettingActivity.this, "");
                // A stored status of 1 leads to AccountBinder.unbind; any other value shows a
                // toast instead.
                if (validStatus == 1) {
                    AccountBinder.unbind(MySettingActivity.this);
                } else {
                    ToastUtils.showLong(MySettingActivity.this, "");
                }

                //友盟解绑
                PushManager.getInstance().unregister();
                // The alias is built from the current guider id. This must run before
                // currentGuider is set to null further down.
                PushManager.getInstance().removeAlias("Guider" + AppSettings.currentGuider.getGuiderId(), AppSettings.umengKey);

                // Deletes every row of the local customerinfo table, so customer data from this
                // account does not reach the next login.
                SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(getApplication()).getDatabase();
                String sql = "delete from customerinfo ";
                sqLiteDatabase.execSQL(sql);

                // After this point currentGuider is null. Any code that reads the guider id must
                // run before these two lines.
                AppSettings.clearGuideSettings();
                AppSettings.currentGuider = null;
                Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
                MySettingActivity.this.startActivity(intent);
                // Opens login, closes this screen, and broadcasts CLOSE_MAINACTIVITY_FOR_RELOGIN
                // so the main screen can close itself too.
                MySettingActivity.this.closeActivity();
                MySettingActivity.this.sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
                //登出融云
                RongCloudManager.getInstance().logout();
                // Logs out of the RongCloud and Udesk chat sessions last.
                UdeskHelper.getInstance().logout();
            }
        }).show();
    }

    /**
     * Returns the installed package's versionName from PackageManager. It throws when the package
     * lookup fails, and the caller in onClick catches that.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    public void checkVersion(String versionName) {
        // Sends the installed version name, the platform "android", and the version name kept in
        // AppSettings.
        ApiClient.getInstance().checkAppVersion(versionName, "android", AppSettings.getVersionName(), new ApiResponseListener(this) {
            @Override
            public void onSuccess(JSONObject response) {
                ResponseWrapper wrapper = new ResponseWrapper(response);
                // When the wrapper reports failure, no toast or label change happens.
                if (wrapper.isSuccess()) {
                    try {
                        JsonParser<UpdateInfoBean> parser = new JsonParser<>();
                        // Parses the "Result" field. A JSONException shows the failure toast and
                        // leaves the version label as it was.
                        updateInfo = parser.fromJson(response.getString("Result"), UpdateInfoBean.class);
                        // When an update exists, the dialog opens and the version label shows the
                        // new version code. Otherwise the user sees an up-to-date toast and label.
                        if (updateInfo.getUpdateFlag()) {
                            showUpdateDialog();
                            versionNumView.setText("" + updateInfo.getVersionCode());
                        } else {
                            ToastUtils.showShort(MySettingActivity.this, "当前安装版本已是最新版本");
                            versionNumView.setText("当前已为最新版本");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(MySettingActivity.this, "获取版本信息失败，请重新操作");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtils.showShort(MySettingActivity.this, "获取版本信息失败，请重新操作");
            }
        });
    }

    private void showUpdateDialog() {
        // Each call builds a new dialog from updateInfo and keeps it in updateDialog for
        // onActivityResult. Confirming starts the download; cancelling does nothing more.
        updateDialog = new UpdateDialog(this, updateInfo);
        updateDialog.setUpdateListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm(UpdateInfoBean updateInfoBean) {
                downloadUpdate();
            }

            @Override
            public void onCancel() {

            }
        });
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    protected void downloadUpdate() {
        // The dialog stays open while the download runs, and touching outside it does not close
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    Logger.debug(updateInfo.getUpdateUrl() + "");
                    // Runs on this worker thread, so the blocking download stays off the main
                    // thread. The progress dialog is handed to the downloader.
                    File file = FileDownloader.download(updateInfo.getUpdateUrl(), progressDialog);
                    // Waits three seconds after the download returns before the install is
                    // started.
                    sleep(3000);
                    installApk(file);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    // Toasts need a Looper, which this worker thread does not have, so one is
                    // created. loop() blocks, so the stack trace line after it waits until this
                    // looper quits.
                    Looper.prepare();
                    ToastUtils.showShort(getApplicationContext(), "下载新版本失败");
                    Looper.loop();
                    e.printStackTrace();
                }

            }

        }.start();
    }

    protected void installApk(File file) {
        // Installs the downloaded APK through a file URI.
        AppUtils.installApp(android.net.Uri.fromFile(file));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 tells the update dialog that installation finished. This relies on
        // showUpdateDialog having set updateDialog earlier.
        if (requestCode == 999){
            updateDialog.onInstallFinished();
        }
    }

    /**
     * Adds up the sizes of the internal and external image cache folders on a background thread
     * and returns the formatted total. For example, 2048 bytes inside plus 1024 bytes outside
     * gives formatSize(3072).
     */
    private class CacheSizeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... arg0) {
            long size_inside = 0;
            long size_outside = 0;
            File cacheDir_outside = new File(getExternalCacheDir() + "/image_manager_disk_cache");
            File cacheDir_inside = new File(getCacheDir() + "/image_manager_disk_cache");
            if (cacheDir_outside != null) {
                File directory = new File(getExternalCacheDir() + "/image_manager_disk_cache");
                size_outside = FileUtils.getFolderSize(directory);
            }
            if (cacheDir_inside != null) {
                File directory = new File(getCacheDir() + "/image_manager_disk_cache");
                size_inside = FileUtils.getFolderSize(directory);
            }
            return FileUtils.formatSize(size_inside + size_outside);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A blank result leaves cacheSize and the size label unchanged.
            if (StringUtils.isBlank(result)) {
                return;
            }
            cacheSize = result;
            if (cacheSize.equals("")) {
                cacheSize = "";
            }

            // cacheSize is also the total that clearCache shows in its progress label.
            cacheSizeView.setText(cacheSize);
        }
    }

}
