// Stand-in for the maker's Umeng push centre (moncity.umengcenter.push.PushManager): there is no push
// server here, so no alias is kept; it keeps only whether the device is registered for pushes.
package moncity.umengcenter.push;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean registered = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void unregister() {
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }

    /** Removes the alias of the given type; none is kept here. */
    public void removeAlias(String alias, String type) {
    }
}
