/*
 * Holds the shop sign module: its id, type, style, a scale value and the list of sign items.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

/**
 * 店签模块：店签内容在 modularDataList 的第一项
 */
public class ShopSignModularBean {

    private String modularId;
    private String modularType;
    private String modularStyle;
    /**
     * This scale and the one on each ShopSignItemBean are independent fields; no code here keeps
     * them in step.
     */
    private String modularScale;
    /**
     * Nothing ensures this list is non-null or non-empty, so readers must check both before taking
     * the first item.
     */
    private List<ShopSignItemBean> modularDataList;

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

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularScale() {
        return modularScale;
    }

    public void setModularScale(String modularScale) {
        this.modularScale = modularScale;
    }

    public List<ShopSignItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ShopSignItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }
}
