package app.valrelin.model.javabean.storeDecorate;

public class GroupItemBean {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
