package app.valrelin.model.javabean.storeDecorate;

public class ShopSignItemBean {
}
