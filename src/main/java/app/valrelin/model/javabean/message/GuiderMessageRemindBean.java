/*
 * Holds one reminder entry as plain fields: a string record id, an int message type, a link value,
 * its text and an int read flag, each with a getter and setter and no checks.
 */
package app.valrelin.model.javabean.message;

public class GuiderMessageRemindBean {

    private String recordId;
    /**
     * msgType and isRead are ints that read 0 until set, so a value missing from the data looks
     * the same as an explicit 0.
     */
    private int msgType;
    private String linkValue;
    private String content;
    private int isRead;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
