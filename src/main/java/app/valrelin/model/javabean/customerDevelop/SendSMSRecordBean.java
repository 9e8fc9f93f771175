/*
 * Holds one invited mobile number and a register flag kept as an int.
 */
package app.valrelin.model.javabean.customerDevelop;

/**
 * 短信邀请记录：手机号与是否已注册（0未注册，1已注册）
 */
public class SendSMSRecordBean {

    private String mobile;
    /**
     * Defaults to 0, so a new record reads as not registered until the flag is set to 1.
     */
    private int isRegister;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }
}
