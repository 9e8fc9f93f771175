// Stand-in for the Udesk SDK (udesk.core.model.MessageInfo): one customer-service chat message
// (type and content), kept in memory by com.u1city.udesk.UdeskSDKManager.
package udesk.core.model;

public class MessageInfo {
    private String msgtype;
    private String msgContent;

    public MessageInfo(String msgtype, String msgContent) {
        this.msgtype = msgtype;
        this.msgContent = msgContent;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
