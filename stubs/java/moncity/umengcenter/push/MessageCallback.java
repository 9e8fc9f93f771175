// Stand-in for the maker's Umeng push wrapper (moncity.umengcenter.push.MessageCallback): a push
// message has arrived.
package moncity.umengcenter.push;

import com.umeng.message.entity.UMessage;

public interface MessageCallback {
    void onMessage(UMessage msg);
}
