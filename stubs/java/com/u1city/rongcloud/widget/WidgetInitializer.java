// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.widget.WidgetInitializer): sets
// up the chat widgets of the RongCloud kit; there are none in the stand-in, so it does nothing.
package com.u1city.rongcloud.widget;

import android.content.Context;

public class WidgetInitializer {
    public static void init(Context context) {
    }
}
