package app.valrelin.model.javabean;

/**
 * Holds one int event type and nothing else, read and set through its accessors.
 */
public class EventBean {

    /** 0: the workbench loads again. */
    private int eventType;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
