/*
 * Wraps one string value fixed at construction, with a constant default of 0 declared beside it.
 */
package app.valrelin.model.event;

public class NamedValue {
    public static final int DEFAULT_VALUE = 0;
    private String value;

    public NamedValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
