/*
 * Router handler that, once guide setup is no longer needed, maps a bindSuccess URI to the
 * withdraw screen with the extras method=1 and bindSuccess=true.
 */
package app.valrelin.util;

import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.view.commission.WithdrawNewActivity;

import com.u1city.androidframe.Component.router.handler.UriHandler;

/**
 * 绑定成功路由。
 *
 * <p>职责：处理 bindSuccess 回调的跳转逻辑。
 */
public class BindSuccessRouter implements UriHandler {

    public static final String BIND_SUCCESS_HOST = "bindSuccess";


    @Override
    public boolean canHandle() {
        // Returns false while AppSettings.needsGuideSetup reports that setup is pending, and
        // onReject then does nothing.
        return !AppSettings.needsGuideSetup(App.getInstance());
    }

    @Override
    public void onReject() {
        // empty
    }

    @Override
    public Intent handle(Intent intent) {
        // 取 host
        String host = intent.getData().getHost();

        Intent nextIntent = new Intent();
        // Any other host yields an empty Intent with no target class; the incoming intent must
        // carry a data URI.
        if (BIND_SUCCESS_HOST.equals(host)) {
            nextIntent.setClass(App.getInstance(), WithdrawNewActivity.class);
            nextIntent.putExtra("method", 1);
            nextIntent.putExtra("bindSuccess", true);
        }

        return nextIntent;
    }

}
