/*
 * Provides the shared setup for the decorate-home tests. It signs a guide in through the sign-in
 * screen when no guide is signed in yet, then opens DecorateHomeActivity and waits for its menu to
 * show. It also gives the screen, list, dialog and started-activity helpers that the module tests
 * chain together: follow() pops the next started intent and opens it, and row() and texts() lay
 * views out whole before reading them. The EventBus state of the process is cleared after each
 * test, because every test reuses the single default bus.
 */
package app.valrelin.view.microshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The decorate home as the workbench opens it, for a guide signed in on the sign-in screen. */
@Config(qualifiers = "h2000dp")
public abstract class MicroShopTestBase extends AppTestBase {

    /** EventBus is one for the process: no screen of a test stays registered, no sticky event stays. */
    @After
    @SuppressWarnings("unchecked")
    public void clearBus() throws Exception {
        // Reads the default bus's private subscriber map by reflection, since the public API gives
        // no list of registered subscribers.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied into a new list first, because unregister() removes entries from
        // this same map while the loop walks it.
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        // Sticky events would otherwise reach the first subscriber registered by the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Opens the decorate home, signing in first only when AppSettings.currentGuider is null. A
     * second call in the same test therefore skips the sign-in and just builds a new home screen.
     */
    protected DecorateHomeActivity openHome() throws Exception {
        if (AppSettings.currentGuider == null) {
            Activity login = startApp();
            ((EditText) login.findViewById(R.id.phone_et)).setText("13900001111");
            ((EditText) login.findViewById(R.id.password_et)).setText("123456");
            // The sign-in must start MainActivity; the assertion pops that intent so it is not
            // mistaken for a later screen's.
            login.findViewById(R.id.login_tv).performClick();
            assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        }
        // The home is built directly rather than followed from an intent, so any intents it queues
        // stay for follow() to pick up.
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        // The menu only turns visible once the home's data has loaded, so waiting for it makes
        // modules() safe to read afterwards.
        assertTrue(idleUntil(() -> home.findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE));
        return home;
    }

    /**
     * Casts the adapter of rw_decorate to BaseQuickAdapter and returns its live data list: index 0
     * is the shop sign, so a newly added module is expected at index 1.
     */
    @SuppressWarnings("unchecked")
    protected static List<HomeDataBean> modules(Activity home) {
        return ((BaseQuickAdapter) ((RecyclerView) home.findViewById(R.id.rw_decorate)).getAdapter()).getData();
    }

    /** The shown row of the list (laid out whole, as on a tall screen), once pending redraws have run. */
    protected static View row(Activity screen, int listId, int position) {
        // Runs pending main-looper work for 500 ms so that adapter updates reach the list before
        // it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = screen.findViewById(listId);
        // A 20000 px exact height gives every row a view holder; a holder for a row outside the
        // laid-out area would be null and the next call would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks a child view inside one list row, then idles so the click's effects are applied
     * before the test reads the result.
     */
    protected static void tap(Activity screen, int listId, int position, int viewId) {
        row(screen, listId, position).findViewById(viewId).performClick();
        idleUntil(() -> true);
    }

    protected static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        idleUntil(() -> true);
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the newest one of the given type
     * that is still showing. It returns null when there is none, so a caller that chains a call
     * onto the result gets a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return (T) dialogs.get(i);
            }
        }
        return null;
    }

    /** The texts of the screen, laid out whole as on a tall screen. */
    protected static String texts(Activity screen) {
        // Uses the same idle and 1080 by 20000 layout as row(), but on the whole window, so that
        // text below the normal screen height is included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return String.join("\n", visibleTexts(root));
    }

    /** Opens the next screen the app starts, checking which it is. */
    protected static <T extends Activity> T follow(Class<T> type) throws Exception {
        // Fails unless the next started activity is the expected class, so a test cannot silently
        // open the wrong screen.
        Intent next = nextStartedIntent();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return type.cast(open(next));
    }

    /**
     * Empties the queue of started activities so that a later follow() sees only intents started
     * after this call.
     */
    protected static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
