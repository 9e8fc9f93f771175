/*
 * Lets the user move a customer's tags between a selected row and an unselected row, create new
 * tags, and delete unselected ones, then saves the selected set on leaving. initData fetches both
 * lists for the current guider and customer, loadCallback parses them, and showTags fills the two
 * LinkedLists behind the two TagFlowLayout adapters. Every tap edits those lists in place and then
 * calls notifyDataChanged on both adapters. A placeholder tag named newTagName at the end of the
 * unselected list switches into edit mode, where taps collect deletable tags in removedTags until
 * mAddTagTv sends them to deleteTags. Leaving outside edit mode calls saveTags, which sends the
 * selected ids only when tagsChanged is set.
 */
package app.valrelin.view.customer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.NewCustomerTagBean;
import app.valrelin.model.javabean.customer.NewCustomerTagBean.Tag;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.ConfirmDialog2;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 客户画像大标签添加调整界面
 */
public class CustomerTagActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView mToolbarTitle;
    @Bind(R.id.already_select_tag_view) TagFlowLayout mHasSelectTagView;        // 已选标签
    @Bind(R.id.un_select_tag_view) TagFlowLayout mNOSelectTagView;     // 未选标签
    @Bind(R.id.add_tag) TextView mAddTagTv;
    @Bind(R.id.tv_un_select) TextView mUnSelectTv;

    /**
     * Read from the "customerId" intent extra in initView, defaulting to 0 when the extra is
     * missing, and sent with every load and save request.
     */
    private int customerId;
    private AlertDialog addTagDialog;
    private TagAdapter<NewCustomerTagBean.Tag> unSelectAdapter;
    private TagAdapter<NewCustomerTagBean.Tag> hasSelectAdapter;
    /**
     * The two lists are handed to the adapters by reference, so the click handlers change what is
     * drawn just by editing them and calling notifyDataChanged.
     */
    private LinkedList<NewCustomerTagBean.Tag> unSelectTags = new LinkedList<>();
    private LinkedList<NewCustomerTagBean.Tag> hasTags = new LinkedList<>();
    /**
     * Tags tapped away in edit mode that have a shopTagId and a tagType other than 1; removeTags
     * sends their ids to deleteTags.
     */
    private List<NewCustomerTagBean.Tag> removedTags = new ArrayList<>();
    /**
     * True after the placeholder is tapped and false again after clearCallback succeeds; it
     * changes what tapping an unselected tag does and makes back open the discard dialog instead
     * of saving.
     */
    private boolean editMode = false;
    private String newTagName = "";
    /**
     * Set by any move between the two rows; it gates the save request and tells showTags to keep
     * the local selection on a reload.
     */
    private boolean tagsChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContentView(savedInstanceState, R.layout.activity_customer_tag, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setupTitle();
        customerId = this.getIntent().getIntExtra("customerId", 0);
        bindClicks();
    }

    @Override
    public void initData() {
        // Also called again from addTagCallback, so a new tag is fetched together with the
        // existing ones.
        ApiClient.getInstance().getCustomerTags(AppSettings.currentGuider.getGuiderId(), customerId, loadCallback);
    }

    HttpCallback loadCallback = new HttpCallback(CustomerTagActivity.this) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            NewCustomerTagBean data = new JsonParser<NewCustomerTagBean>().fromJson(response.getData(), NewCustomerTagBean.class);
            showTags(data);
        }

        @Override
        public void onFailure(int i) {
            ToastUtils.showError(CustomerTagActivity.this);
        }
    };

    private void showTags(NewCustomerTagBean data) {
        if (data != null) {
            // Both branches rebuild the unselected list from scratch, and any pending deletions
            // are dropped on every reload.
            unSelectTags.clear();
            removedTags.clear();
            if (tagsChanged) {
                // A reload after adding a tag keeps the unsaved choices: the server's tags that
                // are not chosen here become the unselected ones.
                List<String> chosenIds = new ArrayList<>();
                for (Tag tag : hasTags) {
                    chosenIds.add(tag.getShopTagId());
                }
                // The chosen ids are tested against the union of both server lists, so a tag the
                // server still counts as selected becomes unselected here if the user had removed
                // it. For example, with local selection [A] and server lists has=[A,B], no=[C],
                // the unselected list becomes [B,C].
                List<Tag> serverTags = new ArrayList<>(data.getHasTagList());
                serverTags.addAll(data.getNoHasTagList());
                for (Tag tag : serverTags) {
                    if (!chosenIds.contains(tag.getShopTagId())) {
                        unSelectTags.add(tag);
                    }
                }
            } else {
                // On a first load, or if nothing was moved, the server's split is taken as it
                // stands.
                hasTags.clear();
                unSelectTags.addAll(data.getNoHasTagList());
                hasTags.addAll(data.getHasTagList());
            }
            // The placeholder is appended only when real unselected tags exist, so an empty
            // unselected row shows no placeholder.
            addNewTagPlaceholder(unSelectTags);
            // Each call builds new adapters over the same list objects, replacing those from any
            // earlier load.
            hasSelectAdapter = new TagAdapter<NewCustomerTagBean.Tag>(hasTags) {
                @Override
                public View getView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    return createHasTagView(parent, position, tag);
                }

                @Override
                public boolean setSelected(int position, NewCustomerTagBean.Tag tag) {
                    return isSelectable(position, tag);
                }

                public View createHasTagView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    View view = LayoutInflater.from(CustomerTagActivity.this)
                            .inflate(R.layout.item_customer_tag, mHasSelectTagView, false);

                    TextView testTv = (TextView) view.findViewById(R.id.tag_name);
                    testTv.setText(tag.getTagName());
                    testTv.setTextColor(getResources().getColor(R.color.tag_select));
                    testTv.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                    return view;
                }

                // Returns true for every position, so setSelected reports every selected tag as
                // selected.
                public boolean isSelectable(int position, Tag t) {
                    return true;
                }
            };
            mHasSelectTagView.setAdapter(hasSelectAdapter);
            unSelectAdapter = new TagAdapter<NewCustomerTagBean.Tag>(unSelectTags) {
                @Override
                public View getView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    return createUnSelectTagView(parent, position, tag);
                }

                public View createUnSelectTagView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                    View view = LayoutInflater.from(CustomerTagActivity.this)
                            .inflate(R.layout.item_customer_tag, mNOSelectTagView, false);
                    TextView testTv = (TextView) view.findViewById(R.id.tag_name);
                    testTv.setText(tag.getTagName());
                    ImageView iconIv = (ImageView) view.findViewById(R.id.delete_icon);
                    // The placeholder is identified only by its place and name: it must be the
                    // last item, the list must hold more than one tag, and its name must equal
                    // newTagName. A lone item with that name is not styled as the placeholder.
                    if (!ListUtils.isEmpty(unSelectTags) && unSelectTags.size() > 1
                            && unSelectTags.size() == position + 1 && tag.getTagName().equals(newTagName)) {
                        testTv.setBackgroundResource(R.drawable.bg_stroke_999999_corners_3);
                        testTv.setTextColor(getResources().getColor(R.color.customer_tag_placeholder_text));
                    }
                    // In edit mode only tags whose tagType is not 1 show the delete icon; type 1
                    // tags return before the icon is touched, which matches their not being
                    // removable in the click handler.
                    if (editMode) {
                        if (1 == NumberUtil.toInt(tag.getTagType())) {
                            return view;
                        } else {
                            iconIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Outside edit mode, drawing re-adds the placeholder when no item carries
                        // newTagName, which is how the placeholder returns after clearCallback
                        // leaves edit mode and redraws.
                        iconIv.setVisibility(View.GONE);
                        if (!ListUtils.isEmpty(unSelectTags)) {
                            boolean flag = false;
                            for (Tag tag1 : unSelectTags) {
                                if (tag1.getTagName().equals(newTagName)) {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                addNewTagPlaceholder(unSelectTags);
                            }
                        }
                    }
                    return view;
                }
            };
            mNOSelectTagView.setAdapter(unSelectAdapter);
            mHasSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Moves the tapped selected tag to the front of the unselected row.
                    Tag tag = hasTags.get(position);
                    hasTags.remove(position);
                    unSelectTags.addFirst(tag);
                    tagsChanged = true;
                    // A size of 1 means the moved tag is alone, with no placeholder yet, so
                    // outside edit mode one is appended.
                    if (!ListUtils.isEmpty(unSelectTags) && unSelectTags.size() == 1 && !editMode) {
                        addNewTagPlaceholder(unSelectTags);
                    }
                    hasSelectAdapter.notifyDataChanged();
                    unSelectAdapter.notifyDataChanged();
                    // Returning false leaves the click to the layout's own handling after the
                    // lists have been changed.
                    return false;
                }
            });

            mNOSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Tag tag = unSelectTags.get(position);
                    // Tapping the placeholder enters edit mode and takes the placeholder out of
                    // the list; it is not moved to the selected row.
                    if (!ListUtils.isEmpty(unSelectTags) && unSelectTags.size() > 1
                            && unSelectTags.size() == position + 1 && unSelectTags.get(position).getTagName().equals(newTagName)) {
                        editMode = true;
                        mAddTagTv.setText("");
                        mUnSelectTv.setText("");
                        unSelectTags.remove(position);
                    } else {
                        // Every tapped tag is removed except a tagType 1 tag in edit mode, which
                        // stays in place.
                        if (!editMode || editMode && (1 != NumberUtil.toInt(tag.getTagType()))) {
                            unSelectTags.remove(position);
                        }
                        // Outside edit mode the tag goes to the end of the selected row. If only
                        // one item is left afterwards, it is cleared so that no placeholder
                        // remains on its own.
                        if (!editMode) {        // 不在编辑模式就加到已选列表，并保存
                            hasTags.addLast(tag);
                            tagsChanged = true;
                            if (!ListUtils.isEmpty(unSelectTags) && unSelectTags.size() == 1) {
                                unSelectTags.clear();
                            }
                        }
                    }
                    // This check runs on both branches, after editMode may just have been set by
                    // the placeholder tap, so only tags with a shopTagId and a type other than 1
                    // are recorded for deletion.
                    if (editMode && !StringUtils2.isEmpty(tag.getShopTagId()) && (1 != NumberUtil.toInt(tag.getTagType()))) {
                        removedTags.add(tag);
                    }
                    hasSelectAdapter.notifyDataChanged();
                    unSelectAdapter.notifyDataChanged();
                    return false;
                }
            });
        }
    }

    /**
     * Builds a name-only Tag with no id through the inner-class constructor and appends it last;
     * the list is left unchanged when it is empty.
     */
    private void addNewTagPlaceholder(LinkedList<NewCustomerTagBean.Tag> unSelectTags) {
        if (!ListUtils.isEmpty(unSelectTags)) {
            NewCustomerTagBean bean = new NewCustomerTagBean();
            Tag addTag = bean.new Tag();
            addTag.setTagName(newTagName);
            unSelectTags.addLast(addTag);
        }
    }

    /**
     * When nothing was moved, no request is made. An empty selection is sent as "0" by
     * buildTagIds.
     */
    private void saveTags(List<NewCustomerTagBean.Tag> hasTags) {
        if (tagsChanged) {
            String tagIds = buildTagIds(hasTags);
            ApiClient.getInstance().saveCustomerTags(customerId, tagIds, saveCallback);
        }
    }

    /**
     * Sends every id collected in removedTags, or "0" if none were collected.
     */
    private void removeTags() {
        String tagIds = buildTagIds(removedTags);
        ApiClient.getInstance().deleteTags(AppSettings.currentGuider.getGuiderId(), tagIds, clearCallback);
    }

    /**
     * Hardware back and the toolbar back button share this branch: edit mode asks before
     * discarding, and otherwise the selection is saved and the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            showDiscardDialog();
        } else {
            saveTags(hasTags);
            closeActivity();
        }
    }

    private void bindClicks() {
        // throttleFirst keeps only the first click in each one-second window, so fast repeated
        // taps do not open several dialogs or send several requests.
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (editMode) {
                    showDiscardDialog();
                } else {
                    saveTags(hasTags);
                    closeActivity();
                }
            }
        });

        // The same button has two jobs: in edit mode it confirms the deletions, and otherwise it
        // opens the new-tag dialog.
        RxView.clicks(mAddTagTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (editMode) {
                    removeTags();
                } else {
                    showAddTagDialog();
                }
            }
        });
    }

    HttpCallback clearCallback = new HttpCallback(CustomerTagActivity.this) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            // Leaves edit mode and redraws the unselected row; that redraw puts the placeholder
            // back through the adapter's getView.
            editMode = false;
            mAddTagTv.setText("");
            mUnSelectTv.setText("");
            unSelectAdapter.notifyDataChanged();
        }

        @Override
        public void onFailure(int i) {
            ToastUtils.showError(CustomerTagActivity.this);
        }
    };

    HttpCallback saveCallback = new HttpCallback(CustomerTagActivity.this) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            // The request can complete with a non-success body; only a success body posts the
            // EventBus event and closes the screen.
            if (response.isSuccess()) {
                EventBus.getDefault().post(new EmptyCustomerStub());
                closeActivity();
            } else {
                ToastUtils.showToast(CustomerTagActivity.this, "");
            }
        }

        @Override
        public void onFailure(int i) {
            ToastUtils.showError(CustomerTagActivity.this);
        }
    };

    private void setupTitle() {

        mToolbarTitle.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void showAddTagDialog() {
        addTagDialog = new AlertDialog.Builder(this).create();
        addTagDialog.show();
        // An AlertDialog shown without an input view gets these window flags, which stop its
        // EditText from taking focus and the soft keyboard; they are cleared after show, before
        // the custom content is set.
        addTagDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        addTagDialog.setContentView(R.layout.dialog_customer_tag);
        addTagDialog.setCanceledOnTouchOutside(true);
        addTagDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) addTagDialog.getWindow().findViewById(R.id.dialog_title);
        title.setText("");
        final ClearEditText inputEdit = (ClearEditText) addTagDialog.getWindow().findViewById(R.id.input_text);
        inputEdit.setHint("");
        RxView.clicks(addTagDialog.getWindow().findViewById(R.id.ok_btn))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The input is trimmed, so text made only of spaces is rejected in addTag
                        // as empty.
                        String tagName = inputEdit.getText().toString().trim();
                        addTag(tagName);
                    }
                });

        RxView.clicks(addTagDialog.getWindow().findViewById(R.id.cancel_btn))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissAddTagDialog();
                    }
                });
    }

    private void addTag(String tagName) {
        if (StringUtils2.isEmpty(tagName)) {
            ToastUtils.showToast(this, "");
        } else {
            ApiClient.getInstance().addTag(AppSettings.currentGuider.getGuiderId(), tagName, addTagCallback);
        }
    }

    /**
     * Built with two extra true arguments to HttpCallback. A failure is not reported and leaves
     * the dialog open.
     */
    HttpCallback addTagCallback = new HttpCallback(CustomerTagActivity.this, true, true) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            dismissAddTagDialog();
            EventBus.getDefault().post(new EmptyCustomerStub());
            // Reloading with tagsChanged possibly true keeps the user's current selection while
            // bringing in the new tag.
            initData();
        }

        @Override
        public void onFailure(int i) {
        }
    };

    private void dismissAddTagDialog() {
        if (addTagDialog != null && addTagDialog.isShowing()) {
            addTagDialog.dismiss();
        }
    }


    /**
     * Joins shopTagIds with commas and then drops the trailing comma. For example, ids "12" and
     * "7" become "12,7," and then "12,7"; an empty list returns "0".
     */
    private String buildTagIds(List<NewCustomerTagBean.Tag> list) {
        String humanTag = "0";
        if (!ListUtils.isEmpty(list)) {
            StringBuffer tagIds = new StringBuffer();
            for (NewCustomerTagBean.Tag tag : list) {
                tagIds.append(tag.getShopTagId() + ",");
            }
            Logger.e("buildTagId:" + tagIds.toString().substring(0, tagIds.length() - 1));
            humanTag = tagIds.toString().substring(0, tagIds.length() - 1);
        }
        return humanTag;
    }

    /**
     * Cancel only closes the dialog and stays in edit mode. Confirm drops the pending deletions,
     * saves the selection and closes the screen.
     */
    private void showDiscardDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.showDialog();
        dialog.getMessageView().setText("\u653e\u5f03\u5bf9\u672a\u9009\u6807\u7b7e\u7684\u4fee\u6539?");
        dialog.getCancelButton().setText("");
        dialog.getConfirmButton().setText("");

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();

            }
        });

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                saveTags(hasTags);
                closeActivity();
            }
        });
    }
}
