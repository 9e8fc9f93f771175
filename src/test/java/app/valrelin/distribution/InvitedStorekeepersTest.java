/*
 * Checks the invited-storekeeper records and one storekeeper's page for a guide signed in through
 * CommissionRecordsTest.signIn. dataFile rewrites the data so one record always falls in the
 * current month, which the this-month filter needs. Records are read as storekeeper names from the
 * attached rows. Filters are chosen from a dialog opened by the toolbar's right text, and a picked
 * month is set by turning the dialog's NumberPicker wheels and calling their listener. The last
 * test grows the records past one page, stops the server, and checks that the failed second page
 * ends the adapter's loading.
 */
package app.valrelin.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.distribution.invitestorekeeper.InvitedStorekeeperRecordActivity;
import app.valrelin.view.distribution.invitestorekeeper.StorekeeperInfoActivity;

import static app.valrelin.distribution.CommissionRecordsTest.row;
import static app.valrelin.distribution.CommissionRecordsTest.signIn;
import static app.valrelin.distribution.CommissionRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invited storekeepers and a storekeeper's page, for guide 22 of
 * data/InvitedStorekeepersTest.json: 沈悦 (guide 31, invited this month, 50.00), 许诺 (2024-05, 20.00),
 * 陆川 (2024-06, 15.50).
 */
@Config(qualifiers = "h1200dp")
public class InvitedStorekeepersTest extends AppTestBase {

    /** The data file, with this month's date filled in. */
    @Override
    protected String dataFile() {
        // Copies the data file into a new temp file, replacing every THIS_MONTH with the current
        // month as yyyy-MM, and returns the temp path. The record for the current month therefore
        // matches whenever the test runs. The relative source path resolves against the working
        // directory. The IOException is wrapped because the override cannot throw it.
        try {
            Path file = Files.createTempFile("InvitedStorekeepersTest", ".json");
            String data = new String(Files.readAllBytes(Paths.get("src/test/resources/data/InvitedStorekeepersTest.json")), StandardCharsets.UTF_8)
                    .replace("THIS_MONTH", new SimpleDateFormat("yyyy-MM").format(new Date()));
            return Files.write(file, data.getBytes(StandardCharsets.UTF_8)).toString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void recordsFilterByAllThisMonthOrAPickedMonthWithTheirTotals() throws Exception {
        signIn("13700002222");
        InvitedStorekeeperRecordActivity records = Robolectric.buildActivity(InvitedStorekeeperRecordActivity.class).setup().get();
        assertTrue(idleUntil(() -> names(records).size() == 3));
        // Three storekeepers, with rewards of 50.00 + 20.00 + 15.50 = 85.50.
        assertTotals(records, "3", "85.50");

        filter(records, R.id.filter_month_tv);
        // Only the record dated in the current month remains.
        assertTrue(idleUntil(() -> names(records).size() == 1));
        assertEquals(Collections.singletonList("沈悦"), names(records));
        assertTotals(records, "1", "50.00");

        // A picked month: the wheels turned to 2024 and May as a user turns them.
        filter(records, R.id.filter_pick_month_tv);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(records.getWindow().getDecorView(), wheels);
        // The wheels are collected depth-first, so the year wheel comes first and the month wheel
        // second. 2024 and 5 select May 2024.
        turn(wheels.get(0), 2024);
        turn(wheels.get(1), 5);
        // The picker's title bar (cancel, title, submit) stands above its wheels.
        ((ViewGroup) ((ViewGroup) wheels.get(0).getParent().getParent()).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(idleUntil(() -> names(records).equals(Collections.singletonList("许诺"))));
        assertTotals(records, "1", "20.00");

        filter(records, R.id.filter_all_tv);
        // The all filter brings back the three records.
        assertTrue(idleUntil(() -> names(records).size() == 3));
    }

    @Test
    public void aStorekeeperRowOpensTheirPageWhoseQrCodeIsSavedToTheGallery() throws Exception {
        signIn("13700002222");
        InvitedStorekeeperRecordActivity records = Robolectric.buildActivity(InvitedStorekeeperRecordActivity.class).setup().get();
        assertTrue(idleUntil(() -> names(records).size() == 3));
        row(records, "沈悦").performClick();
        Activity page = followNextActivity();
        assertTrue(page instanceof StorekeeperInfoActivity);
        // The page loads its data after it opens, so the test waits for the guide code before
        // reading the other fields.
        assertTrue(idleUntil(() -> text(page, R.id.guider_code_tv).equals("G0031")));
        assertEquals(Arrays.asList("沈悦", "V2", "3", "18", "1280.5", "2025-03-02"), Arrays.asList(text(page, R.id.name_tv),
                text(page, R.id.vip_level_tv), text(page, R.id.invite_guider_num_tv), text(page, R.id.invite_customer_num_tv),
                text(page, R.id.sale_amount_tv), text(page, R.id.date_time_tv)));

        page.findViewById(R.id.wechat_qr_code_layout).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The QR picture's host can't be had here: the picture is put in as its load would bring it.
        ImageView qr = share.findViewById(R.id.invite_share_qr_iv);
        // Clearing the Glide target cancels its pending load, so that load cannot replace the
        // drawable set on the next line.
        Glide.clear(qr);
        qr.setImageResource(R.drawable.list_loading_goods2);
        // The gallery's first picture (no media provider here): its bytes are kept.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The stream is registered for the first image URI under the external images collection.
        // The save then writes its bytes into gallery.
        shadowOf(page.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        share.findViewById(R.id.invite_share_save_btn).performClick();
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        // Any bytes at all show that the picture was encoded and written.
        assertTrue(gallery.size() > 0);

        // With no guide id the page closes.
        assertTrue(Robolectric.buildActivity(StorekeeperInfoActivity.class).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void aFailedNextPageEndsItsLoading() throws Exception {
        // The second stored record is copied 20 times with guide ids 40 to 59 and new names. The
        // 23 records then fill a page of 20 and need a second page. The h400dp height keeps the
        // load-more row off screen until the list is scrolled.
        for (int i = 0; i < 20; i++) { // 23 in all, a page of 20 and a second page
            // Each copy is deep, so changing its id and name leaves the source record as it is.
            com.google.gson.JsonObject keeper = backend.StandInServer.records("invitedStorekeepers").get(1).getAsJsonObject().deepCopy();
            keeper.addProperty("guiderId", String.valueOf(40 + i));
            keeper.addProperty("guiderName", "店主" + i);
            backend.StandInServer.records("invitedStorekeepers").add(keeper);
        }
        signIn("13700002222");
        InvitedStorekeeperRecordActivity records = Robolectric.buildActivity(InvitedStorekeeperRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycle_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(idleUntil(() -> adapter.getData().size() == 20));
        // With the server stopped, the request for the second page fails.
        backend.StandInServer.stop();
        // Scrolled to the end, the load-more row asks for the second page.
        assertTrue(idleUntil(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null;
        }));
        // Once the request has failed, the adapter must no longer be loading.
        assertTrue(idleUntil(() -> !adapter.isLoading()));
    }

    private static void filter(Activity records, int choice) {
        records.findViewById(R.id.toolbar_right_tv).performClick();
        // The choice is looked up in the latest dialog, the one the toolbar tap just showed.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not call the change listener. The listener is therefore read
        // from its private field and called with the old and new values, as a user's turn would
        // call it.
        int old = wheel.getValue();
        wheel.setValue(value);
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(wheel, "mOnValueChangeListener").onValueChange(wheel, old, value);
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // The walk is depth-first in child order, so wheels come out in layout order.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static void assertTotals(Activity records, String invited, String reward) {
        assertEquals(invited, text(records, R.id.tv_total_invite_num));
        assertEquals(reward, text(records, R.id.tv_total_reward_amount));
    }

    private static List<String> names(Activity records) {
        List<String> names = new ArrayList<>();
        RecyclerView list = records.findViewById(R.id.recycle_view);
        // Only attached rows are read, and rows without storekeeper_name_tv are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.storekeeper_name_tv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
