/*
 * Wraps one module of the shop home page: its type, style and id, the module's own data as a
 * generic T, and the underShopSign flag. getItemType turns the string type and style into the int
 * row type that a list uses to pick a layout.
 */
package app.valrelin.model.javabean.storeDecorate;

/**
 * 店铺首页的一个模块：类型、样式、ID、模块数据，以及是否紧接店签（店签下方的模块不能上移）
 */
public class HomeDataBean<T> {

    private String modularType;
    private String modularStyle;
    private String modularId;
    /**
     * Nothing here ties T to modularType, so the class of data is not checked against the type it
     * claims.
     */
    private T data;
    private boolean underShopSign;

    /**
     * 装修列表的行类型：100 店签，101/102 商品（样式 2 为 102），103 拼团，104 优惠券，1000 未知模块
     */
    public int getItemType() {
        // String.valueOf turns a null modularType into "null", so the switch does not throw a
        // NullPointerException and a missing type falls through to 1000.
        switch (String.valueOf(modularType)) {
            case "1":
                return 100;
            case "2":
                // Only type "2" looks at the style: style "2" gives 102, and any other style, null
                // included, gives 101.
                return "2".equals(modularStyle) ? 102 : 101;
            case "3":
                return 103;
            case "4":
                return 104;
            default:
                return 1000;
        }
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

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isUnderShopSign() {
        return underShopSign;
    }

    public void setUnderShopSign(boolean underShopSign) {
        this.underShopSign = underShopSign;
    }
}
