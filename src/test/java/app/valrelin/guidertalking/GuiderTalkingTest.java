/*
 * Covers the guide's own page and the screens it leads to. These are the posts and album on
 * GuiderTalkingActivity, nick and signature editing, a post's detail with its comments, replies,
 * likes and sharing, and the goods picker. They also include SubmitLoadingActivity, which uploads
 * album pictures, publishes posts and group-sends pictures. signIn logs in a fixed guide through
 * the real login screen. It then clears the started-activity queue and BitmapCache.bitmaps, the
 * static list through which picked pictures reach the loading screen. Screens are mostly opened
 * straight from intents, and their results are fed back with receiveResult. Server-side effects
 * are read from backend.StandInServer record lists, which some tests change beforehand. dialogView
 * finds views in the latest showing dialog that holds them.
 */
package app.valrelin.guidertalking;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.guiderTalking.CommentBean;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.guidertalking.BitmapCache;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.view.guiderTalking.SignatureEditActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailAddingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailGoodsAddingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicPraiseListActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.PicActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.SubmitLoadingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.SubmitSuccessActivity;
import app.valrelin.view.homepage.MainActivity;

import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

import moncity.umengcenter.share.ShareManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide's page (opened from the workbench menu) and the screens it leads to.
 */
public class GuiderTalkingTest extends AppTestBase {

    @Test
    public void thePageShowsTheGuidePostsAndAlbumAndPagesToTheTotal() throws Exception {
        Activity page = openPage();
        // The list is the RecyclerView inside the pull-to-refresh wrapper.
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        // The test waits until the nick is shown and the list holds one header item plus the first
        // page of six posts.
        assertTrue(idleUntil(() -> shown(page).contains("小林") && list.getAdapter().getItemCount() == 1 + 6));
        assertTrue(shown(page).contains("欢迎来店"));

        // Pulling up at the end loads page 2 (7 posts of 6 a page), then nothing more.
        list.scrollBy(0, 100000);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 + 7));
        // With all seven posts loaded, a further scroll must add nothing. The wait's condition
        // never holds, so it only lets any load run before the count is checked.
        list.scrollBy(0, 100000);
        idleUntil(() -> false);
        assertEquals(1 + 7, list.getAdapter().getItemCount());

        // A post opens its screen.
        list.scrollToPosition(1);
        // A holder exists only after layout, so the test waits for it before clicking.
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent post = nextStartedIntent();
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        // Position 1 is the first post after the header, and its id is "1".
        assertEquals("1", post.getStringExtra("dynamicId"));
        // A wait that ends at once lets the queued work run before the next tap.
        idleUntil(() -> true);
        // This row opens the screen for writing a new post.
        page.findViewById(R.id.activity_shoppers_said_dynamic_rl).performClick();
        assertEquals(DynamicDetailAddingActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        // The album tab shows the album.
        list.scrollToPosition(0);
        // The album tab lives in the header, which is laid out only near the top. The list is
        // scrolled back first for that reason.
        idleUntil(() -> page.findViewById(R.id.header_talking_album_tab) != null);
        page.findViewById(R.id.header_talking_album_tab).performClick();
        // The album shows one picture after the header.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1));
        page.findViewById(R.id.activity_shoppers_said_edit_photo_rl).performClick();
        idleUntil(() -> true);
        // Edit mode shows the done button. Pressing done brings back the photo bar checked below.
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_shoppers_said_photo_done_rl).getVisibility());
        page.findViewById(R.id.activity_shoppers_said_photo_done_rl).performClick();
        idleUntil(() -> true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_shoppers_said_photo_ll).getVisibility());
        page.findViewById(R.id.activity_shoppers_said_add_photo_rl).performClick();
        dialogView(R.id.action_sheet_pic_tv).performClick();
        Intent picker = nextStartedIntent();
        assertEquals(PicActivity.class.getName(), picker.getComponent().getClassName());
        // The picture choice of the action sheet opens PicActivity in album mode, marked by
        // "photo".
        assertEquals("photo", picker.getStringExtra("photo"));

        idleUntil(() -> true);
        page.findViewById(R.id.iv_share).performClick();
        // On this page iv_share opens the comment messages.
        assertEquals(CommentMessageActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void thePictureChosenForTheAlbumIsUploadedIntoIt() throws Exception {
        signIn();
        Activity picker = open(new Intent(app(), PicActivity.class).putExtra("photo", "photo"));
        Intent pick = nextStartedIntent();
        // PicActivity asks the system for a picture at once.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40x30 PNG is written to a temp file, so the picked URI can be decoded.
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent upload = nextStartedIntent();
        // The decoded picture is put into BitmapCache.bitmaps, and the upload screen is started
        // with "photopic".
        assertEquals("photopic", upload.getStringExtra("photos"));
        assertEquals(1, BitmapCache.bitmaps.size());

        Activity submit = open(upload);
        assertTrue(idleUntil(submit::isFinishing));
        // The upload ends with result code 8 and leaves the cache empty.
        assertEquals(8, shadowOf(submit).getResultCode());
        assertEquals(0, BitmapCache.bitmaps.size());
        Activity page = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        page.findViewById(R.id.header_talking_album_tab).performClick();
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.main_act_recycler_view)).getRefreshableView();
        // The album now holds two pictures after the header.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 + 2));

        // A picture that cannot be read closes the screen with a toast.
        BitmapCache.bitmaps.add(null);
        // A null entry makes the loading screen finish at once with the pixel-quality toast.
        Activity bad = open(new Intent(app(), SubmitLoadingActivity.class).putExtra("photos", "photopic"));
        assertTrue(bad.isFinishing());
        assertEquals("图片像素太差，请重新选择图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNickAndTheSignatureAreCheckedThenSaved() throws Exception {
        Activity page = openPage();
        assertTrue(idleUntil(() -> shown(page).contains("小林")));
        page.findViewById(R.id.header_talking_nick_tv).performClick();
        Intent edit = nextStartedIntent();
        assertEquals(SignatureEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity nick = open(edit);
        EditText name = (EditText) nick.findViewById(R.id.et_name);
        // The editor opens with the current nick.
        assertEquals("小林", name.getText().toString());
        // Both an empty nick and one with "!" are refused, so the screen stays open. The assertion
        // message names the refused value.
        for (String refused : new String[]{"", "小林!"}) {
            name.setText(refused);
            nick.findViewById(R.id.tv_rightBtn).performClick();
            idleUntil(() -> false);
            assertFalse(refused, nick.isFinishing());
        }
        name.setText("林晓晓");
        nick.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(idleUntil(nick::isFinishing));
        // An accepted nick finishes the screen with result code 1 and the new value under
        // "resultValue".
        assertEquals(1, shadowOf(nick).getResultCode());
        assertEquals("林晓晓", shadowOf(nick).getResultIntent().getStringExtra("resultValue"));
        // The result is fed back to the page as the edit screen's answer, and the page then shows
        // the new nick.
        shadowOf(page).receiveResult(edit, 1, shadowOf(nick).getResultIntent());
        assertTrue(idleUntil(() -> shown(page).contains("林晓晓")));

        page.findViewById(R.id.header_talking_signature_tv).performClick();
        Intent signatureEdit = nextStartedIntent();
        Activity signature = open(signatureEdit);
        ((EditText) signature.findViewById(R.id.signature_edit_et)).setText("");
        signature.findViewById(R.id.tv_rightBtn).performClick();
        // An empty signature keeps the screen open.
        assertFalse(signature.isFinishing());
        ((EditText) signature.findViewById(R.id.signature_edit_et)).setText("每天上新");
        signature.findViewById(R.id.tv_rightBtn).performClick();
        // A valid signature is returned at once, without a wait, under the same code and key as
        // the nick.
        assertEquals(1, shadowOf(signature).getResultCode());
        assertEquals("每天上新", shadowOf(signature).getResultIntent().getStringExtra("resultValue"));
        // The page saves the signature handed back (with the new nick) and shows it once reloaded.
        shadowOf(page).receiveResult(signatureEdit, 1, shadowOf(signature).getResultIntent());
        assertTrue(idleUntil(() -> shown(page).contains("每天上新")));
        String guide = backend.StandInServer.records("guiders").toString();
        // The guide record on the server holds both the new signature and the nick set earlier.
        assertTrue(guide, guide.contains("\"guiderSignature\":\"每天上新\"") && guide.contains("\"guiderNick\":\"林晓晓\""));
    }

    @Test
    public void aPostShowsItsPartsAndTakesCommentsRepliesAndDeletes() throws Exception {
        signIn();
        Activity post = open(new Intent(app(), DynamicDetailActivity.class).putExtra("dynamicId", "1"));
        ListView list = ((PullToRefreshListView) post.findViewById(R.id.list_view)).getRefreshableView();
        // The ListView's adapter wraps the comments with headers, so it is unwrapped to read them.
        BaseListAdapter comments = (BaseListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(idleUntil(() -> comments.getCount() == 1 && goods(post).size() == 2));
        assertEquals(Arrays.asList("亚麻衬衫", "棉麻长裙"), goods(post));
        assertEquals("新品1", ((TextView) post.findViewById(R.id.dynamic_detail_title_tv)).getText().toString());
        // A reply reads as its sender, "@" and its recipient, then its text.
        assertEquals("小林 @张三: 谢谢", ((TextView) ((ViewGroup) comments.getView(0, null, list)
                .findViewById(R.id.dynamic_comment_reply_clv)).getChildAt(0)).getText().toString());
        // Two likers' heads are shown.
        assertEquals(2, ((GridView) post.findViewById(R.id.like_users_headers_gv)).getAdapter().getCount());

        EditText box = (EditText) post.findViewById(R.id.dynamic_comment_content_et);
        post.findViewById(R.id.send_comment_tv).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // An array of 141 NUL chars becomes 141 copies of one character, one more than the 140
        // allowed.
        box.setText(new String(new char[141]).replace('\0', '好'));
        post.findViewById(R.id.send_comment_tv).performClick();
        assertEquals("评论内容不能超过140个文字", ShadowToast.getTextOfLatestToast());
        box.setText("很好");
        post.findViewById(R.id.send_comment_tv).performClick();
        assertTrue(idleUntil(() -> comments.getCount() == 2));
        // The new comment goes to the top of the list, at position 0.
        assertEquals("很好", ((CommentBean) comments.getItem(0)).getCommentContent());

        // The guide's own comment: its menu deletes it.
        comments.getView(0, null, list).findViewById(R.id.dynamic_comment_content_tv).performClick();
        // Tapping one's own comment opens a menu. Delete then asks for confirmation with btn_ok.
        dialogView(R.id.tv_delete_record).performClick();
        dialogView(R.id.btn_ok).performClick();
        assertTrue(idleUntil(() -> comments.getCount() == 1));

        // A reply to the customer's comment, then the guide's reply deleted from its menu.
        CommentBean customer = (CommentBean) comments.getItem(0);
        // The reply icon targets the customer's comment, so the text sent becomes its second
        // reply.
        comments.getView(0, null, list).findViewById(R.id.dynamic_comment_iv).performClick();
        box.setText("欢迎再来");
        post.findViewById(R.id.send_comment_tv).performClick();
        assertTrue(idleUntil(() -> customer.getReplyList().size() == 2));
        ((ViewGroup) comments.getView(0, null, list).findViewById(R.id.dynamic_comment_reply_clv)).getChildAt(1).performClick();
        // The wait lets the menu for the tapped reply show.
        idleUntil(() -> false);
        dialogView(R.id.tv_delete_record).performClick();
        dialogView(R.id.btn_ok).performClick();
        // Deleting the guide's reply leaves the original reply and the single comment.
        assertTrue(idleUntil(() -> customer.getReplyList().size() == 1 && comments.getCount() == 1));
        assertEquals("谢谢", customer.getReplyList().get(0).getReplyContent());

        post.findViewById(R.id.iv_share).performClick();
        // The first item of the share dialog shares through ShareManager, whose last content is
        // read below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The link carries the post id and the guide id. Everything from "&from" on is cut off
        // before comparing.
        assertEquals("http://h5.valrelin.invalid//dynamicDetail?id=1&guideId=1",
                ShareManager.getInstance().getLastContent().getTargetUrl().split("&from")[0]);

        // A pull whose comment list fails keeps the shown comment, and a reply then joins it.
        com.google.gson.JsonArray stored = backend.StandInServer.records("dynamicComments");
        // A plain string among the stored comments makes the comment list unreadable for this
        // pull.
        stored.add("unreadable");
        android.support.v4.widget.SwipeRefreshLayout pull = (android.support.v4.widget.SwipeRefreshLayout)
                ((ViewGroup) post.findViewById(R.id.list_view)).getChildAt(0);
        pull.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        assertTrue(idleUntil(() -> !pull.isRefreshing()));
        // The bad entry is removed, so the reply that follows succeeds.
        stored.remove(stored.size() - 1);
        comments.getView(0, null, list).findViewById(R.id.dynamic_comment_iv).performClick();
        box.setText("再会");
        post.findViewById(R.id.send_comment_tv).performClick();
        // After the earlier delete there is one reply, so this reply brings the count back to two
        // on the comment still shown.
        assertTrue(idleUntil(() -> customer.getReplyList().size() == 2));
    }

    @Test
    public void aReplyToAReplyThenTheCommentsReplyIconRepliesToTheComment() throws Exception {
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.addProperty("replyId", 2);
        answer.addProperty("fromId", 1001);
        answer.addProperty("fromType", 0);
        answer.addProperty("fromName", "张三");
        answer.addProperty("toName", "小林");
        answer.addProperty("replyContent", "好的");
        // A second reply, from the customer to the guide, is added before sign-in. The comment
        // therefore loads with two replies.
        backend.StandInServer.records("dynamicComments").get(0).getAsJsonObject().getAsJsonArray("replyList").add(answer);
        signIn();
        // A post whose detail never comes: its share button does nothing.
        org.robolectric.android.controller.ActivityController<DynamicDetailActivity> missing = Robolectric.buildActivity(
                DynamicDetailActivity.class, new Intent(app(), DynamicDetailActivity.class).putExtra("dynamicId", "99")).setup();
        // Post 99 never gets its detail. The latest alert dialog is the same before and after the
        // share tap, so no share dialog opened.
        Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
        missing.get().findViewById(R.id.iv_share).performClick();
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
        // The controller is taken through pause, stop and destroy so this screen is closed before
        // the next one opens.
        missing.pause().stop().destroy();

        Activity post = open(new Intent(app(), DynamicDetailActivity.class).putExtra("dynamicId", "1"));
        ListView list = ((PullToRefreshListView) post.findViewById(R.id.list_view)).getRefreshableView();
        BaseListAdapter comments = (BaseListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(idleUntil(() -> comments.getCount() == 1));
        CommentBean customer = (CommentBean) comments.getItem(0);
        EditText box = (EditText) post.findViewById(R.id.dynamic_comment_content_et);
        ((ViewGroup) comments.getView(0, null, list).findViewById(R.id.dynamic_comment_reply_clv)).getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialogView(R.id.tv_customer_info).performClick();
        box.setText("不客气");
        post.findViewById(R.id.send_comment_tv).performClick();
        // The reply to that reply is the comment's third.
        assertTrue(idleUntil(() -> customer.getReplyList().size() == 3));

        comments.getView(0, null, list).findViewById(R.id.dynamic_comment_iv).performClick();
        box.setText("欢迎再来");
        post.findViewById(R.id.send_comment_tv).performClick();
        assertTrue(idleUntil(() -> customer.getReplyList().size() == 4));
        // After a reply to a reply, the comment's own reply icon targets the comment's author
        // again, so the fourth reply goes to that customer.
        assertEquals("张三", customer.getReplyList().get(3).getToName());
    }

    @Test
    public void aCustomerLikerOpensTheCustomer() throws Exception {
        signIn();
        Activity likers = open(new Intent(app(), DynamicPraiseListActivity.class).putExtra("DynamicId", 1));
        ListView list = ((PullToRefreshListView) likers.findViewById(R.id.list_view)).getRefreshableView();
        assertTrue(idleUntil(() -> shown(likers).contains("张三") && shown(likers).contains("同事小王")));
        // Of the two taps, on the second row and then the first, exactly one starts an activity:
        // the page of customer 1001.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent customer = nextStartedIntent();
        assertEquals(CustomerInfoNewActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(1001, customer.getIntExtra("customerId", 0));
        assertNull(nextStartedIntent());
    }

    @Test
    public void goodsArePickedForAPostInTheOrderTicked() throws Exception {
        signIn();
        Activity picker = open(new Intent(app(), DynamicDetailGoodsAddingActivity.class)
                .putExtra("selectProducts", new ArrayList<ProductInfoBean>()));
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        // The picker lists three goods after its headers.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 3));
        picker.findViewById(R.id.tv_rightBtn).performClick();
        // Confirming with nothing ticked keeps the picker open.
        assertFalse(picker.isFinishing());
        tick(list, 2);
        tick(list, 0);
        EditText search = (EditText) picker.findViewById(R.id.edt_search);
        search.setText("长裙");
        // IME_ACTION_SEND on the search box runs the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1));
        // The single match of the search is ticked as the third good.
        tick(list, 0);
        picker.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        List<String> ids = new ArrayList<>();
        for (Object goods : (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("shoppingdetels")) {
            ids.add(((ProductInfoBean) goods).getLocalItemId());
        }
        // The ids come out in tick order: row 2 (103), row 0 (101), then the search match (102).
        // The result uses code 2 and the key "shoppingdetels".
        assertEquals(Arrays.asList("103", "101", "102"), ids);

        // The back key returns the ticked goods as the title's back does.
        Activity again = open(new Intent(app(), DynamicDetailGoodsAddingActivity.class)
                .putExtra("selectProducts", new ArrayList<ProductInfoBean>()));
        ListView rows = ((PullToRefreshListView) again.findViewById(R.id.list_view)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 3));
        tick(rows, 1);
        // The back key is sent straight to onKeyDown, and the picker finishes with the same result
        // as a confirm.
        again.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertEquals(2, shadowOf(again).getResultCode());
        assertEquals(1, ((List<?>) shadowOf(again).getResultIntent().getSerializableExtra("shoppingdetels")).size());
    }

    @Test
    public void goodsPickerOpenedOfflineListsTheGoodsOnceASearchAnswers() throws Exception {
        signIn();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The picker opens with no active network, and the network is restored before the search.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity picker = open(new Intent(app(), DynamicDetailGoodsAddingActivity.class)
                .putExtra("selectProducts", new ArrayList<ProductInfoBean>()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        EditText search = (EditText) picker.findViewById(R.id.edt_search);
        search.setText("长裙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        // The search alone fills the list with its one match.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1));
    }

    @Test
    public void aPostIsPublishedWithItsPicturesAndGoodsThenShared() throws Exception {
        signIn();
        BitmapCache.bitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        BitmapCache.bitmaps.add(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        DynamicDetailAddingInfoBean info = new DynamicDetailAddingInfoBean();
        info.setContent("夏季新品");
        // Two goods are parsed from JSON with local ids 101 and 103 and item types 1 and 2.
        ArrayList<ProductInfoBean> goods = new ArrayList<>(new JsonParser<ProductInfoBean>().parseList(
                "[{\"localItemId\": \"101\", \"itemType\": 1}, {\"localItemId\": \"103\", \"itemType\": 2}]", ProductInfoBean.class));
        // Empty "photos" with info and goods extras publishes a post. The success screen is then
        // started with the new post id and the content as its summary.
        open(new Intent(app(), SubmitLoadingActivity.class).putExtra("photos", "").putExtra("info", info).putExtra("ductInfoList", goods));
        Intent success = nextStartedIntent();
        assertEquals(SubmitSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("8", success.getStringExtra("id"));
        assertEquals("夏季新品", success.getStringExtra("summary"));

        // The post keeps both pictures and both goods.
        Activity post = open(new Intent(app(), DynamicDetailActivity.class).putExtra("dynamicId", "8"));
        assertTrue(idleUntil(() -> goods(post).equals(Arrays.asList("亚麻衬衫", "草编帽"))));
        // The banner has one page for each cached picture.
        assertEquals(2, ((ViewPager) post.findViewById(R.id.dynamic_detail_banner_vp)).getAdapter().getCount());

        Activity shared = open(success);
        // One second of main-looper time lets the success screen finish setting up its share grid.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((GridView) shared.findViewById(R.id.gv_grid)).performItemClick(null, 0, 0);
        // The first grid item shares post 8's link, with the post's content as the summary.
        assertEquals("http://h5.valrelin.invalid//dynamicDetail?id=8&guideId=1", ShareManager.getInstance().getLastContent().getTargetUrl());
        assertEquals("夏季新品", ShareManager.getInstance().getLastContent().getSummary());
        shared.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(shared.isFinishing());
        // The title's right button finishes the screen with result code 0.
        assertEquals(0, shadowOf(shared).getResultCode());
    }

    @Test
    public void aGroupSendSendsEachPictureToTheCustomers() throws Exception {
        signIn();
        BitmapCache.bitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        BitmapCache.bitmaps.add(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        // "sendAllPhoto" sends each cached picture to the user ids in "toUser", shows a toast, and
        // empties the cache.
        Activity send = open(new Intent(app(), SubmitLoadingActivity.class).putExtra("photos", "sendAllPhoto")
                .putExtra("toUser", "1001"));
        assertTrue(idleUntil(send::isFinishing));
        assertEquals("群发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BitmapCache.bitmaps.size());

        // Pictures taken with the camera are each sent too.
        for (int i = 0; i < 3; i++) {
            // Camera pictures go into BitmapCache.bitmapList, a different list from bitmaps.
            BitmapCache.bitmapList.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        }
        // The stored count is taken first, so the check counts only this send: three pictures add
        // three messages.
        int sent = backend.StandInServer.records("sentMessages").size();
        Activity camera = open(new Intent(app(), SubmitLoadingActivity.class).putExtra("photos", "sendAllCamera")
                .putExtra("toUser", "1001"));
        assertTrue(idleUntil(camera::isFinishing));
        assertEquals(sent + 3, backend.StandInServer.records("sentMessages").size());
    }

    /** The titles of a post's goods. */
    private static List<String> goods(Activity post) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = ((ListView) post.findViewById(R.id.dynamic_detail_pros_lv)).getAdapter();
        // Titles are read through the adapter, not through views. While the adapter is null the
        // list is empty, so waits can poll before the goods load.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((GoodsBean) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * A fresh row view is bound at the header offset and its box ticked. The tick counts only
     * through whatever the adapter attached to that checkbox.
     */
    private static void tick(ListView list, int row) {
        ((CheckBox) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.item_goods_cb)).setChecked(true);
    }

    /** The view of the dialog shown last that holds it. */
    private static View dialogView(int id) {
        // The search runs from the newest shown dialog backwards and skips dismissed ones. It
        // fails with the id when no showing dialog holds the view.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    private void signIn() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        // The queue is cleared so later nextStartedIntent calls see only what the test started.
        // The bitmap cache is cleared so pictures from earlier tests are not sent again.
        shadowOf(app()).clearNextStartedActivities();
        BitmapCache.bitmaps.clear();
    }

    /** Signs in as a new user would and opens the guide's page as the workbench menu does. */
    private Activity openPage() throws Exception {
        signIn();
        // The page is built directly after sign-in and is not reached through the workbench.
        return Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String shown(Activity activity) {
        // Visible texts are joined with newlines so a plain contains finds a name anywhere on
        // screen.
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }
}
