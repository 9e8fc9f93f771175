// Stand-in for the maker's framework: com.u1city.androidframe.base.BaseApplication, the base of the
// app's Application. Written from its caller (App.onCreate): the app hands it the business id from
// its resources and its channel name with the debug flag, which it keeps. The framework's helpers
// reach the application (for its resources) through getInstance(), set when it is created; it also
// hands the application to the served utilcode library, as that library's own start-up provider would.
package com.u1city.androidframe.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    private String businessId;
    private String channel;
    private boolean debug;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.blankj.utilcode.util.Utils.init(this);
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void initChannel(String channel, boolean debug) {
        this.channel = channel;
        this.debug = debug;
    }
}
