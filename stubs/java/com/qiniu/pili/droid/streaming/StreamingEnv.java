// Stand-in for Qiniu live streaming (com.qiniu.pili.droid.streaming.StreamingEnv): there is no
// camera or streaming server, so setting up the streaming environment does nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    public static void init(Context context) {
    }
}
