/*
 * Mutable holder for a shop's name, int type, remark, extra info and contact; each stays null or 0
 * until it is set.
 */
package app.valrelin.model.event;

public class ShopInfo {

    private String name;
    private int type;
    private String remark;
    private String extraInfo;
    private String contact;

    public ShopInfo() {
    }

    /**
     * Assigns type and remark; extraInfo and contact stay null, so callers set them afterwards if
     * they need them.
     */
    public ShopInfo(int type, String remark) {
        this.name = name;
        this.type = type;
        this.remark = remark;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
