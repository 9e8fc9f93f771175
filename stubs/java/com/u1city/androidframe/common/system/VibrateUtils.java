// Stand-in for the maker's framework (com.u1city.androidframe.common.system.VibrateUtils): vibrates
// the device for the given milliseconds.
package com.u1city.androidframe.common.system;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {
    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
