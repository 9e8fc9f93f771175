/*
 * Shows one guide-talk post. A list header holds a picture banner, the title, linked goods and
 * liker avatars, and below it sits a paged, pull-to-refresh list of comments with nested replies.
 * A bottom input bar with an emoji panel is used for posting. initView binds the header and input
 * views and wires listeners and dialogs, initData fetches the post detail, and loadData pages
 * comments into both the base list adapter and the local comments copy. Row taps and reply-row
 * broadcasts store the chosen comment, reply and their positions in shared fields, then open a
 * copy/reply/delete menu; the send and delete callbacks later read those fields to change the
 * matching entry, redraw the list and notify the share helper.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.share.url.ShareUrlBuilder;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.PageNavigator;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.guiderTalking.DynamicShareHelper;
import app.valrelin.model.javabean.guiderTalking.CommentBean;
import app.valrelin.model.javabean.guiderTalking.CommentReplyBean;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailBean;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailPraiseBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.model.javabean.store.GoodsBean;

import com.u1city.androidframe.Component.emojimaster.EmojiconEditText;
import com.u1city.androidframe.Component.emojimaster.EmojiconGridFragment;
import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.Component.emojimaster.EmojiconsFragment;
import com.u1city.androidframe.Component.emojimaster.emoji.Emojicon;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.base.CommonListAdapter;
import com.u1city.module.dialog.BaseDialog;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import moncity.umengcenter.share.ShareContent;

/**
 * A pull-to-refresh list screen: the base class drives paging through loadData and asks
 * getItemView for each comment row, while the interfaces let the activity handle banner page
 * changes, its own button clicks and the emoji panel's key presses.
 */
public class DynamicDetailActivity extends BaseListActivity<PullToRefreshListView> implements ViewPager.OnPageChangeListener,
        View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Serves two roles: the reply target type sent to the server for a reply to a comment, and the
     * menu position meaning "reply to another user's comment".
     */
    private final static int TARGET_COMMENT = 0;

    /** 回复动态 **/
    private final static int TARGET_REPLY = 1;

    /** 删除我的评论 **/
    private final static int OWN_COMMENT_MENU = 3;

    /**
     * Menu position used for a reply chosen through a broadcast; the first menu action then copies
     * the reply text and the delete action removes the reply.
     */
    private final static int OWN_REPLY_MENU = 2;

    /** 评论模式 **/
    private final static int MODE_COMMENT = 0;

    /**
     * While set, the send button calls sendReply instead of sendComment; a successful reply sets
     * the mode back to MODE_COMMENT.
     */
    private final static int MODE_REPLY = 1;

    /**
     * Header list of goods linked to the post, filled by showGoods only when the detail has items.
     */
    private ExactlyListView prosListView;

    /**
     * Replaced on each loadBanner call; onPageSelected reads its count to draw the page counter.
     */
    private BannerAdapter bannerAdapter;

    /**
     * Header label above the comments, hidden when a load returns no comments or the last comment
     * is deleted.
     */
    private TextView totalCommentText;

    private RelativeLayout likeUsersLayout;

    private GridView likeUsersGrid;

    /**
     * Shown only when the like total is 8 or more; tapping it opens the full liker list.
     */
    private ImageView praiseMoreImage;

    /**
     * Null until the detail request succeeds; the share button does nothing while it is null, and
     * the liker grid reads its praise list by position.
     */
    private DynamicDetailBean dynamicDetail;

    /**
     * Comment that the current menu, reply or delete action works on; set by row taps or reply
     * broadcasts, cleared by clearSelection and by either delete-dialog button.
     */
    private CommentBean selectedComment;

    /**
     * Reply chosen through a broadcast; when non-null the delete dialog removes it rather than
     * selectedComment, which is why comment taps reset it to null.
     */
    private CommentReplyBean selectedReply;

    private BaseDialog menuDialog;

    private TextView customerInfoText;

    private TextView deleteRecordText;

    private BaseDialog deleteDialog;

    private TextView deleteTipText;

    /**
     * Index into comments of the comment being acted on; the reply and delete callbacks read it
     * when the response arrives, not when the request is sent.
     */
    private int selectedPosition;

    /**
     * Index of the chosen reply inside that comment's reply list, taken from the broadcast's
     * replyPosition extra.
     */
    private int selectedReplyPosition;

    /**
     * True while the input holds more than 140 characters; sendComment and sendReply refuse to
     * send while it is set.
     */
    private boolean overLimit;

    private DynamicShareHelper shareHelper;

    private Context context;

    /**
     * 动态id
     */
    private String dynamicId;

    private GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo;

    private LinearLayout publishCommentLayout;// 发布评论信息

    private EmojiconEditText commentEditText;

    private TextView sendCommentView;

    private FrameLayout emojiLayout;

    /**
     * Mirrors the emoji frame's visibility so hideEmojiPanel only touches the view when it is
     * showing.
     */
    private boolean emojiShown = false;

    /**
     * Decides in onClick whether the send button posts a new comment or a reply.
     */
    private int commentMode = MODE_COMMENT;

    /**
     * Picks which id sendReply sends: the selected comment's id for TARGET_COMMENT, otherwise the
     * selected reply's id.
     */
    private int selectedReplyType = TARGET_COMMENT;

    /**
     * Last text seen by the input watcher; afterTextChanged measures this value for the send label
     * colour and the 140-character limit.
     */
    private CharSequence commentText = "";

    private BannerViewPager bannerPager;

    private TextView bannerPageText;

    private TextView titleText;

    /**
     * Local copy of the loaded comments; every add, delete and reply edit changes it first and
     * then hands it to listAdapter.setData. Its iterators work on a snapshot, so a change made
     * during iteration does not throw.
     */
    private CopyOnWriteArrayList<CommentBean> comments = new CopyOnWriteArrayList<>();

    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before setup so the listeners and HTTP callbacks created afterwards can use it as
        // their context.
        context = this;
        super.setupContentView(savedInstanceState, R.layout.activity_dynamic_detail, R.layout.title_default);

        // Later receives the share content from the share button and a change notice after each
        // successful comment, reply or delete.
        shareHelper = new DynamicShareHelper(this);// 设置分享信息
        shareHelper.setDynamicInfo(dynamicInfo);

        // Listens for the two actions sent from reply rows; onReceiveBroadcast turns them into
        // menu selections.
        IntentFilter filter = new IntentFilter();// 注册广播
        filter.addAction("DETELE_DYNAMIC_REPLY");// 删除子评论的广播
        filter.addAction("REPLY_DYNAMIC");// 子评论的广播
        registerLocalReceiver(filter);
    }

    @Override
    public void initView() {
        super.initView();
        // Sent with every request on this screen; the liker list screen also needs it to parse as
        // an integer.
        dynamicId = getIntent().getStringExtra("dynamicId");
        dynamicInfo = (GuiderTalkingDynamicBean.DynamicInfoBean) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.tv_title)).setText("");

        ImageView shareImage = (ImageView) findViewById(R.id.iv_share);
        shareImage.setImageResource(R.drawable.ic_top_share);
        shareImage.setVisibility(View.VISIBLE);
        shareImage.setOnClickListener(this);

        // The detail section is added as a list header so it scrolls together with the comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_comment, null);
        ((ListView) refreshListView.getRefreshableView()).addHeaderView(headerView);
        ((ListView) refreshListView.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(false);
        ((ListView) refreshListView.getRefreshableView()).setOverscrollFooter(getResources().getDrawable(R.color.white));
        bannerPager = (BannerViewPager) headerView.findViewById(R.id.dynamic_detail_banner_vp);
        bannerPageText = (TextView) headerView.findViewById(R.id.dynamic_detail_banner_page_tv);
        titleText = (TextView) headerView.findViewById(R.id.dynamic_detail_title_tv);
        prosListView = (ExactlyListView) headerView.findViewById(R.id.dynamic_detail_pros_lv);
        likeUsersLayout = (RelativeLayout) headerView.findViewById(R.id.dynamic_like_users_rl);
        likeUsersGrid = (GridView) headerView.findViewById(R.id.like_users_headers_gv);
        praiseMoreImage = (ImageView) headerView.findViewById(R.id.praise_more_iv);
        totalCommentText = (TextView) headerView.findViewById(R.id.total_comment_tv);
        publishCommentLayout = (LinearLayout) findViewById(R.id.dynamic_publish_comment_ll);
        commentEditText = (EmojiconEditText) findViewById(R.id.dynamic_comment_content_et);
        sendCommentView = (TextView) findViewById(R.id.send_comment_tv);
        emojiLayout = (FrameLayout) findViewById(R.id.emoji_fl);
        // Places the emoji grid in its frame; the frame itself is shown only when the emoji button
        // is tapped.
        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fl, EmojiconsFragment.newInstance(false)).commit();
        bannerPager.setOnPageChangeListener(this);
        initListView();
        bindListeners();
        // Creates menuDialog and deleteDialog and fills the text-view fields that showMenu and
        // showDeleteDialog write to.
        initDialogs();
    }

    /**
     * Scrolls the inner ListView so position 2, counted including header views, sits 130 pixels
     * below the top; initData calls this when the launching intent asks to open at the comments.
     */
    public void scrollToFirstComment() {
        ((ListView) refreshListView.getRefreshableView()).setSelectionFromTop(2, 130);
    }

    private void bindListeners() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        sendCommentView.setOnClickListener(this);
        findViewById(R.id.emoji_iv).setOnClickListener(this);
        // Grid positions match indexes of the detail's praise list, so this only works once the
        // detail has loaded and the grid has an adapter.
        likeUsersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DynamicDetailPraiseBean bean = dynamicDetail.getPraiseList().get(position);
                if (bean != null) {
                    // Opens the liker's customer page; the praise id is narrowed to int by the
                    // cast.
                    PageNavigator.startCustomerInfo(context, (int) bean.getPraiseId(), bean.getPraiseName());
                }
            }
        });
        praiseMoreImage.setOnClickListener(this);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commentText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label uses the main colour while the input has text and the light
                // colour while it is empty.
                if (commentText.length() == 0) {
                    sendCommentView.setTextColor(getResources().getColor(R.color.light_text_color));
                } else {
                    sendCommentView.setTextColor(getResources().getColor(R.color.main_color));
                }
                // Past 140 characters the toast shows how many are too many (145 characters gives
                // 5), and overLimit blocks sending until the text is short enough again.
                if (commentText.length() > 140) {
                    ToastUtils.showToast(getApplicationContext(), ""
                            + (commentText.length() - 140) + "");
                    overLimit = true;
                } else {
                    overLimit = false;
                }
            }
        });
    }

    private void initDialogs() {
        menuDialog = new BaseDialog(this, R.layout.dialog_im_message_item, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                // showMenu tags both items with the same position, so either click reports which
                // menu was opened: OWN_REPLY_MENU and OWN_COMMENT_MENU copy text, while
                // TARGET_COMMENT and TARGET_REPLY start a reply.
                int position = (Integer) v.getTag(R.id.tag_position);
                switch (v.getId()) {
                    case R.id.tv_customer_info:
                        menuDialog.dismiss();
                        // Own items are copied to the clipboard: the reply text for an own-reply
                        // menu, the comment text for an own-comment menu.
                        ClipboardManager cmb = (ClipboardManager) DynamicDetailActivity.this
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        if (position == OWN_REPLY_MENU) {
                            cmb.setText(selectedReply.getReplyContent());
                            ToastUtils.showToast(mContext, "");
                        } else if (position == OWN_COMMENT_MENU) {
                            cmb.setText(selectedComment.getCommentContent());
                            ToastUtils.showToast(mContext, "");
                        } else {
                            // The reply type is stored before the reply starts so the send button
                            // later chooses the comment id or the reply id.
                            if (position == TARGET_COMMENT) {
                                selectedReplyType = TARGET_COMMENT;
                                replyToComment(selectedComment);
                            } else {
                                selectedReplyType = TARGET_REPLY;
                                replyToReply(selectedReply);
                            }
                            showKeyboard();
                        }
                        break;
                    case R.id.tv_delete_record:
                        menuDialog.dismiss();
                        // Passes the menu position on so the delete prompt matches a comment or a
                        // reply.
                        showDeleteDialog(position);
                        break;
                }
            }

            @Override
            public void initDialogView() {
                super.initDialogView();
                customerInfoText = (TextView) findViewById(R.id.tv_customer_info);
                deleteRecordText = (TextView) findViewById(R.id.tv_delete_record);
                customerInfoText.setText("");
                deleteRecordText.setText("");
                customerInfoText.setOnClickListener(this);
                deleteRecordText.setOnClickListener(this);
            }
        };
        menuDialog.initDialog();
        deleteDialog = new BaseDialog(this, R.layout.dialog_delete_group, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        deleteDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        deleteDialog.dismiss();
                        // A non-null selectedReply means the menu came from a reply broadcast, so
                        // the reply is deleted in preference to the comment.
                        if (selectedReply != null) {
                            deleteReply(selectedReply.getReplyId());
                        } else if (selectedComment != null) {
                            deleteComment(selectedComment.getCommentId());
                        }
                        break;
                }
                // Both beans are cleared on either button; the delete callbacks rely on
                // selectedPosition and selectedReplyPosition, which stay set.
                selectedComment = null;
                selectedReply = null;
            }

            @Override
            public void initDialogView() {
                super.initDialogView();
                deleteTipText = (TextView) findViewById(R.id.tv_title);
                deleteTipText.setTextColor(getContext().getResources().getColor(R.color.dark_text_color));
                ((TextView) findViewById(R.id.btn_cancel)).setTextColor(getContext().getResources().getColor(R.color.light_text_color));
                ((TextView) findViewById(R.id.btn_ok)).setTextColor(getContext().getResources().getColor(R.color.main_color));
                findViewById(R.id.btn_cancel).setOnClickListener(this);
                findViewById(R.id.btn_ok).setOnClickListener(this);
            }
        };
        deleteDialog.initDialog();
    }

    /**
     * menuType only chooses the first item's label; position is stored as a tag on both items and
     * drives what the menu's onClick does.
     */
    private void showMenu(int menuType, int position) {
        if (menuType == 0) {
            customerInfoText.setText("");
        } else {
            customerInfoText.setText("");
        }
        customerInfoText.setTag(R.id.tag_position, position);
        deleteRecordText.setTag(R.id.tag_position, position);
        menuDialog.show();
    }

    private void showDeleteDialog(int position) {
        // Positions 0 and 3 belong to comment menus and get the comment prompt; positions 1 and 2
        // get the reply prompt.
        if (position == TARGET_COMMENT || position == OWN_COMMENT_MENU) {
            deleteTipText.setText(
                    "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6761\u8bc4\u8bba\u5417,\n\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u627e\u56de\u3002");
        } else {
            deleteTipText.setText(
                    "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6761\u56de\u590d\u5417\uff0c\n\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u627e\u56de\u3002");
        }
        deleteDialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the post detail for the current guide; a non-success response or error leaves
        // the header empty and dynamicDetail null.
        ApiClient.getInstance().getDynamicDetail(AppSettings.UserSession.getGuiderId(), dynamicId, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                if (response.isSuccess()) {
                    JsonParser<DynamicDetailBean> jsonParser = new JsonParser<>();
                    dynamicDetail = jsonParser.parseObject(response.getResult(), DynamicDetailBean.class);
                    if (dynamicDetail != null) {
                        titleText.setText(dynamicDetail.getDynamicTitle());
                        loadBanner(dynamicDetail.getPicUrlList());
                        showLikeUsers(dynamicDetail.getPraiseList(), dynamicDetail.getPraiseTotal());
                        showGoods(dynamicDetail.getLocalItemList());
                        // The isFirstEvaluate extra scrolls to the comments and isEvaluateNum
                        // opens the keyboard, both only after the header has been filled.
                        if (getIntent().getBooleanExtra("isFirstEvaluate", false)) {
                            scrollToFirstComment();
                        }
                        if (getIntent().getBooleanExtra("isEvaluateNum", false)) {
                            showKeyboard();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    @Override
    protected void loadData(final boolean isRefresh) {// 网络加载数据
        // Requests one page using the base class's page index and size; the empty, non-success and
        // error paths end the pull-to-refresh state directly.
        ApiClient.getInstance().getDynamicCommentList(AppSettings.UserSession.getGuiderId(), getPageIndex(),
                getPageSize(), dynamicId,
                new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        if (response.isSuccess()) {
                            JsonParser<CommentBean> jsonParser = new JsonParser<>();
                            List<CommentBean> commentList = (List<CommentBean>) jsonParser
                                    .parseList(response.getString("commentList"), CommentBean.class);
                            // An empty or missing page hides the total label and leaves both the
                            // adapter data and comments unchanged.
                            if (commentList == null || commentList.size() == 0) {
                                totalCommentText.setVisibility(View.GONE);
                                ((PullToRefreshListView) refreshListView).onRefreshComplete();
                            } else {
                                totalCommentText.setVisibility(View.VISIBLE);
                                // The base class gets the page and the total first; then comments
                                // is cleared on refresh and the page appended, keeping it in step
                                // with the list rows by index.
                                updateListData(commentList, response.getInt("commentTotal"), isRefresh);
                                if (isRefresh) {
                                    comments.clear();
                                }
                                comments.addAll(commentList);
                            }
                        } else {
                            ((PullToRefreshListView) refreshListView).onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        ((PullToRefreshListView) refreshListView).onRefreshComplete();
                    }
                });
    }

    /**
     * Wraps each picture URL in a BaseModel for the banner adapter; null or empty input gives a
     * banner with no pages.
     */
    private void loadBanner(List<String> picUrls) {
        ArrayList<BaseModel> bannerModels = new ArrayList<>();
        BaseModel bannerModel = new BaseModel();

        if (picUrls != null && picUrls.size() > 0) {
            for (int i = 0; i < picUrls.size(); i++) {
                bannerModel = new BaseModel();
                bannerModel.setPicUrl(picUrls.get(i));
                bannerModels.add(bannerModel);
            }
        }
        // Banner height is 250 dp converted to pixels: at density 2.0 that is 500 px.
        int height = DensityUtils.dip2px(this, 250.0F);
        bannerAdapter = new BannerAdapter(this, bannerModels, height, ImageView.ScaleType.FIT_XY, 1);
        bannerPager.setAdapter(bannerAdapter);
        // The counter appears only for two or more pictures and starts at the first page, e.g.
        // 1/3.
        if (bannerAdapter.getCount() > 1) {
            bannerPageText.setText("1/" + bannerAdapter.getCount());
            bannerPageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * total is the full like count from the server, so it can be larger than the avatar list; zero
     * or less hides the whole row.
     */
    private void showLikeUsers(List<DynamicDetailPraiseBean> users, int total) {
        if (total <= 0) {
            likeUsersLayout.setVisibility(View.GONE);
        } else {
            likeUsersLayout.setVisibility(View.VISIBLE);
            // From 8 likers up the more arrow is shown; with 7 it stays hidden.
            if (total >= 8) {
                praiseMoreImage.setVisibility(View.VISIBLE);
            } else {
                praiseMoreImage.setVisibility(View.GONE);
            }
            PraiseAvatarAdapter adapter = new PraiseAvatarAdapter(this, users);
            likeUsersGrid.setAdapter(adapter);
        }
    }

    /**
     * Builds the goods list only when there is at least one item; a null or empty list leaves the
     * view as it was.
     */
    private void showGoods(List<GoodsBean> list) {

        if (list != null && list.size() > 0) {
            final CommonListAdapter<GoodsBean> adapter = new CommonListAdapter<>();
            adapter.addData(list);
            adapter.setItemViewProvider(new CommonListAdapter.ItemViewProvider() {
                @Override
                public View getItemView(int position, View convertView, ViewGroup parent) {

                    // The holder is stored on the row under tag_position so recycled rows skip the
                    // view lookups.
                    ProductViewHolder holder;
                    if (convertView == null) {
                        holder = new ProductViewHolder();
                        convertView = LayoutInflater.from(DynamicDetailActivity.this)
                                .inflate(R.layout.list_item_shopguide_dynamic_pro, null);
                        holder.nameText = (TextView) convertView
                                .findViewById(R.id.tvProName);
                        holder.priceText = (TextView) convertView
                                .findViewById(R.id.tvPrice);
                        holder.picImage = (ImageView) convertView
                                .findViewById(R.id.ivProPic);
                        convertView.setTag(R.id.tag_position, holder);
                    } else {
                        holder = (ProductViewHolder) convertView.getTag(R.id.tag_position);
                    }

                    GoodsBean item = (GoodsBean) adapter.getItem(position);

                    StringUtils2.setText(holder.nameText, item.getTitle());
                    StringUtils2.setText(holder.priceText,
                            "" + item.getPrice());

                    ImageLoader.getInstance().displayImage(item.getPicUrl(),
                            R.drawable.list_loading_goods2, holder.picImage);
                    return convertView;
                }
            });
            prosListView.setAdapter(adapter);

            prosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GoodsBean item = (GoodsBean) adapter.getItem(position);
                    // Opens the goods item's H5 page by its local item id.
                    PageNavigator.openH5PageWithLocation(DynamicDetailActivity.this, item.getLocalItemId(), false);

                }
            });
        }
    }

    /**
     * Switches the input into reply mode for this comment and stores it as selectedComment; for
     * commentType 1 the mode still changes but no hint is set and the keyboard stays closed.
     * Callers set selectedReplyType themselves.
     */
    private void replyToComment(CommentBean bean) {
        commentMode = MODE_REPLY;
        selectedComment = bean;
        commentEditText.setText("");
        if (bean.getCommentType() != 1) {
            commentEditText.setHint("" + bean.getCommentName());
            showKeyboard();
        }
    }

    /**
     * Unlike replyToComment this does not store the bean; the caller must already have set
     * selectedReply, since the send button reads it for the id.
     */
    private void replyToReply(CommentReplyBean bean) {
        commentMode = MODE_REPLY;
        commentEditText.setText("");
        if (bean.getFromType() != 1) {
            commentEditText.setHint("" + bean.getFromName());
            showKeyboard();
        }
    }

    /**
     * replyTo is TARGET_COMMENT or TARGET_REPLY and targetId is the matching comment or reply id;
     * the input is checked for emptiness and length before any request.
     */
    private void sendReply(final int replyTo, final int targetId) {
        // Trimming makes whitespace-only input count as empty; the limit check uses overLimit,
        // which the watcher sets from the untrimmed text.
        String replyContent = commentEditText.getText().toString().trim();
        if (StringUtils2.isEmpty(replyContent)) {
            ToastUtils.showMessage(context, "\u56de\u590d\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (overLimit) {
            ToastUtils.showMessage(context, "\u56de\u590d\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7140\u4e2a\u6587\u5b57");
        } else {
            ApiClient.getInstance().replyDynamicComment("" + AppSettings.UserSession.getGuiderId(), replyTo,
                    replyContent, "" + targetId,
                    new HttpCallback(this) {
                        @Override
                        public void onSuccess(HttpResponse response) throws Exception {
                            if (response.isSuccess()) {
                                // A successful reply returns the input to comment mode with the
                                // default hint and empty text.
                                commentMode = MODE_COMMENT;
                                commentEditText.setHint("\u6211\u53ef\u4ee5\u8bf4\u70b9\u4ec0\u4e48...");
                                commentEditText.setText("");
                                JsonParser<CommentReplyBean> jsonParser = new JsonParser<>();
                                CommentReplyBean reply = jsonParser.parseObject(response.getResult(),
                                        CommentReplyBean.class);
                                // The returned reply is appended to the comment at
                                // selectedPosition, and the whole list is handed back to the
                                // adapter and redrawn.
                                comments.get(selectedPosition).getReplyList().add(reply);
                                listAdapter.setData(comments);
                                ToastUtils.showToast(context, "");
                                clearSelection();
                                listAdapter.notifyDataSetChanged();
                                hideEmojiPanel();

                                shareHelper.notifyDynamicChanged();

                            } else {
                                ToastUtils.showToast(context,
                                        "");
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            ToastUtils.showNetError(context);
                        }
                    });
        }
    }

    /**
     * Posts a new top-level comment for this post after the same empty and length checks as
     * sendReply.
     */
    private void sendComment() {
        String commentContent = commentEditText.getText().toString().trim();
        if (StringUtils2.isEmpty(commentContent)) {
            ToastUtils.showMessage(context, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (overLimit) {
            ToastUtils.showMessage(context, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7140\u4e2a\u6587\u5b57");
        } else {
            ApiClient.getInstance().addDynamicComment("" + AppSettings.UserSession.getGuiderId(), "" + dynamicId,
                    commentContent,
                    new HttpCallback(this) {
                        @Override
                        public void onSuccess(HttpResponse response) throws Exception {
                            if (response.isSuccess()) {
                                JsonParser<CommentBean> jsonParser = new JsonParser<>();
                                List<CommentBean> commentList = (List<CommentBean>) jsonParser
                                        .parseList(response.getString("commentList"), CommentBean.class);
                                // The first comment of the response list is put at the head of
                                // comments, so the new comment shows first.
                                comments.add(0,commentList.get(0));
                                listAdapter.setData(comments);
                                listAdapter.notifyDataSetChanged();
                                totalCommentText.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(context, "");
                                commentEditText.setText("");
                                hideEmojiPanel();

                                shareHelper.notifyDynamicChanged();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {

                        }
                    });
        }
    }

    /**
     * The server deletes by id, but the local removal uses selectedPosition, set when the comment
     * was tapped.
     */
    private void deleteComment(long commentId) {
        ApiClient.getInstance().deleteDynamicComment("" + AppSettings.UserSession.getGuiderId(), "" + commentId,
                new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.showMessage(context, "");
                            CommentBean comment = comments.get(selectedPosition);
                            comments.remove(comment);
                            listAdapter.setData(comments);
                            listAdapter.notifyDataSetChanged();
                            // When the last comment is gone the total label is hidden, as an empty
                            // page would do.
                            if (comments.size() == 0) {
                                totalCommentText.setVisibility(View.GONE);
                            }

                            shareHelper.notifyDynamicChanged();
                        } else {
                            // On a non-success response the server's result text is shown as the
                            // message.
                            ToastUtils.showMessage(context, response.getResult());
                        }
                        // The selection is cleared after a success or a non-success response; the
                        // error path leaves it as is.
                        clearSelection();
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
    }

    private void deleteReply(long replyId) {
        ApiClient.getInstance().deleteCommentReply("" + AppSettings.UserSession.getGuiderId(), replyId,
                new HttpCallback(this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.showToast(context, "");
                            // Finds the reply by selectedReplyPosition inside the comment at
                            // selectedPosition, both taken from the broadcast.
                            CommentReplyBean reply = comments.get(selectedPosition).getReplyList()
                                    .get(selectedReplyPosition);
                            comments.get(selectedPosition).getReplyList().remove(reply);
                            listAdapter.setData(comments);
                            listAdapter.notifyDataSetChanged();

                            shareHelper.notifyDynamicChanged();
                        } else {
                            ToastUtils.showToast(context, "");
                        }
                        clearSelection();
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emoji_iv:
                // hideEmojiPanel resets emojiShown first, so the check below always passes and the
                // panel always ends up visible after this tap.
                hideEmojiPanel();
                if (!emojiShown) {
                    emojiShown = true;
                    emojiLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_comment_tv:
                // The keyboard and emoji panel close before sending; hideKeyboard also restores
                // the default hint.
                hideKeyboard();
                hideEmojiPanel();
                if (commentMode == MODE_REPLY) {
                    if (selectedReplyType == TARGET_COMMENT) {
                        // For a comment target the comment id is narrowed to int by the cast.
                        sendReply(selectedReplyType, (int) selectedComment.getCommentId());
                    } else {
                        sendReply(selectedReplyType, selectedReply.getReplyId());
                    }
                } else {
                    sendComment();
                }
                break;
            case R.id.ibt_back:
                goBack();
                break;

            case R.id.iv_share:
                // Sharing waits until the detail has loaded, since the title and picture come from
                // it.
                if (dynamicDetail == null) {
                    break;
                }
                // Share link is the H5 base URL plus "/dynamicDetail?id=" with the post id and
                // "&guideId=" with the guide id, later passed through ShareUrlBuilder.
                String shareUrl = AppSettings.getH5Url() + "/dynamicDetail"
                        + "?id=" + dynamicId
                        + "&guideId=" + AppSettings.UserSession.getGuiderId();
                String picUrl = "";
                if (!ListUtils.isEmpty(dynamicDetail.getPicUrlList())) {
                    picUrl = dynamicDetail.getPicUrlList().get(0);
                }
                // Uses the post's first picture, or the shop logo when the post has none.
                String picUrls = StringUtils2.isEmpty(picUrl) ? AppSettings.getShopLogo() : picUrl;
                ShareContent shareInfo = new ShareContent();

                String guiderAlias = AppSettings.getGuiderAlias(this);
                if (StringUtils2.isEmpty(guiderAlias)) {
                    guiderAlias = "";
                }
                shareInfo.setTitle(dynamicDetail.getDynamicTitle());
                shareInfo.setContent("" + guiderAlias + "");
                shareInfo.setImageUrl(picUrls);
                shareInfo.setTargetUrl(ShareUrlBuilder.build(shareUrl, false));
                shareInfo.setCustomerOnly(true);
                // The same content object goes to the dynamic share helper and to
                // ShareHelper.share, which gets the platform list ShareConfig returns for type 1.
                shareHelper.setShareContent(shareInfo);
                ShareHelper.share(this, shareInfo, ShareConfig.getPlatforms(1), null, null);
                break;

            case R.id.praise_more_iv:
                Intent intent = new Intent(context, DynamicPraiseListActivity.class);
                // Integer.valueOf throws NumberFormatException if dynamicId is not a decimal
                // integer string.
                intent.putExtra("DynamicId", Integer.valueOf(dynamicId));
                launchActivity(intent, false);
                break;
        }
    }

    private void hideEmojiPanel() {
        if (emojiShown) {
            emojiLayout.setVisibility(View.GONE);
            emojiShown = false;
        }
    }

    /**
     * Lets the emoji panel's delete key remove the last character or emoji from the comment input.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the tapped emoji into the comment input; the watcher then re-checks colour and
        // length.
        EmojiconsFragment.input(commentEditText, emojicon);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager reports a 0-based index, so selecting index 2 of 4 pages shows 3/4.
        if (bannerAdapter.getCount() > 1) {
            bannerPageText.setText((position + 1) + "/" + bannerAdapter.getCount());
            bannerPageText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) commentEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is only sent while the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentEditText.getApplicationWindowToken(), 0);
        }
        // The hint is reset even when no keyboard was shown, which ends the "replying to" hint set
        // by replyToComment or replyToReply.
        commentEditText.setHint("\u6211\u53ef\u4ee5\u8bf4\u70b9\u4ec0\u4e48...");
    }

    private void showKeyboard() {
        // The field takes focus first, because the input method only opens for the focused view.
        commentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEditText, 0);
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        String action = intent.getAction();
        // A reply row asked to reply: stores the reply, its parent comment and both positions,
        // then opens the menu at position 1, whose first action starts a reply to the reply.
        if (action.equalsIgnoreCase("REPLY_DYNAMIC")) {// 子评论回复
            selectedReply = (CommentReplyBean) intent.getSerializableExtra("model");
            selectedPosition = intent.getIntExtra("parentPosition", 0);
            // The parent comment is read from the adapter data at parentPosition, which defaults
            // to 0 when the extra is missing.
            selectedComment = (CommentBean) listAdapter.getData().get(selectedPosition);
            selectedReplyPosition = intent.getIntExtra("replyPosition", 0);
            showMenu(1, 1);
        } else if (action.equals("DETELE_DYNAMIC_REPLY")) {// 删除
            selectedReply = (CommentReplyBean) intent.getSerializableExtra("model");
            selectedPosition = intent.getIntExtra("parentPosition", 0);
            selectedReplyPosition = intent.getIntExtra("replyPosition", 0);
            showMenu(0, 2);
        }
    }

    /**
     * Positions, commentMode and selectedReplyType are left as they are.
     */
    private void clearSelection() {
        selectedComment = null;
        selectedReply = null;
    }

    /**
     * Builds one comment row from listAdapter's data at position and binds the shared click
     * listener to four of its views.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_comment, null);
        }
        final ImageView headerImage = (ImageView) ViewFinder.find(convertView, R.id.comment_user_header_iv);
        TextView nameText = (TextView) ViewFinder.find(convertView, R.id.comment_user_nick_tv);
        TextView timeText = (TextView) ViewFinder.find(convertView, R.id.comment_time_tv);
        TextView levelText = (TextView) ViewFinder.find(convertView, R.id.comment_user_level);
        EmojiconTextView contentText = (EmojiconTextView) ViewFinder
                .find(convertView, R.id.dynamic_comment_content_tv);
        ImageView commentIcon = (ImageView) ViewFinder.find(convertView, R.id.dynamic_comment_iv);
        CollapsibleListView replyListView = (CollapsibleListView) ViewFinder.find(convertView,
                R.id.dynamic_comment_reply_clv);

        // Each clickable view carries the row position so commentClickListener can find the
        // comment without a holder.
        contentText.setTag(R.id.tag_position, position);
        contentText.setOnClickListener(commentClickListener);
        commentIcon.setTag(R.id.tag_position, position);
        commentIcon.setOnClickListener(commentClickListener);
        contentText.setUseSystemDefault(false);

        final CommentBean comment = (CommentBean) listAdapter.getData().get(position);
        if (comment != null) {
            List<CommentReplyBean> replies = comment.getReplyList();
            // The nested reply list is shown only when the comment has replies, and gets the
            // parent row position.
            if (replies.size() != 0) {
                replyListView.setVisibility(View.VISIBLE);
                replyListView.setReplyData(replies.size(), replies, context, position);
            } else {
                replyListView.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayRoundImage(comment.getCommentLogo(),
                    R.drawable.img_default_customer, headerImage);
            if (StringUtils2.isEmpty(comment.getCommentName())) {
                nameText.setText("");
            } else {
                nameText.setText(comment.getCommentName());
            }
            // Type 0 comments show the VIP level when one is present; any other type shows the
            // guide alias as the label.
            if (comment.getCommentType() == 0) {
                if (StringUtils2.isEmpty(comment.getVipLevel())) {
                    levelText.setVisibility(View.GONE);
                } else {
                    levelText.setVisibility(View.VISIBLE);
                    levelText.setText("" + comment.getVipLevel());
                }
            } else {
                levelText.setVisibility(View.VISIBLE);
                levelText.setText(AppSettings.getGuiderAlias(this));
            }
            timeText.setText(comment.getCommentTimeInfo());
            contentText.setText(comment.getCommentContent());
            contentText.setVisibility(View.VISIBLE);
            // Type 1 comments get no reply icon, matching replyToComment, which opens no keyboard
            // for that type.
            if (comment.getCommentType() == 1) {
                commentIcon.setVisibility(View.GONE);
            } else {
                commentIcon.setVisibility(View.VISIBLE);
            }
            headerImage.setTag(R.id.tag_position, position);
            headerImage.setOnClickListener(commentClickListener);
            nameText.setTag(R.id.tag_position, position);
            nameText.setOnClickListener(commentClickListener);
        }
        return convertView;
    }

    /**
     * One listener for the avatar, name, reply icon and content of every row, told apart by view
     * id and tagged position.
     */
    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap first records the comment and its position and clears selectedReply, so a
            // later delete targets this comment.
            int position = (Integer) v.getTag(R.id.tag_position);
            CommentBean comment = (CommentBean) listAdapter.getData().get(position);
            selectedComment = comment;
            selectedPosition = position;
            selectedReply = null;
            switch (v.getId()) {
                // Avatar taps fall through to the name case.
                case R.id.comment_user_header_iv:
                    /** 点击头像跳转到粉丝详情页 **/
                case R.id.comment_user_nick_tv:
                    // The current guide's own comments do not open a customer page.
                    if (comment.getCommenterId() != AppSettings.UserSession.getGuiderId()) {
                        PageNavigator.startCustomerInfo(context, comment.getCommenterId(), comment.getCommentName());
                    }
                    break;
                // The reply icon starts a reply to the comment at once, without the menu.
                case R.id.dynamic_comment_iv:
                    selectedReplyType = TARGET_COMMENT;
                    replyToComment(comment);
                    break;
                case R.id.dynamic_comment_content_tv:
                    // Own comments open the menu at OWN_COMMENT_MENU for copy or delete; others
                    // open it at TARGET_COMMENT, whose first action starts a reply.
                    if (comment.getCommenterId() == AppSettings.UserSession.getGuiderId()) {// 删除
                        showMenu(TARGET_COMMENT, OWN_COMMENT_MENU);
                    } else { // 回复
                        showMenu(TARGET_REPLY, TARGET_COMMENT);
                    }
                    break;
            }
        }
    };

    /**
     * Row views for the goods list, stored on each row by showGoods' item provider.
     */
    private static class ProductViewHolder {
        TextView nameText;

        TextView priceText;

        ImageView picImage;
    }
}
