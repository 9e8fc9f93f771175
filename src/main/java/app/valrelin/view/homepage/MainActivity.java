package app.valrelin.view.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import app.valrelin.R;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The screen sign-in opens. It closes when a sign-out asks for a new sign-in
 * (AppConstants.ACTION_CLOSE_MAIN_FOR_RELOGIN).
 */
public class MainActivity extends SimpleTitleActivity {
    private final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setVisibility(View.GONE);
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_CLOSE_MAIN_FOR_RELOGIN);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(reloginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reloginReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(reloginReceiver);
        super.onDestroy();
    }
}
