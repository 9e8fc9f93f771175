/*
 * Holds one goods module of the shop page: id, type, style, title, icon, a sort value and the
 * goods entries as GoodsItemBean. Every descriptor is a String kept as set, and this class does no
 * sorting or checking of its own.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class GoodsModularBean {
    private String modularId;
    private String modularType;

    /**
     * Defaults to null rather than an empty list until setModularDataList is called.
     */
    private List<GoodsItemBean> modularDataList;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    /**
     * sort is text, so comparing it as a String puts "10" before "9"; parse it before ordering
     * modules by it.
     */
    private String sort;

    public List<GoodsItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<GoodsItemBean> modularDataList) {
        this.modularDataList = modularDataList;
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }
}
