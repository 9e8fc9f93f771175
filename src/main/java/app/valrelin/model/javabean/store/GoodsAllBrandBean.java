package app.valrelin.model.javabean.store;

/** A brand of the shop's goods; checked while picked in the brand drawer. */
public class GoodsAllBrandBean {

    private String brandId;
    private String brandName;
    private boolean checked;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
