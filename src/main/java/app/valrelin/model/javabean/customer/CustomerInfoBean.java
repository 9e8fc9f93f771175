/*
 * Mutable bean of six strings, each with a getter and setter. By name it carries the same id,
 * name, picture, nick name, remark and mobile fields as CustomerBean. The two classes are
 * unrelated types, so one cannot be passed where the other is expected, and copying between them
 * goes field by field.
 */
package app.valrelin.model.javabean.customer;

public class CustomerInfoBean {

    private String customerId;
    private String customerName;
    private String picUrl;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
