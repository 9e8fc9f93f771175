package app.valrelin.view.message;

import android.content.Context;
import android.text.TextUtils;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.time.DateUtils;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ConversationListPresenter extends BasePresenter<ConversationContract.ConversationView> {

    /**
     * Kept for the HTTP callbacks and for the lifecycle binding in loadConversations, which casts
     * it to the activity component type, so it must be an instance of that type.
     */
    private Context context;

    public ConversationListPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void release() {
    }

    /**
     * Builds one list row per conversation and hands the whole list to the view only after every
     * conversation has been processed.
     */
    public void loadConversations(List<Conversation> conversations) {

        final List<CustomerBean> customers = new ArrayList<>();

        // concatMap subscribes to each inner observable only after the previous one completes, so
        // rows keep the order of the input conversations even though lookups are asynchronous.
        Observable.from(conversations).concatMap(new Func1<Conversation, Observable<CustomerBean>>() {
            @Override
            public Observable<CustomerBean> call(final Conversation conversation) {

                // Wraps the callback-based lookup so the stream waits for the HTTP answer before
                // moving on to the next conversation.
                return Observable.create(new Observable.OnSubscribe<CustomerBean>() {
                    @Override
                    public void call(Subscriber<? super CustomerBean> subscriber) {
                        if (conversation != null) {

                            // An empty target id falls through to the visitor branch and gets the
                            // bare visitor nickname.
                            String targetId = StringUtils2.isEmpty(conversation.getTargetId()) ? "" : conversation.getTargetId();

                            // Guider-side ids carry the "ldy_" prefix; others are anonymous visitors
                            if (targetId.contains("ldy_")) {
                                // The lookup takes the id without the prefix, e.g. "ldy_123" is
                                // sent as "123"; replace removes every occurrence, not only a
                                // leading one.
                                ApiClient.getInstance().getCustomerInfo(AppSettings.currentGuider.getGuiderId(), (targetId.contains("ldy_") ? targetId.replace("ldy_", "") : targetId), new HttpCallback(context, false, false) {
                                    @Override
                                    public void onResult(HttpResponse httpResponse) throws Exception {
                                        CustomerBean bean = JsonParser.getInstance().fromJson(httpResponse.getData(), CustomerBean.class);

                                        subscriber.onNext(bean == null ? null : buildCustomerItem(bean, conversation));
                                        subscriber.onCompleted();

                                    }

                                    @Override
                                    public void onError(int statusCode) {
                                        // A failed lookup emits null instead of an error, so one
                                        // bad customer does not abort the list; addCustomer drops
                                        // the null.
                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(HttpResponse httpResponse) {
                                        super.onFailure(httpResponse);
                                    }
                                });
                            } else {
                                CustomerBean bean = new CustomerBean();
                                // Visitors are named by the first 8 characters of their id, e.g.
                                // "abcdef1234" gives "游客abcdef12"; shorter ids get the bare label.
                                if (targetId.length() >= 8) {
                                    bean.setNickName("游客" + targetId.substring(0, 8));
                                } else {
                                    bean.setNickName("游客");
                                }

                                subscriber.onNext(buildCustomerItem(bean, conversation));
                                subscriber.onCompleted();
                            }
                        }
                    }
                });
            }

        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // Runs once after all conversations; rows dropped as null make the list shorter
                // than the input.
                getView().showConversations(customers);
            }

            @Override
            public void onError(Throwable e) {
                // Any error discards the rows collected so far and shows only the error state.
                getView().showLoadError();
            }

            @Override
            public void onNext(Object o) {
                addCustomer((CustomerBean) o);
            }


            private void addCustomer(CustomerBean bean) {
                if (bean != null) {
                    customers.add(bean);
                }
            }
        });
    }

    /**
     * Fills preview text, chat time, customer id and unread count onto the given bean and returns
     * the same instance.
     */
    private CustomerBean buildCustomerItem(CustomerBean bean, Conversation conversation) {
        MessageContent messageContent = conversation.getLatestMessage();

        // Default preview when there is no latest message; the switch below can still overwrite
        // it.
        if (messageContent == null) {
            bean.setLastContent("暂无消息");
        }

        if (conversation != null) {

            // The preview is chosen by object name, and each cast relies on the content class
            // matching that name. Casting null is legal, so the null checks below are reached when
            // there is no latest message.
            switch (conversation.getObjectName()) {
                case "RC:TxtMsg":
                    TextMessage textMessage = (TextMessage) messageContent;
                    if (textMessage != null) {
                        bean.setLastContent(StringUtils2.isEmpty(textMessage.getContent()) ? "暂无消息" : textMessage.getContent());
                    }
                    break;
                case "RC:ImgMsg":
                    bean.setLastContent("[图片]");
                    break;
                case "RC:LBSMsg":
                    bean.setLastContent("[位置]");
                    break;
                case "RC:VcMsg":
                    bean.setLastContent("[语音]");
                    break;
                case "RC:InfoNtf":
                    bean.setLastContent("[位置]");
                    break;
                case "RC:FileMsg":
                    bean.setLastContent("[文件]");
                    break;
                case "RC:SightMsg":
                    bean.setLastContent("[视频]");
                    break;
                case "RC:RLStart":
                    bean.setLastContent("[位置]");
                    break;
                case "UC:ItemMessage":
                    CustomizeGoodsMsg goodsMsg = (CustomizeGoodsMsg) messageContent;
                    if (goodsMsg != null) {
                        bean.setLastContent(StringUtils2.isEmpty(goodsMsg.getTitle()) ? "[商品]" : goodsMsg.getTitle());
                    } else {
                        bean.setLastContent("[商品]");
                    }
                    break;
                case "UC:ArticleMessage":
                    CustomizeInfoMsg infoMsg = (CustomizeInfoMsg) messageContent;
                    if (infoMsg != null) {
                        bean.setLastContent(StringUtils2.isEmpty(infoMsg.getTitle()) ? "[资讯]" : infoMsg.getTitle());
                    } else {
                        bean.setLastContent("[资讯]");
                    }
                    break;
                case "UC:CouponMessage":
                    CustomizeVoucherMsg voucherMsg = (CustomizeVoucherMsg) messageContent;
                    if (voucherMsg != null) {
                        bean.setLastContent(StringUtils2.isEmpty(voucherMsg.getCouponName()) ? "送您一张券，快去看看吧~" : String.format("送您一张%s，快去看看吧~", voucherMsg.getCouponName()));
                    } else {
                        bean.setLastContent("送您一张券，快去看看吧~");
                    }
                    break;
                case "UC:BlackCardMessage":
                    CustomizePaidMemberInvitationMsg invitationMsg = (CustomizePaidMemberInvitationMsg) messageContent;
                    if (invitationMsg != null) {
                        bean.setLastContent(StringUtils2.isEmpty(invitationMsg.getTitle()) ? "[会员邀请]" : invitationMsg.getTitle());
                    } else {
                        bean.setLastContent("[会员邀请]");
                    }
                    break;
                // Unknown message types show the empty-state text even when a message exists.
                default:
                    bean.setLastContent("暂无消息");
                    break;
            }

            if (messageContent != null) {

                String userId = messageContent.getUserInfo() != null && !StringUtils2.isEmpty(messageContent.getUserInfo().getUserId()) ? conversation.getLatestMessage().getUserInfo().getUserId() : "";

                // The message counts as sent by the guider when the sender id is the guider's IM id,
                // e.g. "dg_42" for guider 42. It then shows the sent time, otherwise the received time.
                boolean isSend = TextUtils.equals(userId, "dg_" + AppSettings.currentGuider.getGuiderId());

                if (isSend) {
                    // A number turned into text is never empty, so formatTime always runs here.
                    bean.setChatTime(StringUtils2.isEmpty((conversation.getSentTime()) + "") ? "" : DateUtils.formatTime(conversation.getSentTime()));
                } else {
                    bean.setChatTime(StringUtils2.isEmpty((conversation.getReceivedTime()) + "") ? "" : DateUtils.formatTime(conversation.getReceivedTime()));
                }

            }

            // The stored id keeps the "ldy_" prefix, unlike the id sent to the lookup.
            bean.setCustomerId(StringUtils2.isEmpty(conversation.getTargetId()) ? "" : conversation.getTargetId());
            bean.setUnReadCount("" + conversation.getUnreadMessageCount());
        }


        return bean;
    }

}
