// Stand-in for AndroidX AppCompat's AppCompatActivity (not served; the app itself uses the support
// library's): the served utilcode 1.30.7 builds its permission-request screen (UtilsTransActivity)
// on it, so PermissionUtils cannot load without it. A plain activity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
