// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.listener.MessageInterceptor):
// offered each received message before the app's receive listener; true keeps it from that listener.
package com.u1city.rongcloud.listener;

import io.rong.imlib.model.Message;

public interface MessageInterceptor {
    boolean intercept(Message message);
}
