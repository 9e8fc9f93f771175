/*
 * Mutable status record for one store entry: a position plus pinned, hidden and selected flags,
 * and fromPush and refresh flags that have setters only. Every field starts as 0 or false.
 */
package app.valrelin.model.event;

public class StoreStatus {
    /**
     * Stored as given, without range checks.
     */
    private int position;
    private boolean pinned;
    private boolean hidden;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private boolean fromPush;
    private boolean refresh;

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
