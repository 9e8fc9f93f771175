/*
 * Holds one entry of a group module: a picture URL and the group id, both Strings stored without
 * checks.
 */
package app.valrelin.model.javabean.storeDecorate;

public class GroupItemBean {
    private String picUrl;

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
