// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.UdeskLog): debug log lines.
package com.u1city.udesk;

import android.util.Log;

public class UdeskLog {
    public static void debug(String msg) {
        Log.d("Udesk", msg);
    }
}
