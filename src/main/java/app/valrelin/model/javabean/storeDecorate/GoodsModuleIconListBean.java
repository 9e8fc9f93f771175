/*
 * Holds a single list of icon strings; the field stays null until setModularIconList is called.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

public class GoodsModuleIconListBean {

    private List<String> modularIconList;

    public List<String> getModularIconList() {
        return modularIconList;
    }

    public void setModularIconList(List<String> modularIconList) {
        this.modularIconList = modularIconList;
    }
}
