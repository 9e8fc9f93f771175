/*
 * Drives the invite hub screen end to end under Robolectric. Each test signs in through the real
 * sign-in screen and builds the hub with a haveWX extra. It then clicks views and reads the
 * dialogs, started intents, toasts and shared content that result. The helpers are static so the
 * records tests can reuse signIn, openHub, clickOpens and share. Two pieces of static state
 * outlive a single test: the remembered NetworkInfo used to switch connectivity, and the list of
 * held image-load tasks. The Glide instance is torn down again after every test.
 */
package app.valrelin.customerDevelop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.u1city.androidframe.common.prefs.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.TaobaoBindDialog;
import app.valrelin.view.customer.FaceInviteActivity;
import app.valrelin.view.customer.WeiChatCustomerDetailActivity;
import app.valrelin.view.customerDevelop.FocusCodeDialog;
import app.valrelin.view.customerDevelop.InvitationRecordActivity;
import app.valrelin.view.customerDevelop.MessageAddActivity;
import app.valrelin.view.customerDevelop.NewDownShareActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginActivity;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite hub with its download card and official-account card, opened as
 * the workbench opens it, for guide 7 of data/InviteHubTest.json (its code images cannot be had).
 */
public class InviteHubTest extends AppTestBase {

    @Test
    public void hubShowsTheOfficialAccountPageOnlyWithAnAccountAndAsksToBindTaobao() throws Exception {
        // The hub reads the signed-in guide, so every test signs in before any hub is opened.
        signIn();
        NewDownShareActivity hub = openHub(0);
        // With haveWX 0 and no binding, the tab strip is hidden and the pager holds only the
        // download page.
        assertEquals(View.GONE, hub.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(1, pages(hub));
        // Nothing bound yet: the Taobao prompt; its confirm starts the binding (refused here).
        TaobaoBindDialog prompt = shown(TaobaoBindDialog.class);
        assertEquals("为了不影响佣金的到账\n需要绑定您的淘宝账号~", prompt.getMessageView().getText().toString());
        prompt.getRightButton().performClick();
        assertFalse(prompt.isShowing());

        // Storing the bind flag under the key the hub reads makes the next hub open without the
        // prompt; ShadowDialog.reset drops the earlier dialogs so shown() cannot return the old
        // one.
        PrefsUtils.putInt(hub, "isBindTaoBao", 1);
        ShadowDialog.reset();
        hub = openHub(1);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(2, pages(hub));
        assertNull(shown(TaobaoBindDialog.class));
        // Offline the value of the last online visit counts, not the extra.
        online(false);
        assertEquals(2, pages(openHub(0)));

        // The toolbar's right icon leads to the invitation records, which is the same route the
        // records tests take.
        assertEquals(InvitationRecordActivity.class.getName(), clickOpens(hub, R.id.toolbar_right_iv1).getComponent().getClassName());
        // The broadcast is delivered through the main looper, so the looper is idled to let the
        // hub's receiver run and finish the activity.
        hub.sendBroadcast(new Intent("action_send_message_success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void downloadCardShowsTheGuidesCodeSavesItAndOpensItsInvites() throws Exception {
        signIn();
        NewDownShareActivity hub = openHub(0);
        // The tip is an anonymous class inside the download fragment, so it is looked up by its
        // binary name rather than imported.
        Class<?> tip = Class.forName("app.valrelin.view.customerDevelop.NewDownAppFragment$1");
        assertTrue(shown(tip) != null); // the share tip, on the first entry only
        // A one-slot array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals; each check clicks again and keeps the latest intent until the
        // guide code has arrived.
        Intent[] face = new Intent[1];
        assertTrue(idleUntil(() -> "G0007".equals((face[0] = clickOpens(hub, R.id.download_app_layout)).getStringExtra("guiderCode"))));
        assertEquals(FaceInviteActivity.class.getName(), face[0].getComponent().getClassName());
        assertEquals("http://dl.valrelin.invalid/app?g=G0007", face[0].getStringExtra("appDownloadCodeUrl"));
        assertEquals(MessageAddActivity.class.getName(), clickOpens(hub, R.id.send_msg_layout).getComponent().getClassName());
        assertEquals("http://h5.valrelin.invalid/invite?g=G0007", share(hub, R.id.share_layout).getTargetUrl());

        // The code dialog: nick, code, logo and QR; saving writes the picture for the gallery.
        hub.findViewById(R.id.iv_2d_code).performClick();
        // The dialog is taken first and the looper is idled afterwards, so posted work fills in
        // its views before its texts are read.
        Dialog code = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[岚岚, 邀请码: G0007, 扫码领会员，把店铺装进口袋, 保存图片]", visibleTexts(code.getWindow().getDecorView()).toString());
        code.findViewById(R.id.rl_down_pic_focus).performClick();
        assertEquals("保存到相册", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is taken as the media-scan request for the saved picture, and
        // the file it names must exist and be non-empty.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("/downloadQrCode.jpg") && new File(scan.getData().getPath()).length() > 0);

        // Reopening after a reset shows that the tip is remembered as already seen.
        ShadowDialog.reset();
        openHub(0);
        assertNull(shown(tip));
    }

    @Test
    public void downloadCardOfflineShowsTheCachedGuideInfoOrSaysTheNetworkIsDown() throws Exception {
        signIn();
        // Offline with nothing cached yet, opening the hub only toasts the network message.
        online(false);
        openHub(0);
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        online(true);
        NewDownShareActivity hub = openHub(0);
        // This online visit loads the guide code, and the offline visit below must still show it.
        assertTrue(idleUntil(() -> "G0007".equals(clickOpens(hub, R.id.download_app_layout).getStringExtra("guiderCode"))));
        online(false);
        assertEquals("G0007", clickOpens(openHub(0), R.id.download_app_layout).getStringExtra("guiderCode"));
    }

    @Test
    public void officialCardIsSavedOnceItsImagesSettledAndSharedAsThatFile() throws Exception {
        // Loads are held before sign-in, so every image load from then on waits in heldLoads.
        holdImageLoads(true);
        signIn(); // the store and its main business come with the sign-in
        View card = officialCard(openHub(1));
        assertTrue(idleUntil(() -> heldLoads.size() >= 3)); // the card's images, again with the answer
        card.findViewById(R.id.iv_2d_code).performClick();
        FocusCodeDialog dialog = shown(FocusCodeDialog.class);
        assertEquals("[Valrelin西湖店, 主营：服饰, 长按二维码识别，关注品牌公众号, 领取品牌会员身份，享受更多优惠~]",
                visibleTexts(dialog.findViewById(R.id.rl_pic_focus)).toString());
        ShadowToast.reset();
        // A tap on save before the images settle only toasts the wait message.
        dialog.findViewById(R.id.rl_down_pic_focus).performClick();
        assertEquals("请等待页面加载完成", ShadowToast.getTextOfLatestToast());
        // Both images settle (neither can be had); half a second later the card is saved.
        runHeldLoads();
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "wxpubliccode.jpg");
        assertTrue(idleUntil(() -> {
            // Each check moves the main looper clock on by 600 ms, past the half-second delay,
            // before the file is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return saved.length() > 0;
        }));
        // The share carries the saved file's path.
        assertEquals(saved.getAbsolutePath(), share(card, R.id.share_qrcode_layout).getImagePath());
        assertEquals(WeiChatCustomerDetailActivity.class.getName(), clickOpens(card, R.id.detail_layout).getComponent().getClassName());

        // Offline the QR shown is the saved card.
        online(false);
        ImageView qr = officialCard(openHub(1)).findViewById(R.id.iv_2d_code);
        // The QR drawable must not come from the loading placeholder resource.
        assertNotEquals(R.drawable.list_loading_goods2, shadowOf(qr.getDrawable()).getCreatedFromResId());
    }

    /** Signs in on the sign-in screen as a user does and waits for the main screen. */
    static void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900001111");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // Only the started intent's target is checked; the main screen itself is never built.
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    /**
     * setup takes the activity through create, start and resume, and idling the main looper then
     * lets posted work reach the views before the caller looks at them.
     */
    static NewDownShareActivity openHub(int haveWX) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDownShareActivity.class).putExtra("haveWX", haveWX);
        NewDownShareActivity hub = Robolectric.buildActivity(NewDownShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private static int pages(NewDownShareActivity hub) {
        return ((ViewPager) hub.findViewById(R.id.view_pager)).getAdapter().getCount();
    }

    /** The official-account page (the pager keeps it beside the first). */
    private static View officialCard(NewDownShareActivity hub) {
        // The page's root is the parent of its details row.
        return (View) hub.findViewById(R.id.detail_layout).getParent();
    }

    /**
     * The connected NetworkInfo seen on the first call, kept so that going back online restores
     * the same object.
     */
    private static NetworkInfo network;

    static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // It is captured on the first call only, so a later call made while offline does not
        // overwrite it with null.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        // A null active network makes the app see no connection.
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    /** Image loads wait here until the test lets them run (Glide made anew with this executor). */
    private static final List<Runnable> heldLoads = new ArrayList<>();

    private static void holdImageLoads(boolean hold) throws Exception {
        // Reflection reaches Glide's non-public static tearDown to drop the current instance, so
        // that a new one can be set up.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        if (hold) {
            // This executor never runs tasks itself: execute only queues them, and the lifecycle
            // methods report it as live.
            ExecutorService held = new AbstractExecutorService() {
                public void execute(Runnable task) { heldLoads.add(task); }
                public void shutdown() { }
                public List<Runnable> shutdownNow() { return heldLoads; }
                public boolean isShutdown() { return false; }
                public boolean isTerminated() { return false; }
                public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
            };
            // Both the disk-cache service and the resize service use it, so loads wait at
            // whichever of those stages they reach.
            Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setDiskCacheService(held).setResizeService(held));
        }
    }

    private static void runHeldLoads() {
        // Each task is removed from the head before it runs, so tasks queued while a task runs are
        // also run in this loop, in order.
        while (!heldLoads.isEmpty()) {
            heldLoads.remove(0).run();
        }
        // Idling delivers the results that the loads posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void loadImagesAsUsual() throws Exception {
        holdImageLoads(false);
    }

    /** The showing dialog of the type, or null. */
    @SuppressWarnings("unchecked")
    static <T> T shown(Class<T> type) {
        // Only dialogs still showing count, so a dismissed dialog of the type reads as null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return (T) dialog;
            }
        }
        return null;
    }

    static Intent clickOpens(Object screen, int id) {
        // The screen may be a view or an activity; for an activity the search starts at its decor
        // view.
        View root = screen instanceof View ? (View) screen : ((android.app.Activity) screen).getWindow().getDecorView();
        root.findViewById(id).performClick();
        // The next started intent is taken before idling, and it is null when the click started
        // nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** Taps the share button, picks the first platform offered and answers what was shared. */
    static ShareContent share(Object screen, int id) {
        View root = screen instanceof View ? (View) screen : ((android.app.Activity) screen).getWindow().getDecorView();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is an alert dialog list, and item 0 is its first platform.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        return ShareManager.getInstance().getLastContent();
    }
}
