// Stand-in for AndroidX Core's ContextCompat (not served): the served utilcode 1.30.7's
// PermissionUtils asks it whether a permission is granted.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
