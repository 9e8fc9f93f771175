/*
 * Lets a guider pick customers from a list loaded from the server and indexed by letter, then add
 * them to an existing customer group or create a new group from them. initView reads the groupId
 * and finishType extras and wires the views. initData requests the customer list using the current
 * search text. requestCallback sorts the result by first pinyin letter, restores earlier ticks
 * from checkedCustomers and binds CustomerListAdapter. Ticking a row stores the bean in
 * checkedCustomers under its customer id. The right title button joins the ticked ids and calls
 * saveCustomerGroup: directly when groupId is set, otherwise after a group-name dialog. The
 * alphabet bar scrolls the list to the first customer whose index letter matches.
 */
package app.valrelin.view.customerGroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerTagBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.util.CustomerPyComparator;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;
import com.u1city.androidframe.customView.alphabeticalList.PinyinUtils;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomersAddActivity extends BaseActivity implements View.OnClickListener, AlphabeticalBar.OnTouchingLetterChangedListener {
    protected static final String TAG = "CustomersAddActivity";

    private String groupId;//有 = 添加到群, 无 = 新建群
    /**
     * Read from the "finishType" extra with a default of 0, so a caller that sets nothing gets the
     * FINISH_BACK behaviour after a successful save.
     */
    private int finishType;
    public static int FINISH_BACK = 0;//finishType = 0 对应提交成功后直接关闭页面.
    public static int FINISH_RESULT = 1;//finishType = 1 对应提交成功后设置结果并关闭页面.

    private ListView listView;
    private EditText searchEdit;
    private CustomerListAdapter adapter;
    private AlphabeticalBar alphabetBar;
    private TextView letterText;

    private View emptyLayout;
    private TextView emptyText;

    /**
     * Array from the latest successful response; it is sorted in place, and customerList is a
     * fixed-size list view over this same array.
     */
    private CustomerBean[] customers;
    /**
     * Sorted list used by findPositionForLetter; it stays null until the first response with
     * results, which is why onTouchingLetterChanged checks it.
     */
    private List<CustomerBean> customerList;

    /**
     * Ticked beans keyed by customer id, kept across reloads and searches; unticking sets the
     * entry's check flag to false instead of removing it, so submitSelection must filter by
     * isCheck().
     */
    private Map<String, CustomerBean> checkedCustomers = new HashMap<>();

    /**
     * Mutable copy of customerList handed to the adapter, so its order matches customerList and a
     * letter index found there can be used as a list position.
     */
    private ArrayList<CustomerBean> displayedCustomers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_add_customes, R.layout.title_default);
    }

    @Override
    public void initView() {
        // A non-blank groupId means "add to this group"; a blank or missing one makes
        // submitSelection open the create-group dialog instead.
        groupId = this.getIntent().getStringExtra("groupId");
        finishType = getIntent().getIntExtra("finishType", 0);
        getIntent().getExtras();
        listView = (ListView) this.findViewById(R.id.lv_customers);
        alphabetBar = (AlphabeticalBar) findViewById(R.id.myView);
        letterText = (TextView) findViewById(R.id.tvLetter);
        // The back button closes the page and the right title button submits the current ticks;
        // both are routed through onClick.
        listView.setTextFilterEnabled(true);
        letterText.setVisibility(View.INVISIBLE);
        alphabetBar.setOnTouchingLetterChangedListener(this);


        TextView title = (TextView) this.findViewById(R.id.tv_title);
        title.setText("");
        TextView rightBtn = (TextView) this.findViewById(R.id.tv_rightBtn);
        rightBtn.setText("");
        this.findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        this.findViewById(R.id.ibt_back).setOnClickListener(this);

        searchEdit = (EditText) this.findViewById(R.id.et_search);

        emptyLayout = this.findViewById(R.id.data_none_layout);
        ImageView emptyImg = (ImageView) findViewById(R.id.image_nogoods);
        emptyText = (TextView) findViewById(R.id.textNoneData);
        emptyImg.setImageResource(R.drawable.empty_image_customer);
        emptyText.setText("还没有任何顾客\n赶紧去邀请吧~");
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                this.closeActivity();
                break;
            case R.id.tv_rightBtn:
                submitSelection();
                break;
        }
    }

    /**
     * Creates a new group with id "0" from the comma-joined ids, but only after the dialog returns
     * a non-empty name; a null or empty name shows a toast, keeps the dialog open and sends no
     * request.
     */
    private void showCreateGroupDialog(final String customerIds) {
        final GroupNameDialog groupNameDialog = new GroupNameDialog(this);
        groupNameDialog.setTipVisibility(8);
        groupNameDialog.setDialogTitle("");
        groupNameDialog.setContent("");
        groupNameDialog.setConfirmText("");
        groupNameDialog.setCancelText("");
        groupNameDialog.setDialogType(1);
        groupNameDialog.setCancelListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                groupNameDialog.dismiss();
            }
        });
        groupNameDialog.setConfirmListener(new View.OnClickListener() {//保存
            @Override
            public void onClick(View v) {
                String groupName = groupNameDialog.getInputText();
                if (groupName == null || groupName.equals("")) {
                    ToastUtils.show(CustomersAddActivity.this, "");
                    return;
                }

                showLoading();
                ApiClient.getInstance();
                // On success it broadcasts "refresh_customer_group" so listening screens can
                // reload, then closes the page, first setting result code 1 when finishType is
                // FINISH_RESULT.
                ApiClient.getInstance().saveCustomerGroup(AppSettings.currentGuider.getGuiderId(), "0", groupName, customerIds, new ApiResponseListener(CustomersAddActivity.this) {
                    @Override
                    public void onResponse(JSONObject json) {
                        ResponseWrapper responseWrapper = new ResponseWrapper(json);
                        if (responseWrapper.isSuccess()) {
                            ToastUtils.show(CustomersAddActivity.this, "");
                            sendBroadcast(new Intent("refresh_customer_group"));
                            if (finishType == FINISH_BACK) {
                                closeActivity();
                            } else if (finishType == FINISH_RESULT) {
                                setResult(1);
                                closeActivity();
                            }
                        } else {
                            // A failed save shows the server's "Message" field; if the JSON has no
                            // such field, the exception is only printed and no toast appears.
                            try {
                                ToastUtils.show(CustomersAddActivity.this, json.getString("Message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network errors are only logged here, so the user sees no message for
                        // them.
                        Logger.error("CustomersAddActivity", error.toString());
                    }
                });
            }
        });
        groupNameDialog.show();
    }

    //添加已有客户到已有分组
    public void addCustomersToGroup(final String groupId, String customerId) {
        // An empty id string stops before any request and only shows a toast; submitSelection
        // relies on this when nothing is ticked and groupId is set.
        if (StringUtils2.isEmpty(customerId)) {
            ToastUtils.show(this, "");
            return;
        }

        // The group name sent with the request is taken from the "groupName" intent extra, so the
        // caller must supply it together with groupId.
        ApiClient.getInstance().saveCustomerGroup(AppSettings.currentGuider.getGuiderId(), groupId, getIntent().getStringExtra("groupName"), customerId, new ApiResponseListener(this) {
            @Override
            public void onResponse(JSONObject json) {
                ResponseWrapper responseWrapper = new ResponseWrapper(json);
                // On success the flow is the same as after creating a group: broadcast the
                // refresh, then close the page, with result code 1 when FINISH_RESULT was
                // requested. A failed response or a network error only shows the generic error
                // toast.
                if (responseWrapper.isSuccess()) {
                    ToastUtils.show(CustomersAddActivity.this, "");
                    sendBroadcast(new Intent("refresh_customer_group"));
                    if (finishType == FINISH_BACK) {
                        closeActivity();
                    } else if (finishType == FINISH_RESULT) {
                        setResult(1);
                        closeActivity();
                    }
                } else {
                    ToastUtils.showError(CustomersAddActivity.this);
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtils.showError(CustomersAddActivity.this);
            }
        });
    }

    /**
     * Only beans whose check flag is still true are collected, because unticked customers stay in
     * checkedCustomers with the flag cleared.
     */
    private void submitSelection() {
        ArrayList<CustomerBean> customers = new ArrayList<>();
        if (checkedCustomers != null) {
            for (CustomerBean customerBean : checkedCustomers.values()) {
                if (customerBean != null && customerBean.isCheck()) {
                    customers.add(customerBean);
                }
            }
        }

        if (customers.size() > 0) {

            // Builds a comma-separated id list with no trailing comma; for example, ids 12, 34 and
            // 56 become "12,34,56".
            StringBuffer customerIdsStringBuffer = new StringBuffer();
            for (int i = 0; i < customers.size(); i++) {
                if (i == customers.size() - 1) {
                    customerIdsStringBuffer.append(customers.get(i).getCustomerId());
                } else {
                    customerIdsStringBuffer.append(customers.get(i).getCustomerId() + "," );
                }
            }
            if (!StringUtils2.isBlank(groupId)) {
                addCustomersToGroup(this.groupId, customerIdsStringBuffer.toString());
            } else {
                showCreateGroupDialog(customerIdsStringBuffer.toString());
            }

            Logger.debug(TAG, "选中的客户为:" + customerIdsStringBuffer.toString());
        } else {//没有选择任何客户进行点击提交的提示
            if (!StringUtils2.isBlank(groupId)) {
                addCustomersToGroup(this.groupId, "");
            } else {
                showCreateGroupDialog("");
            }
        }
    }

    public void setupListeners() {
        // 添加Textwatcher来完成事件
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box reloads the full list at once; typing new text does not
                // search until the keyboard action below fires.
                if (searchEdit.getText().toString().length() == 0) {
                    initData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 软键盘的搜索事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches when the keyboard reports action id 4 or an Enter key event, and only
                // when the trimmed text is non-empty; returning false leaves the event to the
                // default handling.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchEdit.setFocusable(true);
                    searchEdit.requestFocus();
                    String tagName = searchEdit.getText().toString().trim();
                    if (!StringUtils2.isEmpty(tagName))
                        initData();
                }
                return false;
            }
        });
    }

    /**
     * Handles each list response from initData and rebuilds the adapter from scratch, so each
     * search or reload replaces what is shown.
     */
    private HttpCallback requestCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            CustomerListResponse customerGroupResponse = new CustomerListResponse(response);
            // Holds the trimmed search keyword, used only to pick the empty-state message when
            // nothing is found.
            String storeId = searchEdit.getText().toString().trim();

            if (customerGroupResponse.getTotal() > 0) {//查询到了信息
                findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                customers = customerGroupResponse.getCustomers();
                // Gives each customer the index letter used for sorting and for the alphabet bar:
                // "#" when the name has no alphabetic form, otherwise the upper-cased first letter
                // of its pinyin.
                for (CustomerBean p : customers) {
                    if(StringUtils2.isEmpty(PinyinUtils.toAlphabetic(p.getCustomerName()))){
                        p.setNamePy("#");
                    }else{
                        p.setNamePy(PinyinUtils.getPinyin(p.getCustomerName()).substring(0, 1).toUpperCase());
                    }
                }
                Arrays.sort(customers, new CustomerPyComparator());
                customerList = Arrays.asList(customers);
                displayedCustomers = new ArrayList<>(customerList);

                // Response beans are new objects with no tick state, so each one whose id is
                // ticked in checkedCustomers is marked checked again; a search therefore keeps
                // ticks made before it.
                if(ListUtils.isNotEmpty(displayedCustomers)){
                    for(int i=0;i<displayedCustomers.size();i++){
                        if(checkedCustomers.containsKey(displayedCustomers.get(i).getCustomerId()) && checkedCustomers.get(displayedCustomers.get(i).getCustomerId()).isCheck()){
                            displayedCustomers.get(i).setCheck(true);
                        }
                    }
                }
                adapter = new CustomerListAdapter(CustomersAddActivity.this, displayedCustomers);
                listView.setAdapter(adapter);
            }else{//没有查找到相关信息
                // With no keyword the list is truly empty and the invite message is shown; with a
                // keyword only the search found nothing.
                if (StringUtils2.isEmpty(storeId)) {//未搜索关键字,显示真正的空数据状态
                    emptyText.setText("还没有任何顾客\n赶紧去邀请吧~");
                } else {//搜索没有数据...
                    emptyText.setText("");
                }
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            ToastUtils.showError(CustomersAddActivity.this);
        }
    };

    @Override
    public void initData() {
        // Requests page 1 with a page size of 1000, so one call is expected to hold the whole
        // list; groupId is converted to an int with NumberUtil for the request.
        String keyWord = searchEdit.getText().toString().trim();
        ApiClient.getInstance()
                .getCustomerList(AppSettings.currentGuider.getGuiderId(),
                        NumberUtil.toInt(groupId), 1, 1000,
                        keyWord, requestCallback);
    }

    /**
     * Binds customer rows, draws a letter header above the first row of each letter group, and
     * writes tick changes back to both the bean and checkedCustomers.
     */
    class CustomerListAdapter extends BaseAdapter {

        private List<CustomerBean> customers;
        private Context context;

        public CustomerListAdapter(Context context, List<CustomerBean> customers) {
            this.context = context;
            this.customers = customers;
        }

        /**
         * Replaces the backing list and refreshes the rows; requestCallback builds a new adapter
         * instead of calling this.
         */
        public void setCustomers(List<CustomerBean> customers){
            this.customers = customers;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.customers.size();
        }

        public CustomerBean getCustomer(int position) {
            return this.customers.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public Object getItem(int position) {
            return getCustomer(position);
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // The header letter is computed again from the name here instead of using namePy, and
            // is stored as the bean's first character.
            final CustomerBean customer = getCustomer(position);

            if (view == null)
                view = getLayoutInflater().inflate(R.layout.item_choose_customer, null);
            ImageView imageView = (ImageView) ViewFinder.find(view, R.id.iv_portrait);
            TextView textView = (TextView) ViewFinder.find(view, R.id.tv_name);
            TextView catalogtextView = (TextView) ViewFinder.find(view, R.id.tv_catalog);
            TextView labelText = (TextView) ViewFinder.find(view, R.id.tv_label); // 标签
            ImageView nolabelLogo = (ImageView) ViewFinder.find(view, R.id.iv_no_label); // 无客户标签标识
            ImageView labelLogo = (ImageView) ViewFinder.find(view, R.id.iv_label);
            TextView nolabelText = (TextView) ViewFinder.find(view, R.id.tv_no_label);
            ImageView icon_black = (ImageView) ViewFinder.find(view, R.id.choose_black_vip); // 钢黑vip
            final CheckBox checkBox = (CheckBox) ViewFinder.find(view, R.id.my_select_cb_pro);
            checkBox.setClickable(true);

            //求首字母
            String catalog = "";
            if (!StringUtils2.isEmpty(customer.getCustomerName())) {
                String catalogStr = PinyinUtils.toAlphabetic(customer.getCustomerName());
                if (!StringUtils2.isEmpty(catalogStr)) {
                    catalog = catalogStr.substring(0, 1).toUpperCase();
                }
            }

            String lastCatalog = "";
            customer.setFirstCharacter(catalog);
            // A header shows on row 0 and wherever the letter differs from the previous row's; for
            // letters A, A, B, headers appear on rows 0 and 2 only.
            if (position == 0) {
                catalogtextView.setVisibility(View.VISIBLE);
                catalogtextView.setText(customer.getFirstCharacter());
            } else {
                if (!StringUtils2.isEmpty(customers.get(position - 1).getCustomerName())) {
                    String lastCatalogStr = PinyinUtils.toAlphabetic(customers.get(position - 1).getCustomerName());
                    if (!StringUtils2.isEmpty(lastCatalogStr)) {
                        lastCatalog = lastCatalogStr.substring(0, 1).toUpperCase();
                    }
                }
                Logger.debug(TAG, "position:" + position + "    catalog:" + catalog + "    lastCatalog:" + lastCatalog);
                if (catalog.equals(lastCatalog)) {
                    catalogtextView.setVisibility(View.GONE);
                } else {
                    catalogtextView.setVisibility(View.VISIBLE);
                    catalogtextView.setText(customer.getFirstCharacter());
                }
            }

            Logger.debug(TAG, "getRealView_" + customer.toString());
            ImageLoader.getInstance().displayImage(customer.getPicUrl(), imageView);

            // The visible name falls back in order: remark, then customer name, then phone.
            if (!StringUtils2.isEmpty(customer.getRemark())) {
                textView.setText(customer.getRemark());
            } else if (!StringUtils2.isEmpty(customer.getCustomerName())) {
                textView.setText(customer.getCustomerName());
            } else {
                textView.setText(customer.getPhone());
            }

            if (!StringUtils2.isEmpty(customer.getSvipLabel())) { // 显示vip钢黑
                icon_black.setVisibility(View.VISIBLE);
            } else {
                icon_black.setVisibility(View.GONE);
            }
            // A non-null tag list shows the joined tag names and the tag icon; a null list shows
            // the no-tag icon and text instead.
            if (customer.getTagList() != null) {
                labelText.setText(joinTagNames(customer.getTagList()).toString());
                labelText.setTextColor(getResources().getColor(R.color.customer_label_text));
                nolabelLogo.setVisibility(View.GONE);
                nolabelText.setVisibility(View.GONE);
                labelLogo.setVisibility(View.VISIBLE);
                labelText.setVisibility(View.VISIBLE);
            } else {
                nolabelLogo.setVisibility(View.VISIBLE); // 显示无标签
                nolabelText.setVisibility(View.VISIBLE); // 显示无标签
                nolabelText.setText("");
                nolabelText.setTextColor(getResources().getColor(R.color.customer_label_text));
                labelLogo.setVisibility(View.GONE);
                labelText.setVisibility(View.GONE);
            }
            //设置选择状态
            checkBox.setChecked(customer.isCheck());

            // For customers flagged by isCommentBlack the box is forced to ticked and its click
            // listener is removed, so a tap on it does not update the bean or checkedCustomers.
            if(customer.isCommentBlack()){
                checkBox.setChecked(true);
                checkBox.setOnClickListener(null);
            }else {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs after the CheckBox has toggled itself, so isChecked()
                        // is already the new state; ticking stores this bean under its id,
                        // replacing any older bean with that id.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            customer.setCheck(true);
                            checkedCustomers.put(customer.getCustomerId(), customer);
                        } else {
                            checkBox.setChecked(false);
                            customer.setCheck(false);
                            // Unticking clears the flag on whichever bean the map holds for this
                            // id, which may be an older object from an earlier response.
                            if(checkedCustomers.containsKey(customer.getCustomerId())){
                                checkedCustomers.get(customer.getCustomerId()).setCheck(false);
                            }
                        }
                    }
                });
            }
            return view;
        }

        /**
         * Returns an empty string for a null or empty tag list; otherwise it appends each tag name
         * and cuts the result down to the trimmed length minus one.
         */
        private String joinTagNames(List<CustomerTagBean> tagNames) {
            String result = "";
            if (tagNames == null || tagNames.size() == 0) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (CustomerTagBean tagName : tagNames) {
                sb.append(tagName.getTagName());
                sb.append("");
            }
            result = sb.subSequence(0, sb.toString().trim().length() - 1).toString();
            return result;
        }
    }

    /**
     * Returns the index of the first customer whose namePy starts with the upper-cased letter,
     * searching in sorted order; when no customer matches it returns 0, so the list jumps to the
     * top.
     */
    public int findPositionForLetter(String letter) {
        for (int i = 0; i < customerList.size(); i++) {
            if (customerList.get(i).getNamePy().startsWith(letter.toUpperCase())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        Logger.info("coder", "" + letter);
        // Shows the touched letter in the large overlay while the finger is on the bar;
        // onTouchingLetterEnd hides it again.
        letterText.setText(letter);
        letterText.setVisibility(View.VISIBLE);
        if (customerList != null) {
            int position = findPositionForLetter(letter);
            if (position >= 0) {
                listView.setSelection(position);
            }
        }
    }

    @Override
    public void onTouchingLetterEnd() {
        letterText.setVisibility(View.GONE);
    }
}
