// Stand-in for AndroidX Lifecycle (androidx.lifecycle.Lifecycle, not served): the served utilcode
// 1.30.7 tells the events of the activities it follows by these names once any of its helpers that
// need the application (ScreenUtils, KeyboardUtils, BarUtils ...) has run.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
