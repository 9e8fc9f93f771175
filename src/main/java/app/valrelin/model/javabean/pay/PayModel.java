package app.valrelin.model.javabean.pay;

/**
 * A payment method offered for an order: its code (1 WeChat Pay, 2 Alipay), icon and name, and
 * whether it is the chosen one.
 */
public class PayModel {
    private int payMethod;
    private String picUrl;
    private String title;
    private boolean check;

    public int getPayMethod() {
        return payMethod;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
