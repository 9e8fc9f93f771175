/*
 * Lets the user pick goods from a searchable, paged product list and returns the picked goods to
 * the calling screen. Goods already chosen arrive in the "selectProducts" extra and go into a map
 * keyed by local item id, plus a key list that keeps the order they were picked in; the adapter's
 * checkbox listener updates both. Each load asks the API for the page in pageIndex with the
 * current keyword, and the callback marks goods already in the map as selected before adding them
 * to the shared list. initData uses views found in initView, creates the adapter and then binds
 * the listeners. Leaving by the back key, the back button or the right button returns the ordered
 * selection with result code 2.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态 添加商品
 * @className DynamicDetailGoodsAddingActivity
 */
public class DynamicDetailGoodsAddingActivity extends BaseActivity{
    private static final String TAG = "DarenDynamicGoodsAddActivity";
    private PullToRefreshListView goodsListView;
    /**
     * Used only in the last-item check to tell whether another page exists; the search request
     * itself does not send it.
     */
    private static final int PAGE_SIZE = 20;
    private int pageIndex = 1;//商品列表页索引
    /**
     * Set from each successful response's total and 0 until then, which keeps the last-item
     * listener from paging before the first load returns.
     */
    public int totalCount = 0;//商品总数

    private DynamicGoodsAdapter adapter;

    /**
     * The same list object is handed to the adapter, so clearing it on refresh or appending to it
     * on load-more changes what the list shows after notifyDataSetChanged.
     */
    private List<ProductInfoBean> productList = Collections.synchronizedList(new ArrayList());

    /**
     * selectedProducts and selectedKeys are always changed together in updateSelection and
     * addSelectedProducts, so a key is in both or in neither.
     */
    private Map<String, ProductInfoBean> selectedProducts = new HashMap<String, ProductInfoBean>();// 记录所有选中的商品 key:localItemId
    private ArrayList<String> selectedKeys = new ArrayList<String>(); //记录所有已选商品localItemId的顺序

    private String keyword = "";// 搜索关键字
    private View noDataLayout;

    private EditText searchEditText;
    private ImageButton searchIconButton;
    private ImageButton clearButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_list, R.layout.title_default);
    }

    /**
     * Adds only a key that is absent and removes only one that is present, so repeated check
     * events never duplicate a key in selectedKeys; a product with local item id 42 is stored
     * under "42".
     */
    private void updateSelection(ProductInfoBean product, boolean isSelect) {
        String key = String.valueOf(product.getLocalItemId());
        if (isSelect) {
            if (selectedProducts.get(key) == null) {
                selectedProducts.put(key, product);
                selectedKeys.add(key);
            }
        } else {
            if (selectedProducts.get(key) != null) {
                selectedProducts.remove(key);
                // key is a String, so this is remove(Object) and drops the matching entry rather
                // than an index.
                selectedKeys.remove(key);
            }
        }
    }

    /**
     * Expects each checkbox's tag to hold its ProductInfoBean; it stores "1" or "0" in the bean's
     * isSelect, updates the selection and then asks the adapter to redraw.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ProductInfoBean selectedProduct = (ProductInfoBean) buttonView.getTag();
            buttonView.setChecked(isChecked);

            if (isChecked) {
                selectedProduct.setIsSelect("1");
            } else {
                selectedProduct.setIsSelect("0");
            }

            updateSelection(selectedProduct, isChecked);
            Logger.debug("check:onCheckedChangeListener");

            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void initView() {
        super.initView();
       // The caller must put a list under "selectProducts", because addSelectedProducts iterates
       // it without a null check.
       addSelectedProducts((List<ProductInfoBean>)getIntent().getSerializableExtra("selectProducts"));

        LinearLayout llytSearch = (LinearLayout) findViewById(R.id.llyt_search);
        llytSearch.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("");
        View back = findViewById(R.id.ibt_back);
        back.setOnClickListener(clickListener);


        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(clickListener);
        noDataLayout = findViewById(R.id.data_none_layout);
        TextView tvHit = (TextView) findViewById(R.id.textNoneData);
        tvHit.setText("暂无相关商品,先去别的地方逛逛吧~");
        goodsListView = (PullToRefreshListView)findViewById(R.id.list_view);
        searchIconButton = (ImageButton) findViewById(R.id.ibtn_search_icon);
        searchEditText = (EditText) findViewById(R.id.edt_search);
        searchEditText.setHint("");
        clearButton = (ImageButton) findViewById(R.id.ibtn_clear);
    }

    public void bindListeners(){
        clearButton.setOnClickListener(clickListener);

        // Pull-down resets to page 1 and loads in refresh mode, so the callback clears the old
        // rows before adding the new ones.
        goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        DynamicDetailGoodsAddingActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                pageIndex = 1;
                loadData(true);
            }
        });
        goodsListView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With 20 per page and totalCount 45: page 1 gives 20 < 45 and loads page 2, page
                // 2 gives 40 < 45 and loads page 3, and page 3 gives 60, which is not less than
                // 45, so the no-more footer is added, only once because of noMoreData.
                if (totalCount > 0) {
                    if (pageIndex * PAGE_SIZE < totalCount) {
                        pageIndex++;
                        loadData(false);
                    } else {
                        if (!noMoreData) {
                            addNoMoreFooter();
                        }
                    }
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button while the field has text and the search icon while it is
                // empty.
                if (searchEditText.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchIconButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchIconButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send action or on an Enter key event; only a non-empty trimmed
                // keyword reloads from page 1, and the keyboard is hidden in both cases.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    searchEditText.setFocusable(true);
                    searchEditText.requestFocus();
                    keyword = searchEditText.getText().toString().trim();
                    if (!StringUtils.isEmpty(keyword)) {
                        pageIndex = 1;
                        loadData(true);
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    // Returning true consumes the action so the editor does not handle it further.
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Swaps the list for the no-data layout whenever productList holds no rows.
     */
    private void updateEmptyView() {
        if (productList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            goodsListView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            goodsListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener serves the back button, the right button and the clear button, told apart by
     * view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back:
                    finishWithResult();
                    break;
                case R.id.tv_rightBtn:
                    // The right button returns only when at least one product is selected;
                    // otherwise it shows a toast.
                    if(selectedProducts.size() > 0){
                        finishWithResult();
                    }else {
                        ToastUtils.show(DynamicDetailGoodsAddingActivity.this,"");
                    }
                    break;
                case R.id.ibtn_clear:
                    // Clearing also resets the keyword and reloads from page 1, so the unfiltered
                    // list comes back.
                    searchEditText.setText("");
                    keyword = "";
                    pageIndex = 1;
                    loadData(true);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        // The adapter shares productList and gets the checkbox listener before it is attached to
        // the list.
        adapter = new DynamicGoodsAdapter(this, productList, totalCount);
        adapter.setOnCheckedChangeListener(checkedChangeListener);
        goodsListView.setAdapter(adapter);
        // Without a network no request is made, and the empty view is shown at once.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 初始数据加载
            loadData(true);
        } else {
            ToastUtils.showNoNetwork(this);

            updateEmptyView();
        }
        bindListeners();
    }

    /**
     * loadData sets this flag and the callback reads it, so each response is handled in the mode
     * of the most recent loadData call.
     */
    private boolean isRefreshing;//是否刷新中

    public void loadData(boolean isRefresh) {
        // Reads AppSettings.currentGuider, so a current guider must already be set.
        int guiderId = AppSettings.currentGuider.getGuiderId();
        isRefreshing = isRefresh;
        // Sends the guider id as a string together with pageIndex and keyword; the other arguments
        // are fixed values.
        ApiClient.getInstance().searchGoods(guiderId + "", pageIndex, "0", "0", keyword, 0, 0, loadCallback);
    }

    private HttpCallback loadCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(HttpResponse httpResponse) throws Exception {
            // Updates totalCount, clears the rows on refresh, parses "localItemListModel", marks
            // already-selected goods and appends them; if "42" is selected and the page contains
            // item 42, its isSelect becomes "1" so its row shows as checked.
            totalCount = httpResponse.getTotal();
            if (isRefreshing) {
                productList.clear();
            }

            JsonParser<ProductInfoBean> parser = new JsonParser<ProductInfoBean>();
            List<ProductInfoBean> productBean = parser.parseList(httpResponse.getString("localItemListModel"), ProductInfoBean.class);
            if (productBean.size() != 0) {
                for(int i = 0 ;i < productBean.size();i++){
                    ProductInfoBean product = productBean.get(i);
                    ProductInfoBean selectedProduct = selectedProducts.get(String.valueOf(product.getLocalItemId()));
                    if (selectedProduct != null) {
                        ((ProductInfoBean)productBean.get(i)).setIsSelect("1");
                        Logger.debug("check:add");
                    }
                }
                productList.addAll(productBean);
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
            goodsListView.onRefreshComplete();
        }

        @Override
        public void onError(int statusCode) {
            // On error only the refresh indicator is stopped, and the rows already shown stay as
            // they are.
            goodsListView.onRefreshComplete();
        }
    };
    public boolean noMoreData = false;

    /**
     * Sets noMoreData first, so the last-item listener does not add a second footer.
     */
    private void addNoMoreFooter() {
        noMoreData = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.list_nodata, null);
        ((ListView) goodsListView.getRefreshableView()).addFooterView(view);
    }

    /**
     * Puts the selection in pick order under "shoppingdetels", sets result code 2, then finishes
     * with a slide-right transition.
     */
    public void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("shoppingdetels", getSelectedList());
        setResult(2, returnIntent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Skips ids that are already selected, so an id that appears twice in the incoming list is
     * kept once, in first-seen order.
     */
    private void addSelectedProducts(List<ProductInfoBean> selectList) {
        for (int i = 0; i < selectList.size(); i++) {
            ProductInfoBean product = selectList.get(i);
            String key = String.valueOf(product.getLocalItemId());
            if(selectedProducts.get(key) == null) {
                selectedProducts.put(key, product);
                selectedKeys.add(key);
                Logger.debug("check:add array");
            }
        }
    }

    /**
     * Builds the result in selectedKeys order and skips any key that has no map entry.
     */
    private ArrayList<ProductInfoBean> getSelectedList() {
        ArrayList<ProductInfoBean> mlist = new ArrayList<ProductInfoBean>();
        for(int i=0; i < selectedKeys.size(); i++) {
            String key = selectedKeys.get(i);
            if(selectedProducts.get(key) != null)
                mlist.add(selectedProducts.get(key));
        }
        return mlist;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not auto-repeats, returns the selection; the method returns
        // false for every key without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return false;
    }
}
