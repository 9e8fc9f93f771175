package app.valrelin.model.javabean;

public class EventBean {
}
