/*
 * A goods module response: its title, an int total and a list of items. The list reuses
 * HomeGoodsModulesBean.ModularData, so both classes carry the same item shape.
 */
package app.valrelin.model.javabean.customized;

import java.util.List;

public class GoodsBeanResponse {

    private String modularTitle;
    private int total;
    private List<HomeGoodsModulesBean.ModularData> modularItemList;

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The total is set on its own and is not tied to the list's size.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public List<HomeGoodsModulesBean.ModularData> getModularItemList() {
        return modularItemList;
    }

    public void setModularItemList(List<HomeGoodsModulesBean.ModularData> modularItemList) {
        this.modularItemList = modularItemList;
    }
}
