package app.valrelin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-in backend, started with the test class's own data
 * file (src/test/resources/data/&lt;class&gt;.json; the default data where it has none, unless a test
 * names another), and follows the screens the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    protected String dataFile() {
        File own = new File("src/test/resources/data/" + getClass().getSimpleName() + ".json");
        return own.exists() ? own.getPath() : "stubs/data/backend.json";
    }

    @Before
    public void startBackend() throws Exception {
        int port = StandInServer.start(0, new File(dataFile()));
        System.setProperty("valrelin.api", "http://127.0.0.1:" + port + "/");
    }

    /**
     * Each test starts as a fresh install and leaves none of its state to the tests after it
     * (Robolectric keeps static fields between tests): no guide in memory, no open database.
     */
    @Before
    @After
    public void freshInstall() throws Exception {
        Field field = DatabaseManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        DatabaseManager old = (DatabaseManager) field.get(null);
        if (old != null) {
            old.getDatabase().close();
        }
        field.set(null, null);
        AppSettings.currentGuider = null;
        // ButterKnife's click debounce is a static flag that a posted runnable sets again; a test
        // that ended before its looper ran that runnable would leave every later click dropped.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        StandInServer.stop();
    }

    /** Idles the main looper until the condition holds (network answers land on Volley threads). */
    protected static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Waits for the next screen the app starts; null when none is started. */
    protected static Intent nextStartedIntent() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen of a started intent as the app would. */
    protected static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the next screen the app starts and opens it as the app would. */
    protected static Activity followNextActivity() throws ClassNotFoundException {
        Intent next = nextStartedIntent();
        return next == null ? null : open(next);
    }

    /** Starts the app at its launcher screen and follows the screens it opens; answers the last. */
    protected static Activity startApp() throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity(app.valrelin.view.login.AppIndexingWelcomeActivity.class).setup().get();
        Activity next;
        while ((next = followNextActivity()) != null) {
            screen = next;
        }
        return screen;
    }

    /** The texts a person sees on the screen, in order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    protected static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
