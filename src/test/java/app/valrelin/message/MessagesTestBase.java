package app.valrelin.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.view.homepage.MainActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tests: each class's records in data/<its name>.json, whose guide 1 signs in with
 * 13800000001 / 123456 and gets the IM token "dg_1". RongCloud's stand-in keeps its conversations
 * in static fields, so each test starts with none, disconnected.
 */
public abstract class MessagesTestBase extends AppTestBase {

    @Before
    public void freshIm() throws Exception {
        RongIMClient.getInstance().disconnect();
        for (String name : new String[]{"conversations", "messages"}) {
            Field field = RongIMClient.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(RongIMClient.getInstance())).clear();
        }
        RongIM.getInstance().setSendMessageListener(null);
    }

    /** Signs in from the app's start, waits for RongCloud to connect; answers the main screen. */
    protected static MainActivity signIn() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        Intent main = nextStartedIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(idleUntil(() -> RongCloudManager.getInstance().isConnected()));
        return (MainActivity) open(main);
    }

    /** Taps the main screen's messages tab, as a user would; answers the main screen. */
    protected static MainActivity messagesTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.messages_tab).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lays the screen out and answers the row view at the adapter position. */
    protected static View row(Activity activity, RecyclerView list, int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
