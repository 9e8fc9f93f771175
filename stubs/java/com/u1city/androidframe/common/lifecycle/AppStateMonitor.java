// Stand-in for the maker's framework: com.u1city.androidframe.common.lifecycle.AppStateMonitor,
// which tells when the app comes to the foreground or goes to the background.
package com.u1city.androidframe.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStateMonitor {

    public interface Listener {
        /** The first activity of the app became visible. */
        void onForeground(Activity activity);

        /** The last visible activity of the app was stopped. */
        void onBackground(Activity activity);
    }

    private static Listener listener;
    private static int startedActivities;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                if (startedActivities == 1 && listener != null) {
                    listener.onForeground(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0 && listener != null) {
                    listener.onBackground(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void setListener(Listener listener) {
        AppStateMonitor.listener = listener;
    }
}
