/*
 * Holds one bank as an int bankId plus name and picture text, each field with a getter and setter.
 * An unset bankId reads 0.
 */
package app.valrelin.model.javabean.commission;

public class BankBean {

    private int bankId;
    private String bankName;
    private String bankPic;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }
}
