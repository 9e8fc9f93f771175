/*
 * A mutable holder of six strings for one QR-code card. Each field has a plain getter and setter
 * that store or return the value unchanged, with no checks, so any field may be null or empty.
 */
package app.valrelin.model.javabean.customerDevelop;

/**
 * 二维码卡片的内容：标题、说明、简介、摘要、logo 与二维码
 */
public class QRCodeSavingBean {

    private String title;
    private String content;
    private String introduce;
    private String summery;
    private String logo;
    private String qrcode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSummery() {
        return summery;
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Replaces the stored value outright. Passing null clears it, and the getter then returns
     * null.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
