// Stand-in for the maker's framework: com.u1city.androidframe.common.handler.WeakHandler, a Handler on
// the main thread whose messages go to the given callback.
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class WeakHandler implements HandlerProvider {
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Message obtainMessage() {
        return handler.obtainMessage();
    }
}
