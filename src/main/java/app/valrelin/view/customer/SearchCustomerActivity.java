/*
 * Searches the current guider's customers by keyword and shows the matches in a swipe list.
 * SearchView reports every edit or Enter press as onSearch, an emptied field as onClear and the
 * cancel button as onCancel. doSearch empties the list and hands the keyword to
 * SearchRequestQueue, which runs one request at a time and keeps only the newest waiting keyword.
 * searchCallback replaces the list with the results or, when there are none, shows an empty view
 * sized to the space below the search box. A layout listener resizes that empty view when the
 * keyboard appears or disappears. Tapping a row opens a chat, and swiping it reveals a details
 * action.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.presenter.GuiderDisplayUtil;
import app.valrelin.presenter.customer.CustomerTagFormatter;
import app.valrelin.sdk.rongyun.RongCloudManager;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshSwipeListView;
import com.u1city.module.swipemenu.SwipeMenu;
import com.u1city.module.swipemenu.SwipeMenuCreator;
import com.u1city.module.swipemenu.SwipeMenuItem;
import com.u1city.module.swipemenu.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchCustomerActivity extends BaseListActivity<PullToRefreshSwipeListView> {

	private SearchCustomerActivity activity;
	private LinearLayout contentLayout;
	private LayoutInflater inflater;
	private SearchRequestQueue searchQueue = new SearchRequestQueue(this);
	/**
	 * Set when the last search returned no customers or failed, and cleared by resetList; the
	 * keyboard listener reads it to decide whether the empty view needs resizing.
	 */
	private boolean emptyResult;
	private boolean keyboardVisible;
	private boolean lastKeyboardVisible;

	private HttpCallback searchCallback = new HttpCallback(this) {
		@Override
		public void onResult(HttpResponse response) throws Exception {
			// The list is cleared before the new page is added, so results replace the previous
			// search instead of being appended.
			resetList();

			CustomerListResponse listResponse = new CustomerListResponse(response);
			onDataLoaded(listResponse.getList(), listResponse.getTotal(), false);
			// A total of 0 or less counts as empty, e.g. a reply with total 0 shows the "no
			// customers" view instead of a blank footer.
			emptyResult = listResponse.getTotal() <= 0;

			if (emptyResult) {
				showEmptyView();
			} else {
				setFooter(new View(activity));
			}
		}

		@Override
		public void onError(int errorCode) {
			emptyResult = true;
			showEmptyView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState, R.layout.activity_search_customer, 0);
		activity = this;
		inflater = LayoutInflater.from(this);
		initData();
	}

	@Override
	public void initView() {
		super.initView();
		contentLayout = (LinearLayout) findViewById(R.id.activity_search_customer_ll);
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				// If the visible window is shorter than the content layout, the keyboard is taken
				// to be covering part of the screen, e.g. a layout of 1800 px and a visible frame
				// of 1100 px gives 700, so the keyboard counts as visible.
				int keypadHeight = contentLayout.getHeight() - (r.bottom - r.top);

				keyboardVisible = keypadHeight > 0;

				// The empty view is resized only while it is showing and the keyboard state
				// differs from the one it was last sized for; lastKeyboardVisible is updated only
				// here.
				if (emptyResult && keyboardVisible != lastKeyboardVisible) {
					showEmptyView();

					lastKeyboardVisible = keyboardVisible;
				}
			}
		});

		// Pull-to-refresh is turned off because results come only from the search box; loadData
		// below fetches nothing.
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		initListView();
		initSearchView();

		setFooter(new View(this));

		SwipeMenuListView refreshableView = (SwipeMenuListView) refreshView.getRefreshableView();
		refreshableView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(activity);
				item.setBackground(new ColorDrawable(Color.parseColor("#FF756F")));
				item.setWidth(DensityUtils.dp2px(activity, 94));
				item.setTitle("详细资料");
				item.setTitleSize(15);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		});

		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
				// The bounds check skips any click whose position is not a data row.
				if (position >= 0 && position < getDataCount()) {
					CustomerBean customerBean = (CustomerBean) getDataList().get(position);

					if (customerBean != null) {
						// The chat target is the customer id with the "ldy_" prefix, and the
						// search screen closes once the chat opens.
						RongCloudManager.getInstance().openChat(SearchCustomerActivity.this, "ldy_" + customerBean.getCustomerId());
						activity.finish();
					}
				}
			}
		});
		refreshableView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					// Index 0 is the only item added by the menu creator above, the details entry;
					// returning false lets the list apply its default handling after the click.
					case 0:
						CustomerBean customerBean = (CustomerBean) getDataList().get(position);
						Intent intent = new Intent(activity, CustomerInfoNewActivity.class);
						intent.putExtra("nickName", customerBean.getNickName());
						intent.putExtra("customerId", Integer.valueOf(customerBean.getCustomerId()));
						startActivity(intent);
						activity.finish();
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	private void initSearchView() {
		FrameLayout fl = (FrameLayout) findViewById(R.id.search_view_container);
		SearchView searchView = new SearchView(this);
		searchView.setListener(searchViewListener);
		fl.addView(searchView);
	}

	private void resetList() {
		getAdapter().clear();

		setFooter(new View(this));

		emptyResult = false;
	}

	@Override
	protected void loadData(boolean refresh) {
		// The base class gets an empty load with a total of 0, so refresh and paging never reach
		// the server; all fetching goes through searchQueue.
		onDataLoaded((List) null, 0, refresh);
	}

	/** Keeps at most one search running; a newer keyword replaces any waiting one. */
	static final class SearchRequestQueue {

		private SearchCustomerActivity activity;

		/**
		 * True from sendRequest until a request finishes with nothing pending; while it is true,
		 * search only stores the keyword.
		 */
		private boolean loading = false;

		private PendingRequest pendingRequest;

		/**
		 * The request whose reply may still reach its callback; clear sets it to null so that a
		 * reply arriving after the user empties the field is dropped.
		 */
		private PendingRequest activeRequest;

		public SearchRequestQueue(SearchCustomerActivity activity) {
			this.activity = activity;
		}

		public void search(String keyword, HttpCallback callback) {
			// Null or empty keywords and a missing callback are ignored without changing the
			// queue.
			if (keyword == null || keyword.equals("") || callback == null) {
				return;
			}

			// Each call replaces any waiting request, so typing "a", "ab" and "abc" during one
			// request sends only "abc" after it.
			pendingRequest = new PendingRequest();
			pendingRequest.callback = callback;
			pendingRequest.keyword = keyword;

			if (!loading) {
				sendRequest(pendingRequest);
			}
		}

		private void clear() {
			pendingRequest = null;
			activeRequest = null;
		}

		private void onRequestFinished() {
			if (pendingRequest != null) {
				// A waiting keyword is sent straight away and loading stays true, so sends never
				// overlap.
				sendRequest(pendingRequest);
			} else {
				loading = false;
			}
		}

		private void sendRequest(final PendingRequest request) {
			pendingRequest = null;
			activeRequest = request;
			loading = true;

			// The guider id comes from AppSettings.currentGuider, which onResume reloads when it
			// is null; the page size is fixed at 20.
			ApiClient.getInstance().searchCustomer(AppSettings.currentGuider.getGuiderId(), activity.getPageIndex(), 20, request.keyword, 0, 0,
					new HttpCallback(activity) {
						@Override
						public void onResult(HttpResponse response) throws Exception {
							// The reply goes to the caller only if no clear happened since the
							// send, but onRequestFinished runs either way so the queue keeps
							// moving.
							if (request == activeRequest) {
								request.callback.onResult(response);
							}

							onRequestFinished();
						}

						@Override
						public void onError(int errorCode) {
							if (request == activeRequest) {
								request.callback.onError(errorCode);
							}

							onRequestFinished();
						}
					});
		}

		class PendingRequest {
			HttpCallback callback;
			String keyword;
		}
	}

	SearchView.OnSearchListener searchViewListener = new SearchView.OnSearchListener() {
		@Override
		public void onSearch(String keyword) {
			// Whitespace-only input reaches here as "" after trimming and is ignored.
			if (keyword != null && !keyword.equals("")) {
				doSearch(keyword);
			}
		}

		@Override
		public void onClear(String keyWord) {
			// Both the list and the queue are emptied, so a reply still in flight is discarded
			// when it arrives.
			resetList();
			searchQueue.clear();
		}

		@Override
		public void onCancel(String keyWord) {
			activity.finish();
		}
	};

	static final class SearchView extends FrameLayout implements View.OnClickListener {
		private String keyword = "";
		private View cancelButton;
		private View clearButton;
		private EditText searchInput;
		private OnSearchListener listener;

		public SearchView(Context context) {
			super(context);

			View contentView = LayoutInflater.from(context).inflate(R.layout.layout_search_view, this);

			clearButton = contentView.findViewById(R.id.iv_clear);
			cancelButton = contentView.findViewById(R.id.tv_cancel);
			searchInput = (EditText) contentView.findViewById(R.id.et_search_input);
			final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

			searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Getting focus shows the soft keyboard if the field is not already the active
					// input, and losing focus hides it.
					if (v == searchInput) {
						if (hasFocus) {
							// 处于开启状态则不需要再次开启
							if (!inputMethodManager.isActive(v)) {
								// 显示输入法
								inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
							}
						} else {
							// 关闭输入法
							if (inputMethodManager.isActive()) {
								inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
						}
					}
				}
			});
			searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Both the IME send action and an Enter key event start a search; returning
					// false leaves the event to the default handling.
					if (actionId == EditorInfo.IME_ACTION_SEND
							|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
						keyword = searchInput.getText().toString().trim();
						if (listener != null) {
							keyword = keyword.trim();
							listener.onSearch(keyword);
						}
					}
					return false;
				}
			});
			searchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (listener != null) {
						// An emptied field counts as clearing; any other change searches the
						// trimmed text on every keystroke.
						if (s.toString().equals("")) {
							listener.onClear(s.toString());
						} else {
							keyword = s.toString().trim();
							listener.onSearch(keyword);
						}
					}
				}
			});

			clearButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		public interface OnSearchListener {
			void onSearch(String keyword);

			void onClear(String keyWord);

			void onCancel(String keyWord);
		}

		public void setListener(OnSearchListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_clear:
					// Setting empty text already runs afterTextChanged, which calls onClear; both
					// calls just empty the list and the queue again.
					searchInput.setText("");

					if (listener != null) {
						listener.onClear(keyword);
					}
					break;
				case R.id.tv_cancel:
					// The field is emptied, which calls onClear through the text watcher, before
					// onCancel closes the activity.
					searchInput.setText("");

					if (listener != null) {
						listener.onCancel(keyword);
					}
					break;
			}
		}
	}

	private void doSearch(String keyword) {
		resetList();

		searchQueue.search(keyword, searchCallback);
	}

	@SuppressWarnings("deprecation")
	private void showEmptyView() {
		View emptyView = LayoutInflater.from(this).inflate(R.layout.emptyview_my_customer, null);
		setFooter(emptyView);

		FrameLayout fl = (FrameLayout) findViewById(R.id.search_view_container);

		if (keyboardVisible) {
			Rect r = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

			// With the keyboard up, the height is the visible frame minus the search box minus
			// 21dp, e.g. 1100 - 150 - 63 = 887 px at a density of 3.
			emptyView.getLayoutParams().height = r.height() - fl.getHeight() - DensityUtils.dp2px(this, 21);

			Logger.log(SearchCustomerActivity.class.getSimpleName(), "displayFrame:" + r.height() + " -- searchContain:" + fl.getHeight());
		} else {
			// With the keyboard hidden, the full content height replaces the visible frame in the
			// same sum.
			emptyView.getLayoutParams().height = contentLayout.getHeight() - fl.getHeight()
					- DensityUtils.dp2px(this, 21);

			Logger.log(SearchCustomerActivity.class.getSimpleName(), "searchCustomerLl:" + contentLayout.getHeight()
					+ " -- searchContain:" + fl.getHeight());
		}

		((TextView) emptyView.findViewById(R.id.textNoneData)).setText("没有搜索到任何顾客哦~");
		((TextView) emptyView.findViewById(R.id.btn_goto)).setVisibility(View.GONE);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup paramViewGroup) {
		// The data list, not the adapter's own items, supplies the row, matching the list read by
		// the click listeners.
		final CustomerBean customer = (CustomerBean) getDataList().get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_customer, null);
		}

		ImageView imageBg = ViewFinder.find(convertView, R.id.iv_portrait);
		TextView name = ViewFinder.find(convertView, R.id.tv_name);
		TextView tvLabel = ViewFinder.find(convertView, R.id.tv_label);
		TextView tvNoLabel = ViewFinder.find(convertView, R.id.tv_no_label);
		ImageView svipLabel = ViewFinder.find(convertView, R.id.search_black_vip);
		TextView messageView = ViewFinder.find(convertView, R.id.tv_message);

		String url = customer.getPicUrl();
		ImageLoader.getInstance().displayImage(url, R.drawable.img_default_customer, imageBg);
		String displayName = GuiderDisplayUtil.firstNonEmpty(customer.getRemark(),
				customer.getCustomerName(), customer.getNickName());
		name.setText(displayName);

		// Every view is set in both branches so that a recycled row does not keep the previous
		// customer's badge or tags.
		if (!StringUtils.isEmpty(customer.getSvipLabel())) {
			svipLabel.setVisibility(View.VISIBLE);
		} else {
			svipLabel.setVisibility(View.GONE);
		}

		// A null or empty tag list shows the no-label text instead of a joined tag string.
		if (customer.getTagList() != null && customer.getTagList().size() != 0) {
			tvLabel.setText(CustomerTagFormatter.joinTagNames(customer.getTagList()));
			tvNoLabel.setVisibility(View.GONE);
			tvLabel.setVisibility(View.VISIBLE);
		} else {
			tvNoLabel.setVisibility(View.VISIBLE);
			tvLabel.setVisibility(View.GONE);
		}

		// Tapping the portrait opens the same details screen as the swipe action and closes the
		// search screen.
		imageBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CustomerInfoNewActivity.class);
				intent.putExtra("nickName", customer.getNickName());
				intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
				startActivity(intent);
				activity.finish();
			}
		});

		messageView.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ApiClient.getInstance().cancelRequests(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// sendRequest reads currentGuider's id, so it is loaded from the database when it is null
		// before any search runs.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadGuiderFromDb(this);
		}
	}
}
