// Stand-in for the maker's framework: com.u1city.androidframe.common.click.ClickGuard, which drops
// a click that follows the last accepted one too soon.
package com.u1city.androidframe.common.click;

import android.os.SystemClock;

public class ClickGuard {

    private final long intervalMillis;
    private long lastAccepted;
    private boolean accepted;

    public ClickGuard() {
        this(1000L);
    }

    public ClickGuard(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * True when this call comes within the interval of the last accepted one (drop it); false
     * otherwise, and the call becomes the last accepted one.
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (accepted && now - lastAccepted < intervalMillis) {
            return true;
        }
        accepted = true;
        lastAccepted = now;
        return false;
    }
}
