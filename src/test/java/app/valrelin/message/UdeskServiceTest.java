/*
 * Tests the online service reached through UdeskHelper. After sign-in, each test clears dg_1's
 * messages, sets the service flag in AppPreferences and calls UdeskHelper.init. An incoming
 * message raises the unread count and a notification, and starting the chat opens
 * UdeskChatActivity with the guide's token and agent id, then resets the count. The goods function
 * opens IMGoodsSelectActivity, and goods passed back through buildProducts are sent as a product
 * message; with the flag off, the chat is refused with a toast.
 */
package app.valrelin.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.u1city.udesk.UdeskSDKManager;
import com.u1city.udesk.activity.UdeskChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.sdk.chat.UdeskHelper;
import app.valrelin.util.AppPreferences;
import udesk.core.model.MessageInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online service, from its entry (UdeskHelper.startDefaultChat), with the flag and service
 * ids the home stores from the workbench answer and UdeskHelper.init as the home calls it.
 */
public class UdeskServiceTest extends MessagesTestBase {

    @Test
    public void theServiceChatOpensForTheGuideCountsUnreadNotifiesAndSendsChosenGoods() throws Exception {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        UdeskSDKManager.getInstance().deleteMsg(app, "dg_1"); // the stand-in's messages are static
        AppPreferences.setUdeskToken(true);
        AppPreferences.setServiceAgentId("agent-3");
        UdeskHelper.getInstance().init(app, "https://udesk.valrelin.invalid", "udesk-key", "udesk-secret");

        UdeskSDKManager.getInstance().receiveMessage("dg_1", new MessageInfo("text", "您好，请问有什么可以帮您"));
        assertEquals(1, UdeskHelper.getInstance().getUnreadCount());
        // The received message posts notification id 1 on the DgUdesk channel.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("DgUdesk", notice.getChannelId());

        UdeskHelper.getInstance().startDefaultChat();
        Activity chat = followNextActivity();
        assertTrue(chat instanceof UdeskChatActivity);
        // The customer token is the guide's IM token, and the agent id comes from the stored
        // service agent id.
        assertEquals("dg_1", UdeskSDKManager.getInstance().getCustomerToken());
        assertEquals("agent-3", UdeskSDKManager.getInstance().getUdeskConfig().agentId);
        // Opening the chat resets the unread count that the received message raised to 1.
        assertEquals(0, UdeskHelper.getInstance().getUnreadCount());

        // Goods: the function opens the selection (fromMark 0), whose choice is sent as products.
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).contains("商品"));
        // Calls the config's function callback directly, as the kit does when its 商品 item is
        // tapped.
        UdeskSDKManager.getInstance().getUdeskConfig().functionItemClickCallBack.callBack(chat, null, 0, "商品");
        Intent select = nextStartedIntent();
        assertTrue(select.getComponent().getClassName().endsWith(".IMGoodsSelectActivity"));
        assertEquals(0, select.getIntExtra("fromMark", -1));
        GoodsBean goods = new GoodsBean();
        goods.setLocalItemId("88");
        goods.setTitle("羊绒大衣");
        UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack.selectGoods(
                UdeskHelper.getInstance().buildProducts(new ArrayList<>(Collections.singletonList(goods))));
        // Index 0 is the received text, so index 1 is the product message sent after it.
        MessageInfo sent = UdeskSDKManager.getInstance().getMessages("dg_1").get(1);
        assertEquals("product", sent.getMsgtype());
        // The product content carries item 88 together with guide 1 and store 1.
        assertTrue(sent.getMsgContent(), sent.getMsgContent().contains("businessItemId=88&guideId=1&storeId=1"));
    }

    @Test
    public void withoutTheFlagTheServiceStaysShutAndCountsNothing() throws Exception {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        UdeskSDKManager.getInstance().deleteMsg(app, "dg_1"); // the stand-in's messages are static
        AppPreferences.setUdeskToken(true);
        UdeskHelper.getInstance().init(app, "udesk.valrelin.invalid", "udesk-key", "udesk-secret");
        UdeskSDKManager.getInstance().receiveMessage("dg_1", new MessageInfo("text", "在吗"));
        // The flag is turned off after the message arrives, so the count reads 0 even though a
        // message is stored.
        AppPreferences.setUdeskToken(false);

        assertEquals(0, UdeskHelper.getInstance().getUnreadCount());
        ShadowToast.reset();
        UdeskHelper.getInstance().startDefaultChat();
        assertEquals("商家未开启客服系统", ShadowToast.getTextOfLatestToast());
        // No activity is started when the service is shut.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
