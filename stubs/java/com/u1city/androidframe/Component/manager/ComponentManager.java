// Stand-in for the maker's framework: com.u1city.androidframe.Component.manager.ComponentManager, which
// picks the first screen at app start. Written from its callers (App makes it with the app's
// UriHandler; AppIndexingWelcomeActivity sets the launch, main and login intents, on a background
// thread, then calls dispatch on the UI thread). The handler's canHandle tells whether a guide is
// signed in: if not, the login screen opens (and a launch URI is rejected through onReject);
// otherwise the main screen opens, and a launch intent with a URI is routed through the handler,
// whose screen opens on top of the main one.
package com.u1city.androidframe.Component.manager;

import android.app.Activity;
import android.content.Intent;

import com.u1city.androidframe.Component.router.handler.UriHandler;

public class ComponentManager {

    private final UriHandler uriHandler;
    private volatile Intent launchIntent;
    private volatile Intent mainIntent;
    private volatile Intent loginIntent;

    public ComponentManager(UriHandler uriHandler) {
        this.uriHandler = uriHandler;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    public void setMainIntent(Intent mainIntent) {
        this.mainIntent = mainIntent;
    }

    public void setLoginIntent(Intent loginIntent) {
        this.loginIntent = loginIntent;
    }

    public void dispatch(Activity activity) {
        boolean hasUri = launchIntent != null && launchIntent.getData() != null;
        if (!uriHandler.canHandle()) {
            if (hasUri) {
                uriHandler.onReject();
            }
            activity.startActivity(loginIntent);
            return;
        }
        Intent routed = hasUri ? uriHandler.handle(launchIntent) : null;
        if (routed != null && routed.getComponent() != null) {
            activity.startActivities(new Intent[]{mainIntent, routed});
        } else {
            activity.startActivity(mainIntent);
        }
    }
}
