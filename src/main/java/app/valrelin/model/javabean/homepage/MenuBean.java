package app.valrelin.model.javabean.homepage;

/**
 * One entry of the workbench's menu grid: its type (also its action), title, icon and badge count.
 */
public class MenuBean {

    private int type;
    private String title;
    private int resId;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
