/*
 * Wraps one boolean that is false until set; setEnabled returns the same instance, so creating and
 * setting can be chained.
 */
package app.valrelin.model.event;

public class EnabledFlag {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public EnabledFlag setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
