/*
 * Drives ScannerCameraActivity by handing decoded texts straight to its private barcode callback,
 * and checks the page it opens, the result it returns, or the toast it shows. The tests cover the
 * ways a code is looked up: a goods link, a product code, a barcode number, a foreign link and the
 * app's own shop link. They also cover dropping a repeated scan or one within a second, the
 * password screen's code result, and picking a photo with no code in it. The camera permission is
 * granted before each test; scan() turns the beep off before each use.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.valrelin.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning (the workbench's or the search's scan icon). */
public class ScannerCameraTest extends StoreTestBase {

    @org.junit.Before
    public void allowTheCamera() {
        // Granted before each test, so the scanner screen can open its camera when it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @Test
    public void aScannedGoodsCodeOpensItsGoodsPage() throws Exception {
        ScannerCameraActivity scanner = signInAndOpen(ScannerCameraActivity.class, new Intent());
        // The goods id is read from the link's query, whatever other parameters surround it.
        scan(scanner, "http://h5.valrelin.invalid/businessItemDetail?a=1&businessItemId=202&storeId=1");
        assertTrue(page(nextStartedIntent()).contains("businessItemId=202"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void codesAreLookedUpByTheirForm() throws Exception {
        signInAndOpen(ScannerCameraActivity.class, new Intent());
        assertTrue(pageOfScan("x?businessItemId=201&storeNo=S1").contains("businessItemId=201"));
        // A productCode parameter, a 13-digit number and a businessItemId link each resolve to a
        // goods page; the product code P203 leads to goods 203.
        assertTrue(pageOfScan("productCode=P203&storeNo=S1").contains("businessItemId=203"));
        assertTrue(pageOfScan("6900000000202").contains("businessItemId=202"));
        // A link that is not the app's own is opened unchanged.
        assertEquals("http://other.invalid/a?guideId=5", pageOfScan("http://other.invalid/a?guideId=5"));
        String own = pageOfScan(app.valrelin.core.AppSettings.getH5Url() + "/shop?guideId=5&shareAgentId=3&a=1");
        // The app's own shop link keeps its other parameters, drops guideId and shareAgentId, and
        // gets app=1 and easyAgentId=7 added at the end.
        assertTrue(own, own.endsWith("&a=1&app=1&easyAgentId=7") && !own.contains("guideId") && !own.contains("shareAgentId=3"));
    }

    @Test
    public void aRepeatOrAScanWithinASecondIsDropped() throws Exception {
        ScannerCameraActivity scanner = signInAndOpen(ScannerCameraActivity.class, new Intent());
        scan(scanner, "6900000000201");
        assertTrue(page(nextStartedIntent()).contains("businessItemId=201"));
        // Scanned right after 201, this code is dropped. No intent is read after it, so the null
        // two scans later covers it as well.
        scan(scanner, "6900000000202");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A second later, 201 is dropped again, because it repeats the last code that opened a
        // page.
        scan(scanner, "6900000000201");
        assertNull(nextStartedIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A different code after a further second opens its page.
        scan(scanner, "6900000000202");
        assertTrue(page(nextStartedIntent()).contains("businessItemId=202"));
    }

    @Test
    public void thePasswordScreensScanReturnsTheCodeAndAPhotoWithoutCodeSaysSo() throws Exception {
        // With activityTag "pwd", the scanned text is returned as the "code" result and the screen
        // finishes, with no page lookup.
        ScannerCameraActivity scanner = signInAndOpen(ScannerCameraActivity.class, new Intent().putExtra("activityTag", "pwd"));
        scan(scanner, "A1B2C3");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("A1B2C3", shadowOf(scanner).getResultIntent().getStringExtra("code"));
        assertTrue(scanner.isFinishing());

        ScannerCameraActivity photoScanner = Robolectric.buildActivity(ScannerCameraActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        photoScanner.findViewById(R.id.photo_iv).performClick();
        // The photo button starts a picker for a result; answering it with an empty intent gives
        // no picture to decode, so a toast is shown and the screen stays open.
        Intent chooser = shadowOf(photoScanner).getNextStartedActivityForResult().intent;
        shadowOf(photoScanner).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("没有找到二维码或条形码", ShadowToast.getTextOfLatestToast());
        assertFalse(photoScanner.isFinishing());
    }

    /** Scans the text on a new scanner screen; answers the address of the page it opens. */
    private static String pageOfScan(String text) throws Exception {
        // Uses a fresh scanner for each text, so that each text is the first scan of its own
        // screen.
        ScannerCameraActivity scanner = Robolectric.buildActivity(ScannerCameraActivity.class).setup().get();
        scan(scanner, text);
        return page(nextStartedIntent());
    }

    /**
     * Hands the camera's barcode callback a decoded text, with the beep off (the test JVM may not
     * close the beep's sound file).
     */
    private static void scan(ScannerCameraActivity scanner, String text) throws Exception {
        // Reaches the private beep manager by reflection, since the beep is switched off before
        // the callback runs.
        Field beep = ScannerCameraActivity.class.getDeclaredField("beepManager");
        beep.setAccessible(true);
        ((com.google.zxing.client.android.BeepManager) beep.get(scanner)).setBeepEnabled(false);
        // The callback is read from the private barcodeCallback field and given a QR_CODE result
        // with no raw bytes, points or source image.
        Field callback = ScannerCameraActivity.class.getDeclaredField("barcodeCallback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }
}
