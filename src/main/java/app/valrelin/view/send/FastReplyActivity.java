/*
 * Shows the current guide's quick reply messages in a paged, drag-sortable list loaded from the
 * server, and lets the user send, edit, reorder, delete or clear them. A title-bar toggle switches
 * modes. In send mode, tapping an item opens the add dialog prefilled with its text. In edit mode,
 * tapping opens the edit dialog on a copy of the item, and dragging and per-row remove buttons are
 * enabled. Sort, delete and update requests each reload the list when they succeed, and the sort
 * callback also reloads on error. The requesting flag blocks further drops while a sort is in
 * flight. New entries are written in FastReplyAddActivity, and its result code 0x01 triggers a
 * reload.
 */
package app.valrelin.view.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.send.FastReplyBean;
import app.valrelin.view.customView.TwoButtonDialog;

import com.dragsort.list.widget.DragSortListView;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.TextFilter;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.utils.json.builder.JsonBuilder;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshDragSortListView;
import com.u1city.rongcloud.event.SendMessageEvent;
import com.umeng.analytics.MobclickAgent;

import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FastReplyActivity extends BaseListActivity<PullToRefreshDragSortListView> implements View.OnClickListener {
    /**
     * The clear-all confirmation passes this id to deleteReply in place of a real record id.
     */
    private static final String DEFAULT_ID = "0";
    private TextView rightBtn;
    private TextView headerTextView;
    private LinearLayout cleanLayout;
    private LinearLayout addLayout;
    private Button emptyViewButton;

    private TwoButtonDialog addDialog;
    private TwoButtonDialog editDialog;
    private EditText addEditText;
    private EditText editEditText;
    private FastReplyBean editingBean;

    private TwoButtonDialog clearDialog;

    private LayoutInflater inflater;

    // tagIds,groupId,toUsers顾客群用， FASTREPLY_SENSINGLE单发用
    private String tagIds, groupId, toUsers;

    // 是否拖拽模式
    private boolean editMode = false;
    /**
     * True only when the FASTREPLY_SENSINGLE extra is explicitly false, because the extra defaults
     * to true. When true, the add dialog sends through the server via sendToChat instead of
     * posting an EventBus event.
     */
    private boolean singleChat = false;

    /**
     * Set just before a sort request and cleared in both of loadCallback's branches. While it is
     * true, the drop listener ignores drops.
     */
    private boolean requesting = false;

    // 排序请求结束后允许再次拖动并刷新列表
    private HttpCallback loadCallback = new HttpCallback(this) {

        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            // Shared by every sort request. Reloading replaces the locally moved order with
            // whatever order the server now holds.
            requesting = false;
            FastReplyActivity.this.refreshData();
        }

        @Override
        public void onError(int errorCode) {
            // Reloading on error too discards the optimistic local move, so the list shows the
            // server's order again.
            requesting = false;
            FastReplyActivity.this.refreshData();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.initContentView(bundle, R.layout.activity_fast_reply, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar();
        // 设置拖动事件监听
        ((DragSortListView) listView.getRefreshableView()).setDropListener(new DragSortListView.DropListener() {

            @Override
            public void drop(int from, int to) {
                // Both beans are read before the local move, so fastReplyTo is the item that sat
                // at the target index before the drop.
                FastReplyBean fastReplyFrom = (FastReplyBean) getDataList().get(from), fastReplyTo = (FastReplyBean) getDataList().get(to);
                // 如果没向服务器发送请求，允许拖动排序。主要防止多次拖动
                if (!requesting) {
                    // The item is moved locally at once, so the row lands where it was dropped
                    // before the server answers.
                    adapter.remove(fastReplyFrom);
                    adapter.insert(to, fastReplyFrom);
                    // The server gets a one-based position. Example: dropping item 3 onto index 0
                    // sends position 1, with the id of the item that was at index 0.
                    sortFastReply(fastReplyFrom.getRecordId(), to + 1, fastReplyTo.getRecordId());
                }
            }
        });
        listView.setOnItemClickListener(this);

        // 设置listView的header
        initHeaderView();
        // 设置空view
        setEmptyView(findViewById(R.id.empty_view_btn));
        // 设置按钮事件
        initButtons();
        // 初始化各种dialog
        initDialogs();
        setFooter(new View(this));
        // With no extra present this gives false, so the EventBus path is used.
        singleChat = !getIntent().getBooleanExtra("FASTREPLY_SENSINGLE", true);
        // sendToChat uses only the first non-null of tagIds, groupId and toUsers, in that order.
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        toUsers = getIntent().getStringExtra("toUsers");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run two ahead of data indexes: the leading rows, including the text
        // header, come before the data. Example: position 2 maps to data item 0. Clicks on the
        // leading rows or past the data are ignored.
        if (!(position >= 2 && (position - 2) < getDataSize())) {
            return;
        }
        FastReplyBean fastReply = (FastReplyBean) getDataList().get(position - 2);
        if (editMode) {
            // Edits are made on a copy, so the row in the list keeps its old text until the reload
            // after the save.
            cloneEditingBean(fastReply);
            editEditText.setText(editingBean.getFastReplyMessageContent());
            editEditText.setSelection(editEditText.getText().length());
            editDialog.show();
        } else {
            // The user can change the prefilled text, and the add dialog sends whatever the field
            // holds when confirmed.
            addEditText.setText(fastReply.getFastReplyMessageContent());
            addEditText.setSelection(addEditText.getText().length());
            addDialog.show();
        }
    }

    /**
     * Returns without a request when guide setup is needed. In that case requesting stays false
     * and the locally dropped order remains until the next reload.
     */
    private void sortFastReply(String fromId, int from, String targetId) {
        if (AppSettings.needsGuideSetup(this)) {
            return;
        }
        requesting = true;
        // The callback is shared, so loading and error displays are turned off before each sort
        // request.
        loadCallback.setShowLoading(false);
        loadCallback.setShowError(false);
        ApiClient.getInstance().sortFastReply(AppSettings.currentGuider.getGuiderId(), fromId, from, targetId, loadCallback);
    }

    private void initDialogs() {
        int height = DensityUtils.dpToPx(this, 45f);
        clearDialog = new TwoButtonDialog(this);
        TextView tfirst = clearDialog.getMessageView();
        tfirst.setText("确定要清空所有消息吗？");
        tfirst.setTextColor(getResources().getColor(R.color.dark_text_color));
        TextView lbtn = clearDialog.getLeftButton();
        TextView rbtn = clearDialog.getRightButton();
        lbtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        lbtn.setText("");
        lbtn.getLayoutParams().height = height;
        lbtn.invalidate();
        rbtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        rbtn.setText("");
        rbtn.getLayoutParams().height = height;
        rbtn.invalidate();
        // Both buttons share one listener, which tells them apart by view id.
        clearDialog.setLeftListener(clearDialogListener);
        clearDialog.setRightListener(clearDialogListener);


        // 添加dialog
        addDialog = new TwoButtonDialog(this, DensityUtils.getScreenWidth((Context) this) * 5 / 6);
        View contentView = addDialog.getContentView();
        addEditText = contentView.findViewById(R.id.confirm_dialog_et);
        // 140 个字符
        addEditText.setFilters(new InputFilter[]{new TextFilter(), new InputFilter.LengthFilter(140)});
        addEditText.setVisibility(View.VISIBLE);
        final TextView countView = contentView.findViewById(R.id.confirm_dialog_count_tv);
        countView.setVisibility(View.VISIBLE);
        addEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remaining characters. Example: 25 typed gives 115. The 140 length
                // filter also applies to setText, so the value never goes negative.
                countView.setText(140 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Hiding the message view leaves only the input field and the counter in the dialog body.
        addDialog.getMessageView().setVisibility(View.GONE);
        lbtn = addDialog.getLeftButton();
        rbtn = addDialog.getRightButton();
        lbtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        lbtn.setText("");
        lbtn.getLayoutParams().height = height;
        lbtn.invalidate();
        rbtn.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
        rbtn.setText("");
        rbtn.getLayoutParams().height = height;
        rbtn.invalidate();
        addDialog.setLeftListener(addDialogListener);
        addDialog.setRightListener(addDialogListener);

        initEditDialog();
    }

    /**
     * Builds a dialog laid out like the add dialog, but bound to editDialogListener so confirming
     * saves editingBean rather than sending.
     */
    private void initEditDialog() {
        int height = DensityUtils.dpToPx(this, 45f);
        editDialog = new TwoButtonDialog(this, DensityUtils.getScreenWidth((Context) this) * 5 / 6);
        View contentView = editDialog.getContentView();
        editEditText = contentView.findViewById(R.id.confirm_dialog_et);
        editEditText.setFilters(new InputFilter[]{new TextFilter(), new InputFilter.LengthFilter(140)});
        editEditText.setVisibility(View.VISIBLE);
        final TextView countView = contentView.findViewById(R.id.confirm_dialog_count_tv);
        countView.setVisibility(View.VISIBLE);
        editEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countView.setText(140 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editDialog.getMessageView().setVisibility(View.GONE);
        TextView lbtn = editDialog.getLeftButton();
        TextView rbtn = editDialog.getRightButton();
        lbtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        lbtn.setText("");
        lbtn.getLayoutParams().height = height;
        lbtn.invalidate();
        rbtn.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
        rbtn.setText("");
        rbtn.getLayoutParams().height = height;
        rbtn.invalidate();
        editDialog.setLeftListener(editDialogListener);
        editDialog.setRightListener(editDialogListener);
    }

    /**
     * Copies only the content, creation value and record id. updateReply needs the content and
     * record id.
     */
    private void cloneEditingBean(FastReplyBean fastReply) {
        editingBean = new FastReplyBean();
        editingBean.setFastReplyMessageContent(fastReply.getFastReplyMessageContent());
        editingBean.setCreated(fastReply.getCreated());
        editingBean.setRecordId(fastReply.getRecordId());
    }

    private View.OnClickListener editDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Here the btn_cancel button commits the edit and btn_ok only dismisses.
            switch (v.getId()) {
                case R.id.btn_cancel:
                    String content = editEditText.getText().toString();
                    // Empty text shows a toast and leaves the dialog open.
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.showToast(FastReplyActivity.this, "修改内容不能为空");
                        return;
                    } else {
                        // If the text is unchanged, no request is sent, but the dialog still
                        // closes.
                        if (!content.equals(editingBean.getFastReplyMessageContent())) {
                            editingBean.setFastReplyMessageContent(content);
                            updateReply();
                        }
                    }
                    editDialog.dismiss();
                    break;
                case R.id.btn_ok:
                    editDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener clearDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    clearDialog.dismiss();
                    break;
                case R.id.btn_ok:
                    // Edit mode is turned off before the reload. The title and bars switch back to
                    // send mode when onLoadComplete runs.
                    deleteReply(DEFAULT_ID);
                    editMode = false;
                    clearDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps quick repeated taps on the add dialog's send button from sending the same text twice.
     */
    private ClickGuard addClickGuard = new ClickGuard();
    private View.OnClickListener addDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    if (!addClickGuard.isFastClick()) {
                        String content = addEditText.getText().toString();
                        if (StringUtils.isEmpty(content)) {
                            ToastUtils.showToast(FastReplyActivity.this, "发送的内容不能为空");
                            return;
                        } else {
                            // The server path closes this screen only when the send succeeds. The
                            // EventBus path hands the text to any subscriber and closes at once.
                            if (singleChat) {
                                sendToChat(content);
                            } else {
                                TextMessage tm = TextMessage.obtain(content);
                                SendMessageEvent event = new SendMessageEvent();
                                event.setMessage(tm);
                                EventBus.getDefault().post(event);
                                closeActivity();
                            }
                        }
                        addDialog.dismiss();
                    }
                    break;
                case R.id.btn_ok:
                    addDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serializes the text as a TextMessage in JSON and picks a type code from the first non-null
     * target. Example: launched with only groupId gives type "1" with groupId as the target. With
     * no target at all, type "2" is sent with a null toUsers.
     */
    private void sendToChat(String content) {
        if (AppSettings.needsGuideSetup(this)) {
            return;
        }
        TextMessage tm = TextMessage.obtain(content);
        String message = new JsonBuilder().create().toJson(tm);
        String targetId;
        String type;
        if (tagIds != null) {
            type = "0";
            targetId = tagIds;
        } else if (groupId != null) {
            type = "1";
            targetId = groupId;
        } else {
            type = "2";
            targetId = toUsers;
        }
        ApiClient.getInstance().sendMessage("", "", message, "RC:TxtMsg", type, targetId, 0, new HttpCallback(this) {

            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                FastReplyActivity.this.closeActivity();
                // A successful send also closes GroupMessageSendingActivity if it is open.
                GroupMessageSendingActivity.finishIfOpen();
                ToastUtils.showSuccessToast(FastReplyActivity.this, "");
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils.showErrorToast(FastReplyActivity.this, "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The clear dialog is dismissed first, then the base teardown runs, then requests tagged
        // with this activity are cancelled.
        clearDialog.dismiss();
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }

    private void initButtons() {
        cleanLayout = findViewById(R.id.fast_reply_clean_ll);
        cleanLayout.setOnClickListener(this);
        addLayout = findViewById(R.id.fast_reply_add_ll);
        addLayout.setOnClickListener(this);
        emptyViewButton = findViewById(R.id.empty_view_btn);
        emptyViewButton.setOnClickListener(this);
    }

    /**
     * An empty id is ignored. On success it shows a toast and reloads the list, and errors are
     * dropped silently.
     */
    private void deleteReply(final String fastReplyId) {
        if (StringUtils.isEmpty(fastReplyId)) {
            return;
        }
        if (AppSettings.needsGuideSetup(this)) {
            return;
        }

        ApiClient.getInstance().deleteFastReply(AppSettings.currentGuider.getGuiderId(), fastReplyId, new HttpCallback(this, true) {

            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                ToastUtils.showToast(FastReplyActivity.this, "");
                FastReplyActivity.this.refreshData();
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the guide from the database when the static currentGuider is null. updateReply
        // dereferences it without the setup check that other requests make.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadGuiderFromDb(this);
        }
    }

    /**
     * Saves the edited text under the bean's existing record id. FastReplyAddActivity makes the
     * same call with an empty id for a new entry. The list reloads only on success.
     */
    private void updateReply() {
        ApiClient.getInstance().saveFastReply(AppSettings.currentGuider.getGuiderId(), editingBean.getFastReplyMessageContent(), editingBean.getRecordId(), new HttpCallback(this, false, false) {

            @Override
            public void onSuccess(HttpResponse response) {
                FastReplyActivity.this.refreshData();
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /**
     * Inflated without a parent. Its text is set by updateModeViews to match the current mode.
     */
    private void initHeaderView() {
        inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.head_simple_text, null);
        headerTextView = (TextView) view.findViewById(R.id.simple_text_tv);
        ((DragSortListView) listView.getRefreshableView()).addHeaderView(view);
    }

    private void initTitleBar() {
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText("");
        rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    /**
     * Requests one page, parses the messageList array and passes the total count and refresh flag
     * to onDataLoaded. Errors are ignored and leave the list as it was.
     */
    @Override
    protected void loadData(final boolean refresh) {
        if (AppSettings.needsGuideSetup(this)) {
            return;
        }
        ApiClient.getInstance().loadFastReplies(AppSettings.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), new HttpCallback(this) {

            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                JsonParser<FastReplyBean> parser = new JsonParser<FastReplyBean>();
                List<FastReplyBean> contactsModels = parser.parseList(response.getJsonArray("messageList"), FastReplyBean.class);
                FastReplyActivity.this.onDataLoaded(contactsModels, response.getTotalCount(), refresh);
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused. Each call resets the text, the remove button's
        // visibility, its tag and its listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fast_reply, null);
        }
        FastReplyBean fastReplyModel = (FastReplyBean) getDataList().get(position);
        TextView tv = (TextView) ViewFinder.find(convertView, R.id.fast_reply_message_tv);
        StringUtils.setText(tv, fastReplyModel.getFastReplyMessageContent());
        ImageButton ibt = (ImageButton) ViewFinder.find(convertView, R.id.fast_reply_remove_ibt);
        if (editMode) {
            ibt.setVisibility(View.VISIBLE);
        } else {
            ibt.setVisibility(View.GONE);
        }
        // The tag holds the bean itself. onClick reads it back to get the record id to delete.
        ibt.setTag(R.id.tag_position, fastReplyModel);
        ibt.setOnClickListener(this);
        return convertView;
    }

    @Override
    protected void onLoadComplete() {
        super.onLoadComplete();
        // With no entries, edit mode is forced off and the title button and both bottom bars are
        // hidden, leaving the empty-view button as the way to add.
        if (getDataTotal() > 0) {
            updateModeViews();
        } else {
            editMode = false;
            rightBtn.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fast_reply_remove_ibt:
                // A separate guard keeps a double tap on a remove button from sending two deletes.
                if (!removeClickGuard.isFastClick()) {
                    FastReplyBean fastReplyModel = (FastReplyBean) v.getTag(R.id.tag_position);
                    deleteReply(fastReplyModel.getRecordId());
                }
                break;
            case R.id.fast_reply_clean_ll:
                clearDialog.show();
                break;
            case R.id.fast_reply_add_ll:
            case R.id.empty_view_btn:
                Intent intent = new Intent(this, FastReplyAddActivity.class);
                // Request code 0x02 is matched in onActivityResult.
                startActivityForResult(intent, 0x02, false);
                break;
            case R.id.ibt_back:
                closeActivity();
                break;
            case R.id.tv_rightBtn:
                editMode = editMode ? false : true;
                updateModeViews();
                ((DragSortListView) listView.getRefreshableView()).setDragEnabled(editMode);
                adapter.notifyDataSetChanged();
            default:
                break;
        }
    }

    private ClickGuard removeClickGuard = new ClickGuard();

    /**
     * The title button is always shown. Edit mode shows the clear bar and hides the add bar, and
     * send mode does the reverse, with the header hint text changed to match.
     */
    private void updateModeViews() {
        rightBtn.setVisibility(View.VISIBLE);
        if (editMode) {
            rightBtn.setText("");
            headerTextView.setText("你可以点击消息进行编辑，长按消息可上下移动进行排序");
            addLayout.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setText("");
            headerTextView.setText("你可以点击消息进行快速回复顾客的操作");
            addLayout.setVisibility(View.VISIBLE);
            cleanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FastReplyAddActivity sets 0x01 only after its save succeeds.
        if (requestCode == 0x02 && resultCode == 0x01) {
            //添加快速回复成功回调标识
            refreshData();
        }
    }
}
