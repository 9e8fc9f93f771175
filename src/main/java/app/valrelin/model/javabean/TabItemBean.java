package app.valrelin.model.javabean;

/** A search tab's sort type and the text searched. */
public class TabItemBean {

    private int type;
    private String info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
