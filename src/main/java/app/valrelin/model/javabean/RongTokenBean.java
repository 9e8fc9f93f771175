/*
 * Pairs the guiderIMToken and guiderIMKey strings, each with a getter and setter. Both stay null
 * until set.
 */
package app.valrelin.model.javabean;

public class RongTokenBean {

    private String guiderIMToken;
    private String guiderIMKey;

    public String getGuiderIMToken() {
        return guiderIMToken;
    }

    public void setGuiderIMToken(String guiderIMToken) {
        this.guiderIMToken = guiderIMToken;
    }

    public String getGuiderIMKey() {
        return guiderIMKey;
    }

    public void setGuiderIMKey(String guiderIMKey) {
        this.guiderIMKey = guiderIMKey;
    }
}
