// Stand-in for the maker's framework: com.u1city.module.base.BaseActivity, the base screen of the
// u1city module library. Written from its callers: a screen hands its layout and title bar layout to
// initContentView from onCreate; then initView and initData run. It also opens other screens, hands
// the broadcasts it registers for to onBroadcastReceived, shows a loading indicator and short messages. It is an RxAppCompatActivity, as callers bind
// Observables to its lifecycle.
package com.u1city.module.base;

import android.support.v4.content.LocalBroadcastManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends BaseModuleActivity {
    public static final String TAG = "BaseActivity";

    private View titleBar;
    private ProgressDialog loadingDialog;
    private boolean loadingEnabled = true;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Called from a subclass's onCreate in place of super.onCreate. The title bar layout (0 for none)
     * is placed above the content layout; then initView and initData run.
     */
    protected void initContentView(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        if (titleLayoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = inflater.inflate(titleLayoutId, root, false);
            root.addView(titleBar);
            root.addView(inflater.inflate(layoutId, root, false),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        } else {
            setContentView(layoutId);
        }
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Hook for screens that load their data again. */
    public void refreshData() {
    }

    /** Hook for screens that adjust the status bar once their views are laid out. */
    public void initStatusBar() {
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBarColor(int colorResId) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(colorResId));
        }
    }

    /** Opens the screen of the intent; closes this one when finish is true. */
    public void startActivity(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void openActivity(Intent intent, boolean finish) {
        startActivity(intent, finish);
    }

    /** Broadcasts of the filter's actions reach onBroadcastReceived until the screen is destroyed. */
    public void registerBroadcastFilter(IntentFilter filter) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    public void onBroadcastReceived(Context context, Intent intent) {
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean finish) {
        startActivityForResult(intent, requestCode);
        if (finish) {
            finish();
        }
    }

    /** The title bar's back button. */
    public void goBack() {
        finish();
    }

    public void closeActivity() {
        finish();
    }

    /** With false, showLoading shows nothing on this screen. */
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    public void showLoading() {
        if (!loadingEnabled || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    // ---- guidertalking: local broadcasts and other names of the calls above ----
    private BroadcastReceiver localReceiver;

    /** The actions of the filter sent in this app (LocalBroadcastManager) go to onReceiveBroadcast. */
    public void registerLocalReceiver(IntentFilter filter) {
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(context, intent);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
    }

    public void onReceiveBroadcast(Context context, Intent intent) {
    }

    public void launchActivity(Intent intent, boolean finish) {
        startActivity(intent, finish);
    }

    // ---- performance: other names of the calls above ----
    /** The same as initContentView. */
    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
    }

    protected void setContentLayout(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
    }

    /** Hook run before the screen loads its data again from the start. */
    public void prepareReload() {
    }
}
