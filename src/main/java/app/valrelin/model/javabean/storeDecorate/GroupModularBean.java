/*
 * Holds one group module of the shop page, with the same id, type, style, title and icon
 * descriptors as the goods module but with GroupItemBean entries. It shares no base type with the
 * other module beans, so code handling several kinds must read each class separately.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class GroupModularBean {
    private String modularType;

    private String modularId;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    /**
     * Defaults to null, not an empty list, until setModularDataList is called.
     */
    private List<GroupItemBean> modularDataList;

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    public List<GroupItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<GroupItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }
}
