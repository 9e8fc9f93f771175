// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.listener.LiveMessageListener): the
// live room's messages as they arrive.
package com.u1city.rongcloud.listener;

import com.u1city.rongcloud.message.CustomizeLiveMsg;

public interface LiveMessageListener {
    void onMessage(CustomizeLiveMsg liveMsg, boolean isOffline);

    void onCompleted();
}
