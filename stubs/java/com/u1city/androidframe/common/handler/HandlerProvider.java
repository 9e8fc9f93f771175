// Stand-in for the maker's framework: com.u1city.androidframe.common.handler.HandlerProvider, what
// hands out a Handler and the messages to send to it (a content observer reports through it).
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Message;

public interface HandlerProvider {

    Handler getHandler();

    Message obtainMessage();
}
