/*
 * Shows the guider's talking page: one pull-to-refresh list that shows either the guider's
 * dynamics or the photo album, with a toolbar that fades in as the list scrolls. initData binds
 * the views and then creates the presenter, the two adapters and TalkingDataManager, which is
 * given both adapters. The presenter's results come back through onDynamicData, onAlbumData and
 * onMyInfoData and are passed on to the data manager. Each list keeps its own page index, total
 * and refreshing flag, and pulling up loads the next page of whichever list currentType selects.
 * onActivityResult handles request codes 0, 1, 7 and PHOTO_REQUEST_CODE by reloading the guider
 * info or reloading a list from page one.
 */
package app.valrelin.view.guiderTalking;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.presenter.guidertalking.ShoppersSaidPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.coupon.ActionSheetDialog;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.guiderTalking.callback.DataCallback;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailAddingActivity;
import app.valrelin.view.guiderTalking.dynamicDetail.PicActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.permission.PermissionCallback;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.Logger;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GuiderTalkingActivity extends BaseActivity implements ActionSheetDialog.SheetCallback, DataCallback, GuiderTalkingView {
    private static final String TAG = "ShoppersSaidActivity";

    /**
     * When currentType equals this value the dynamics list is active; any other value means the
     * photo album.
     */
    private static final int DYNAMIC_TYPE = 0;
    /**
     * These page sizes are sent with each load and also used in the has-more-pages test in
     * onPullUpToRefresh.
     */
    private static final int DYNAMIC_PAGE_SIZE = 6;
    private static final int PHOTO_PAGE_SIZE = 6;

    /**
     * Both the photo preview and the album picker use this request code, and its result reloads
     * the album from page one.
     */
    public static final int PHOTO_REQUEST_CODE = 8;
    /**
     * Because the flag is static, it outlives this activity instance; setCurrentType reads it to
     * pick the bottom buttons when the photo list becomes active.
     */
    public static boolean isEditingPhotos = false;

    @Bind(R.id.main_act_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.activity_shoppers_said_top)
    View mToolbar;

    @Bind(R.id.iv_setting)
    ImageView backIv;
    @Bind(R.id.iv_share)
    ImageView toastIv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.activity_shoppers_said_dynamic_rl)
    View sendDynamic;
    @Bind(R.id.activity_shoppers_said_photo_ll)
    View sendPhotos;
    @Bind(R.id.activity_shoppers_said_add_photo_rl)
    View addPhotos;
    @Bind(R.id.activity_shoppers_said_edit_photo_rl)
    View editPhotos;
    @Bind(R.id.activity_shoppers_said_photo_done_rl)
    View doneEditPhotos;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private TalkingDataManager dataManager;
    private ShoppersSaidPresenter presenter;
    private int currentType;
    private HeaderView headerView;
    private MyInfoBean guiderInfo;

    private DynamicAdapter dynamicAdapter;
    /**
     * Holds the 1-based number of the last dynamics page requested; refreshDynamics resets it to
     * 1.
     */
    private int dynamicPageIndex = 1;
    /**
     * Holds the total from the last dynamics response, compared with pageIndex * page size to
     * decide whether another page exists.
     */
    private int dynamicTotal = 0;

    private PhotoAdapter photoAdapter;
    private int photoPageIndex = 1;
    private int photoTotal = 0;

    /**
     * When this is true, refreshDynamics reloads page 1 even if items are already loaded, and the
     * next response is handed to setDynamicList with the flag set. Pulling up clears it.
     */
    private boolean refreshingDynamic;
    private boolean refreshingPhotos;

    /**
     * Builds the vertical offset from the dy of each onScrolled call rather than reading a
     * position from the list.
     */
    private int scrollY;

    /**
     * The handler is created on the main thread, so its message runs there. The scroll listener
     * sends one on every scroll event past the toolbar bottom, and each message sets the title to
     * the guider alias in white.
     */
    Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleTv.setTextColor(getResources().getColor(R.color.white));
            titleTv.setText(AppSettings.getGuiderAlias(GuiderTalkingActivity.this) + "");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_shoppers_said, 0);
    }

    @Override
    public void initData() {
        super.initData();
        ButterKnife.bind(this);
        headerView = new HeaderView(this);

        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new LoadMoreFooter(this));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        if (presenter == null) {
            presenter = new ShoppersSaidPresenter(this);
        }
        presenter.loadGuiderInfo();

        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicAdapter(this, recyclerView, headerView);
        }

        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(this, recyclerView);
        }

        if (dataManager == null) {
            dataManager = new TalkingDataManager(this, dynamicAdapter, photoAdapter);
        }
        dataManager.init();
        setupScrollListener();
        setupRefreshListener();
    }

    private void setupRefreshListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // Pull-down does nothing; reloads come from refreshDynamics and refreshPhotos instead.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (currentType == DYNAMIC_TYPE) {
                    refreshingDynamic = false;
                    if (dynamicPageIndex * DYNAMIC_PAGE_SIZE < dynamicTotal) {
                        dynamicPageIndex++;
                        showLoading();
                        presenter.loadDynamicList(dynamicPageIndex, DYNAMIC_PAGE_SIZE);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    Logger.d(TAG, "dynamicTotal dynamic" + "上拉加载" + "indexPage=" + dynamicPageIndex + ";total=" + dynamicTotal);
                } else {
                    refreshingPhotos = false;
                    if (photoPageIndex * PHOTO_PAGE_SIZE < photoTotal) {
                        photoPageIndex++;
                        showLoading();
                        presenter.loadAlbum(photoPageIndex, PHOTO_PAGE_SIZE);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    Logger.d(TAG, "dynamicTotal photos" + "上拉加载" + "indexPage=" + photoPageIndex + ";total=" + photoTotal);
                }
            }
        });
    }

    /**
     * Records which list is active and swaps the bottom action to match: the send-dynamic button
     * for dynamics, and otherwise the done button while editing photos or the send-photos bar when
     * not editing.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        if (this.currentType == DYNAMIC_TYPE) {
            sendPhotos.setVisibility(View.GONE);
            doneEditPhotos.setVisibility(View.GONE);
            sendDynamic.setVisibility(View.VISIBLE);
        } else {
            if (isEditingPhotos) {
                doneEditPhotos.setVisibility(View.VISIBLE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.GONE);
            } else {
                doneEditPhotos.setVisibility(View.GONE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.VISIBLE);
            }

        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fade the toolbar in while the list scrolls under it
                scrollY += dy;
                // Worked example: with a toolbar bottom of 200 and scrollY of 50, scale is 0.25
                // and alpha 63, so the dark red background is about a quarter opaque. Past 200 the
                // solid main color is set, and scrolling back up fades it out again.
                int height = mToolbar.getBottom();
                if (scrollY <= height) {
                    float scale = (float) scrollY / height;
                    float alpha = (255 * scale);
                    mToolbar.setBackgroundColor(Color.argb((int) alpha, 128, 0, 0));
                } else {
                    mToolbar.setBackgroundResource(R.color.main_color);
                    titleHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Reloads from page 1 only when the adapter is empty or refreshingDynamic is set; otherwise
     * the pages already loaded are left alone.
     */
    public void refreshDynamics() {
        if (dynamicAdapter.getCount() == 0 || refreshingDynamic) {
            dynamicPageIndex = 1;
            showLoading();
            presenter.loadDynamicList(dynamicPageIndex, DYNAMIC_PAGE_SIZE);
        }
    }

    public void setRefreshingDynamic(boolean refreshingDynamic) {
        this.refreshingDynamic = refreshingDynamic;
    }

    public void refreshPhotos() {
        // This mirrors refreshDynamics for the album, using the refreshingPhotos flag and the
        // photo page counter.
        if (photoAdapter.getCount() == 0 || refreshingPhotos) {
            photoPageIndex = 1;
            showLoading();
            presenter.loadAlbum(photoPageIndex, PHOTO_PAGE_SIZE);
        }
    }

    public void setRefreshingPhotos(boolean refreshingPhotos) {
        this.refreshingPhotos = refreshingPhotos;
    }

    public void showDynamics(GuiderTalkingDynamicBean data) {
        // Always stops the pull spinner and the progress indicator, even for a null result. A
        // non-null result updates the total used for paging, the unread comment count and the
        // list.
        mPullToRefreshRecyclerView.onRefreshComplete();
        hideLoading();
        if (data != null) {
            dynamicTotal = data.getTotal();
            dataManager.setNoReadCount(data.getNoReadCommentMessageCount());
            List<GuiderTalkingDynamicBean.DynamicInfoBean> list = data.getRecords();
            dataManager.setDynamicList(list, refreshingDynamic, data.getTotal());
        }
    }

    public void showAlbum(GuiderTalkingAlbumBean data) {
        // Like showDynamics, this stops the spinner and progress for any result, but only a
        // non-null one updates photoTotal, which onClick also checks before entering edit mode.
        mPullToRefreshRecyclerView.onRefreshComplete();
        hideLoading();
        if (data != null) {
            photoTotal = data.getTotal();
            List<GuiderTalkingAlbumBean.PhotosBean> list = data.getGuiderAlbumList();
            dataManager.setAlbumList(list, refreshingPhotos, data.getTotal());
        }
    }

    @Override
    public void onMyInfoData(Object data, int code) {
        showMyInfo((MyInfoBean) data, code);
    }

    @Override
    public void onListData(List data, int code) {

    }

    public void showMyInfo(MyInfoBean data, int code) {
        if (data != null) {
            // The latest info is kept so onActivityResult can resend the logo, back image and nick
            // when only the signature changes.
            guiderInfo = data;
            dataManager.setGuiderInfo(data);
            dynamicAdapter.setSignature(data.getGuiderSignature());
        }
    }

    @Override
    public void onCountChanged(int count) {

    }

    public void showLoading() {
        // Posting through a view puts the progress change on the UI thread's queue instead of
        // running it inline.
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                showProgress();
            }
        });
    }

    public void hideLoading() {
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                break;
            case 1:
                break;
        }

    }

    @Override
    public void onAlbumData(Object data) {
        showAlbum((GuiderTalkingAlbumBean) data);
    }

    @Override
    public void onDynamicData(Object data) {
        showDynamics((GuiderTalkingDynamicBean) data);
    }

    private void openAddDynamic() {
        // Request code 7 also comes back from the comment-message screen opened in onClick, and
        // onActivityResult handles both the same way.
        this.startActivityForResult(new Intent(this, DynamicDetailAddingActivity.class), 7, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void openPicPreview(ActionSheetDialog callback) {
        Intent preview = new Intent(this, PicActivity.class);
        preview.putExtra("photo", "photo");
        // The preview launches with PHOTO_REQUEST_CODE, so its result reloads the album. The
        // action sheet is dismissed only when one was passed in.
        this.startActivityForResult(preview, PHOTO_REQUEST_CODE, false);
        if (callback != null) {
            callback.dismiss();
        }
    }

    @Override
    public void openAlbumPicker(final ActionSheetDialog callback) {
        // The picker screen opens only after READ_EXTERNAL_STORAGE is granted. On denial nothing
        // is launched and the sheet stays open.
        PermissionManager.getInstance().requestPermission(this, new PermissionCallback() {

            @Override
            public void onGranted(String permissionName) {
                Intent intent = new Intent(GuiderTalkingActivity.this, CustomerCameraActivity.class);
                intent.putExtra("WayStationState", "photo");
                startActivityForResult(intent, PHOTO_REQUEST_CODE, false);
                if (callback != null) {
                    callback.dismiss();
                }
            }

            @Override
            public void onDenied(String deniedPermission) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Flips the static edit flag and the bottom buttons, logging an analytics event only when
     * leaving edit mode, then has the photo adapter update for the new state.
     */
    private void toggleEditPhotos() {
        if (!isEditingPhotos) {
            isEditingPhotos = true;
            doneEditPhotos.setVisibility(View.VISIBLE);
            sendDynamic.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.GONE);
        } else {
            MobclickAgent.onEvent(GuiderTalkingActivity.this, "DynamicEditPictureEvent");
            isEditingPhotos = false;
            doneEditPhotos.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.VISIBLE);
        }
        photoAdapter.refreshEditState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only case 1 looks at resultCode; the other cases act on any result, and every result is
        // forwarded to the superclass afterwards.
        switch (requestCode) {
            case 0: {
                presenter.loadGuiderInfo();
                break;
            }
            case 1: {
                // The data manager is reset in both branches, before the guider info is reloaded.
                dataManager.reset();
                // 签名编辑页只回传新签名，由本页保存后再刷新
                String signature = data == null ? null : data.getStringExtra("resultValue");
                // Only a changed signature is saved. For example, result code 1 returning "hello"
                // while the stored signature is "hi" sends the update and reloads the info in
                // onFinish. A missing, unchanged or not-yet-loaded case only reloads the info.
                if (resultCode == 1 && signature != null && guiderInfo != null && !signature.equals(guiderInfo.getGuiderSignature())) {
                    ApiClient.getInstance().updateGuider(AppSettings.currentGuider.getGuiderId(), guiderInfo.getGuiderLogo(),
                            guiderInfo.getGuiderBack(), guiderInfo.getGuiderNick(), signature, new ApiResponseListener(this) {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    presenter.loadGuiderInfo();
                                }
                            });
                } else {
                    presenter.loadGuiderInfo();
                }
                break;
            }
            case PHOTO_REQUEST_CODE: {
                // Setting the flag makes refreshPhotos reload page 1 even though the album already
                // has items, and the list then jumps to the top.
                refreshingPhotos = true;
                refreshPhotos();
                layoutManager.scrollToPosition(0);
                break;
            }
            case 7: {
                // Code 7 reloads whichever list is active, not always the dynamics list.
                if (currentType == DYNAMIC_TYPE) {
                    refreshingDynamic = true;
                    refreshDynamics();
                    layoutManager.scrollToPosition(0);
                } else {
                    refreshingPhotos = true;
                    refreshPhotos();
                    layoutManager.scrollToPosition(0);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the six clicks wired by the view binder. Adding photos opens an action sheet with
     * this activity as its callback, which leads to openPicPreview or openAlbumPicker.
     */
    @OnClick({R.id.iv_share, R.id.iv_setting, R.id.activity_shoppers_said_dynamic_rl,
            R.id.activity_shoppers_said_add_photo_rl,
            R.id.activity_shoppers_said_edit_photo_rl,
            R.id.activity_shoppers_said_photo_done_rl})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting: {
                goBack();
                break;
            }
            case R.id.iv_share: {
                MobclickAgent.onEvent(this, "IntroductionGuideStationEvent");
                this.startActivityForResult(new Intent(this, CommentMessageActivity.class), 7, false);
                break;
            }
            case R.id.activity_shoppers_said_add_photo_rl: {
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.setTitle("");
                dialog.setCancelText("");
                dialog.setCallback(this);
                dialog.show();
                break;
            }
            case R.id.activity_shoppers_said_edit_photo_rl: {
                // Edit mode can only be entered while the album total is non-zero; leaving it
                // through the done button has no such check.
                if (photoTotal != 0) {
                    toggleEditPhotos();
                } else {
                    ToastUtils.showToast(this, "");
                }
                break;
            }
            case R.id.activity_shoppers_said_dynamic_rl: {
                openAddDynamic();
                break;
            }
            case R.id.activity_shoppers_said_photo_done_rl: {
                toggleEditPhotos();
                break;
            }
        }

    }
}
