/*
 * Builds PosterDialog from a signed-in shop screen for each of the three poster types: goods,
 * micro shop and article. It checks the text the poster lays out and which parts it hides. For the
 * goods poster it also checks saving the image to a file with a media-scan broadcast, and sharing
 * the image through ShareManager. poster() signs in, grants storage and shows the dialog, and it
 * keeps the screen for tests that build a second dialog.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import app.valrelin.R;
import app.valrelin.view.poster.PosterDialog;
import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The posters (a goods, micro-shop or article share drawn as a picture). */
public class PosterDialogTest extends StoreTestBase {

    /**
     * Set by poster() and reused to build a second dialog on the same screen.
     */
    private MyNewShopActivity screen;

    @Test
    public void aGoodsPosterShowsTheGoodsAndIsSavedAndShared() throws Exception {
        PosterDialog poster = poster(goods("201", "http://h5.valrelin.invalid/businessItemDetail?businessItemId=201"), PosterDialog.TYPE_GOODS);
        assertTrue(idleUntil(() -> shown(poster.getWindow().getDecorView()).contains("¥199.00")));
        // The poster shows the title, the price and the higher price in that order, and a QR code
        // is drawn for the goods link.
        assertTrue(shown(poster.getWindow().getDecorView()).startsWith("VIP真丝围巾|¥159.00|¥199.00|"));
        assertNotNull(((ImageView) poster.findViewById(R.id.qrcode_iv)).getDrawable());

        poster.findViewById(R.id.save_tv).performClick();
        // The image is saved under Pictures/type10 in the app's external files directory as one
        // non-empty file named goodsshare_ followed by digits.
        File[] saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "type10").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("goodsshare_\\d+\\.jpg") && saved[0].length() > 0);
        // The save is followed by a media-scan broadcast, and it is the first broadcast of the
        // test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        poster.findViewById(R.id.wechat_tv).performClick();
        // Sharing passes the platform and the poster bitmap to ShareManager, which keeps the last
        // ones sent.
        assertEquals(Platform.WEIXIN, ShareManager.getInstance().getLastPlatform());
        assertNotNull(ShareManager.getInstance().getLastContent().getBitmap());
    }

    @Test
    public void aGoodsWithoutHigherPriceOrLinkShowsNeither() throws Exception {
        // Goods 202 has no higher price, and the null link leaves nothing to encode, so neither
        // the old price nor the QR code is shown.
        PosterDialog poster = poster(goods("202", null), PosterDialog.TYPE_GOODS);
        assertTrue(idleUntil(() -> shown(poster.getWindow().getDecorView()).startsWith("羊毛大衣|¥899.00|")));
        assertFalse(poster.findViewById(R.id.old_price_tv).isShown());
        assertFalse(poster.findViewById(R.id.qrcode_iv).isShown());
    }

    @Test
    public void theMicroShopPosterShowsTheShopAndItsGoodsPictures() throws Exception {
        ShareContent shop = new ShareContent();
        shop.setUrl("http://h5.valrelin.invalid/shop?guideId=7");
        // The first item is the shop's caption and the rest are picture addresses, so the two
        // addresses give two views in goods_ll.
        shop.setItemList(Arrays.<Object>asList("本周上新", "http://img.valrelin.invalid/1.jpg", "http://img.valrelin.invalid/2.jpg"));
        PosterDialog poster = poster(shop, PosterDialog.TYPE_MICRO_SHOP);
        assertTrue(shown(poster.getWindow().getDecorView()).startsWith("岚岚的小店|本周上新|"));
        assertEquals(2, ((android.view.ViewGroup) poster.findViewById(R.id.goods_ll)).getChildCount());

        // With a single empty item, the poster falls back to the default caption "欢迎光临小店" and
        // hides the pictures row.
        shop.setItemList(Arrays.<Object>asList(""));
        shop.setTitle("岚岚精选");
        PosterDialog fewer = new PosterDialog(screen);
        fewer.showPoster(shop, PosterDialog.TYPE_MICRO_SHOP);
        assertTrue(shown(fewer.getWindow().getDecorView()).startsWith("岚岚精选|欢迎光临小店|"));
        assertFalse(fewer.findViewById(R.id.goods_ll).isShown());
    }

    @Test
    public void theArticlePosterShowsTheArticle() throws Exception {
        ShareContent article = new ShareContent();
        article.setTitle("秋冬穿搭");
        article.setTime("2026-12-01");
        article.setText("三件单品搭出一周");
        article.setUrl("http://h5.valrelin.invalid/article/9");
        PosterDialog poster = poster(article, PosterDialog.TYPE_ARTICLE);
        // Asserts the exact full text of the article poster: the app title, the article's title,
        // time and text, then the button labels.
        assertEquals("Valrelin|秋冬穿搭|2026-12-01|三件单品搭出一周|保存图片|微信|朋友圈|QQ|微博", shown(poster.getWindow().getDecorView()));
    }

    private static ShareContent goods(String itemId, String url) {
        ShareContent content = new ShareContent();
        content.setItemId(itemId);
        content.setUrl(url);
        return content;
    }

    /** Shows the poster of the content from the goods list, storage allowed. */
    private PosterDialog poster(ShareContent content, int type) throws Exception {
        // Signs in and opens a new shop screen on every call, and stores it in the screen field.
        screen = signInAndOpen(MyNewShopActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PosterDialog poster = new PosterDialog(screen);
        poster.showPoster(content, type);
        // Lays the poster out once, so that its views have sizes before the test reads them.
        shown(poster.getWindow().getDecorView());
        return poster;
    }
}
