// Stand-in for androidx.lifecycle.Lifecycle (not served on Maven Central): only the event names,
// which utilcode 1.30.7 (served) hands its activity callbacks when its Utils.getApp() starts, e.g.
// for ScreenUtils.getScreenWidth() in the posters.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
