// Stand-in for Umeng push (com.umeng.message.PushAgent): the device's push settings. Only the
// no-disturb hours are kept (no push server here); a test reads them back.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private int[] noDisturbMode = {0, 0, 0, 0};

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Pushes are held back from start to end (hours and minutes); all zero turns it off. */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public int[] getNoDisturbMode() {
        return noDisturbMode.clone();
    }
}
