package app.valrelin.view.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.view.homepage.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store screens' tests: each signs the stored guide in (the workbench is reached) and opens
 * the screen the workbench would open, against the test class's own records.
 */
public abstract class StoreTestBase extends AppTestBase {

    protected static <T extends Activity> T signInAndOpen(Class<T> screen, Intent intent) throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900001111");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        return activity;
    }

    /** The texts shown in the view, joined by "|". */
    protected static String shown(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return String.join("|", visibleTexts(view));
    }

    /** The goods titles the list shows, in order. */
    protected static List<String> titles(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        shown(screen.getWindow().getDecorView());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = (android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_goodsname_darensm);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Waits until the list shows these titles. */
    protected static void assertTitles(Activity screen, String... expected) {
        idleUntil(() -> titles(screen).equals(java.util.Arrays.asList(expected)));
        assertEquals(java.util.Arrays.asList(expected), titles(screen));
    }

    /** Taps the share button of the list's row and picks the platform in the share panel. */
    protected static void share(Activity screen, int row, String platform) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        list.getChildAt(row).findViewById(R.id.tv_share_darensm).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = panel.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (platform.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The web page address of a started goods page. */
    protected static String page(Intent intent) {
        return ((WebPageBean) intent.getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl();
    }
}
