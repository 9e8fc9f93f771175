package app.valrelin.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import app.valrelin.R;

/**
 * The app's own base screen, on the framework's base screen, for screens with the common title bar
 * (R.layout.title_default).
 */
public abstract class BaseActivity extends com.u1city.module.base.BaseActivity {

    /** Sets the layouts as initContentView does, then loads the screen's data. */
    protected void initLayout(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
        loadData();
    }

    protected void setContentLayout(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Shows or hides the title bar's right button.
     */
    public void initTitle(boolean showRightButton) {
        View rightButton = findViewById(R.id.tv_rightBtn);
        if (rightButton != null) {
            rightButton.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
        }
    }

    // ---- guidertalking: the base members the screens call under these names ----
    public static final String logTag = "BaseActivity";

    /** Loads what the screen shows (screens load their data here): here, what it was opened with. */
    public void loadData() {
        loadIntentData();
    }

    /** Reads what the screen was opened with. */
    public void loadIntentData() {
    }

    public void showProgress() {
        super.showLoading();
    }

    public void hideProgress() {
        super.hideLoading();
    }

    public void openActivity(Intent intent, boolean finish) {
        startActivity(intent, finish);
    }

    // ---- home ----
    /** Screens here have no swipe-back gesture, so there is nothing to switch. */
    public void setSwipeBackEnabled(boolean enabled) {
    }

    // ---- performance: broadcasts the screen listens to ----
    private BroadcastReceiver broadcastReceiver;

    /** The broadcasts of the filter go to onBroadcastReceived while the screen lives. */
    public void registerBroadcast(IntentFilter filter) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };
        registerReceiver(broadcastReceiver, filter);
    }

    public void onBroadcastReceived(Context context, Intent intent) {
    }

    /** Hook for screens whose data is refreshed from outside. */
    public void onDataRefresh() {
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}
