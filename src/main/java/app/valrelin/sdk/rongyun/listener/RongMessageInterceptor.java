/*
 * Lets every RongCloud message through: intercept answers false whatever the message is.
 */
package app.valrelin.sdk.rongyun.listener;

import com.u1city.rongcloud.listener.MessageInterceptor;

import io.rong.imlib.model.Message;

/**
 * 融云消息拦截：会话中的消息全部放行
 */
public class RongMessageInterceptor implements MessageInterceptor {

    @Override
    public boolean intercept(Message message) {
        return false;
    }
}
