/*
 * Shows the shop-decoration home screen as a list of modules, with the shop sign first, and sends
 * delete, move-up, edit and insert actions to the presenter or to editor screens. A row tap
 * records clickedPosition, selectedModularId, previousModularId and modularType. The presenter
 * callbacks and editor events read these fields later, so the tap must come first. Editors report
 * changes through EventBus StoreDecorateState events, which patch homeDataList in place. The
 * underShopSign flag is kept on whichever module sits at index 1, and sharing uses the stored shop
 * sign plus up to three module pictures.
 */
package app.valrelin.view.microshop.decorate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.share.ShareHelper;
import app.valrelin.model.event.StoreDecorateState;
import app.valrelin.model.event.ViewHolder;
import app.valrelin.util.PageNavigator;
import app.valrelin.util.ShareConfig;
import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.model.javabean.storeDecorate.MicroShopBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.view.microshop.MicroShopSignsActivity;
import app.valrelin.view.poster.PosterDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.model.ShopShareObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DecorateHomeActivity extends BaseToolbarActivity2 implements DecorateContract.HomeView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rw_decorate)
    RecyclerView mRecyclerView;

    @Bind(R.id.ll_menu)
    LinearLayout menuLlyt;

    /**
     * Module list in display order, where index 0 is the shop sign. The adapter is given this
     * list, and event handlers edit it before refreshing the adapter.
     */
    private List<HomeDataBean> homeDataList = new ArrayList<>();

    private DecorateAdapter modularAdapter;
    /**
     * Computes how far the list must scroll to reveal a view posted through a ViewHolder event. It
     * is cleared in onDestroy.
     */
    private ViewOffsetHelper scrollHelper;
    /**
     * Adapter position of the last tapped row. Later insert, edit, delete and move results are
     * applied at or next to this index.
     */
    private int clickedPosition;
    /**
     * Set just before opening an editor or the add dialog. It decides whether a returning
     * StoreDecorateState replaces the row at clickedPosition or is inserted after it.
     */
    private int operationMode;//2：编辑，3：添加
    private String selectedModularId = "";//选中的模块ID
    /**
     * Recorded only when a row past index 1 is tapped. Tapping index 1 leaves the value from an
     * earlier tap.
     */
    private String previousModularId = "";//选中模块的上一相邻模块ID
    /**
     * Read by openModularDetail to pick the editor, so it must come from the same tap as
     * clickedPosition.
     */
    private int modularType;
    private int modularCount;
    /**
     * Starts as an empty bean so shareShop can read its getters before any data has loaded.
     * extractShopSign overwrites it.
     */
    private ShopSignItemBean shopSignItem = new ShopSignItemBean();

    /**
     * The shop code, mini-program and poster values are filled by showHomeData and read only by
     * shareShop.
     */
    private String shopCodeUrl;
    private String miniProgramQrCode;
    private String miniProgramUserName;
    /**
     * Filters repeated taps on the share button so one quick double tap opens one share panel.
     */
    private ClickGuard clickFilter = new ClickGuard();
    private String shopPosterUrl;

    /**
     * Ensures that the add dialog opens automatically at most once per activity instance, even if
     * the home data is delivered again.
     */
    private boolean needAutoInsert = true;


    /**
     * The framework calls this to create the presenter. The cast to DecoratePresenter elsewhere in
     * this class depends on it returning newPresenter().
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decorate_home;
    }

    @NonNull
    public DecoratePresenter newPresenter() {
        return new DecoratePresenter(this);
    }

    /**
     * Lets the toolbar act as the immersive title bar so content sits below the status bar.
     */
    public void initStatusBar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }

    /**
     * Builds the views before asking for data so that showHomeData finds the adapter in place. The
     * class registers with EventBus here and unregisters in onDestroy.
     */
    @Override
    public void initData() {
        initStatusBar();
        setupTitle();
        setupRecyclerView();
        requestHomeData();
        EventBus.getDefault().register(this);
    }

    private void setupTitle() {
        setupToolbar(mToolbar, "商城装修");
    }

    /**
     * Sets up the adapter and the child-click handler that records the tapped module and
     * dispatches on the button that was pressed.
     */
    private void setupRecyclerView() {
        modularAdapter = new DecorateAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(modularAdapter);

        modularAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tap position first, since every branch below and the later callbacks
                // work from it.
                clickedPosition = position;
                // Reads both IDs and the type from the list, not from the adapter, so the list
                // must match what is on screen.
                if (!ListUtils.isEmpty(homeDataList)) {
                    if (position > 1) {//位置大于1时记录上一相邻模块ID
                        previousModularId = homeDataList.get(position - 1).getModularId();
                    }
                    selectedModularId = homeDataList.get(position).getModularId();//将要操作的目标模块ID
                    modularType = NumberUtil.toInt(homeDataList.get(position).getModularType());
                }

                // Each child button's id picks one action.
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // The list must have more than the shop sign for delete to be offered. The
                        // confirm button sends selectedModularId to the presenter, and the row is
                        // removed only when onModularDeleted comes back.
                        if (homeDataList != null && homeDataList.size() > 1) {//第一个为店签，不可删除

                            new AlertDialog.Builder(DecorateHomeActivity.this)
                                    .setTitle("提示")
                                    .setMessage("确定要删除该模块？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            ((DecoratePresenter) getPresenter()).loadHtml(selectedModularId);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            return;
                                        }
                                    })
                                    .show();
                        }
                        break;
                    // Opens the picker with the tapped module as the anchor, and the new module is
                    // later inserted after clickedPosition.
                    case R.id.tv_insert:
                        //添加模块时弹出菜单
                        if (!ListUtils.isEmpty(homeDataList)) {
                            showAddModularDialog();
                        }
                        break;
                    case R.id.tv_up:
                        // The presenter gets the tapped module and its upper neighbour. The list
                        // is reordered only when onModularMoved reports success.
                        if (homeDataList != null && homeDataList.size() > 2) {//第一个为店签，不可移动，第二个也不可移动
                            ((DecoratePresenter) getPresenter()).saveDecorate(selectedModularId, previousModularId);
                        }
                        break;
                    // Edit mode makes the editor's returning event replace this row instead of
                    // inserting a new one.
                    case R.id.tv_edit:
                        operationMode = 2;
                        openModularDetail(homeDataList.get(position));
                        break;
                }
            }
        });
        // The list is still empty at this point on first setup. The adapter is filled later by
        // showHomeData.
        if (!ListUtils.isEmpty(homeDataList)) {
            modularAdapter.setNewData(homeDataList);
        }
        scrollHelper = new ViewOffsetHelper(this);

    }

    /**
     * Opens the editor that matches modularType and hands it the module's current data. The data
     * is posted as a sticky StoreDecorateState with fromHome set to true, so the editor can read
     * it after it starts. The onEvent handler below ignores fromHome events, so this activity does
     * not apply its own post.
     */
    private void openModularDetail(HomeDataBean homeDataBean) {
        switch (modularType) {
            case 1://店签
                // If the data is not a shop-sign bean or its list is empty, the exception is
                // caught and this empty bean is used. The extras are then built from empty fields
                // rather than failing.
                ShopSignItemBean detailBean = new ShopSignItemBean();
                try {
                    detailBean = ((ShopSignModularBean) homeDataBean.getData()).getModularDataList().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The editor receives the current shop name, notice, background, logo and
                // show-info flag as intent extras.
                Intent intent = new Intent(context, MicroShopSignsActivity.class);
                intent.putExtra("modularId", selectedModularId);
                intent.putExtra("daRenShopName", detailBean.getShopName());
                intent.putExtra("daRenShopInfo", detailBean.getShopNotice());
                intent.putExtra("daRenShopBackPicUrl", detailBean.getShopBack());
                intent.putExtra("daRenShopLogoPicUrl", detailBean.getLogoUrl());
                intent.putExtra("showShopInfo", detailBean.getIsShowShopInfo());
                context.startActivity(intent);
                break;
            case 2://商品分组
                // A failed cast leaves an empty bean, so getModularId below does not hit a null
                // bean.
                GoodsModularBean goodsModel = new GoodsModularBean();
                try {
                    goodsModel = (GoodsModularBean) homeDataBean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passing false here, while the add dialog passes true, tells the goods editor
                // that it is editing an existing module.
                PageNavigator.startGoodsModule(context, goodsModel.getModularId(), false);
                StoreDecorateState decorateState = new StoreDecorateState();
                decorateState.setDecorateType(2);
                decorateState.setGoodsModular(goodsModel);
                decorateState.setFromHome(true);
                // Sticky posting keeps the event in EventBus, so the editor receives it when it
                // registers even though it registers after this call.
                EventBus.getDefault().postSticky(decorateState);
                break;
            case 3://团购
                GroupModularBean groupModel = new GroupModularBean();
                try {
                    groupModel = (GroupModularBean) homeDataBean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The group-buy editor is opened in edit mode with the module's ID, and then gets
                // the data through the sticky event.
                PageNavigator.startGroupBuyEdit(context, false, groupModel.getModularId());
                StoreDecorateState groupState = new StoreDecorateState();
                groupState.setDecorateType(3);
                groupState.setGroupModular(groupModel);
                groupState.setFromHome(true);
                EventBus.getDefault().postSticky(groupState);
                break;
            case 4:
                // Coupon module, type 4. It uses the same pattern as the branches above with the
                // coupon editor.
                CouponModularBean couponModel = new CouponModularBean();
                try {
                    couponModel = (CouponModularBean) homeDataBean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PageNavigator.startEditCoupon(context, "", false, couponModel.getModularId(), "", "", "");
                StoreDecorateState couponState = new StoreDecorateState();
                couponState.setDecorateType(4);
                couponState.setCouponModular(couponModel);
                couponState.setFromHome(true);
                EventBus.getDefault().postSticky(couponState);
                break;
        }

    }

    /**
     * 发起商城首页数据请求
     */
    private void requestHomeData() {
        ((DecoratePresenter) getPresenter()).loadMicroShop();
    }


    /**
     * Only the share button is protected against fast repeat taps. The decorate button opens the
     * H5 promotion page directly.
     */
    @OnClick({R.id.ll_decorate, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share://分享
                if (!clickFilter.isFastClick()) {
                    shareShop();
                }
                break;
            case R.id.ll_decorate:
                PageNavigator.openH5Promotion(this);
                break;
        }
    }

    /**
     * Builds share content from data cached by showHomeData and opens the share panel. Before data
     * arrives, the title, image and notice come from the empty shopSignItem.
     */
    public void shareShop() {
        MobclickAgent.onEvent(this, "DecorateHomeShopShareEvent");
        Platform[] mPlatforms = ShareConfig.getPlatforms(7);
        final ShareContent shareContent = new ShareContent();
        ShopShareObject mShopShareObject = new ShopShareObject();
        mShopShareObject.setShopCodeUrl(shopCodeUrl);
        mShopShareObject.setMiniProgramUserName(miniProgramUserName);
        mShopShareObject.setMiniProgramQrCode(miniProgramQrCode);
        shareContent.setShopShareObject(mShopShareObject);
        // The target link is the H5 base URL plus the shop page path. The business ID is
        // URL-encoded and the guider ID is inserted as is, for example ?tmallShopId=<encoded
        // id>&guideId=<id>&sharePlatform=1.
        String url = AppSettings.getH5Url() + "/dgShopHomeCustom?" + "tmallShopId=" + StringUtils2.encode(AppSettings.currentGuider.getBusinessId()) + "&guideId=" + AppSettings.currentGuider.getGuiderId() + "&sharePlatform=1";
        shareContent.setImageUrl(shopSignItem.getShopBack());
        shareContent.setTitle(shopSignItem.getShopName());
        shareContent.setContent("快来我的小店看看吧~");
        // The shop notice is added as the first extra, before the module pictures that
        // collectSharePictures appends.
        shareContent.addExtra(shopSignItem.getShopNotice());
        collectSharePictures(shareContent);
        shareContent.setPosterUrl(shopPosterUrl);

        shareContent.setTargetUrl(url);
        // The callback reacts to two result codes only. Result 8 opens the poster dialog with the
        // same content, and result 3 shows the link-copied toast. Other results do nothing.
        ShareHelper.share(this, shareContent, mPlatforms, null, new ShareCallback() {
            @Override
            public void onShareResult(int i, Platform platform) {
                if (i == 8) {
                    new PosterDialog(DecorateHomeActivity.this.context).showPoster(shareContent, 3);
                } else if (i == 3) {
                    showToast("链接已复制");
                }
            }
        });
    }

    /**
     * 分享时取模块的前三张图片加入分享内容
     */
    private void collectSharePictures(ShareContent shareContent) {
        // Reads the adapter's current data, so modules added or moved locally are included.
        List<HomeDataBean> tempDatas = modularAdapter.getData();
        if (!ListUtils.isEmpty(tempDatas)) {
            // Counts pictures across all modules. For example, a goods module with 2 URLs followed
            // by a group module with 5 adds 2 and then 1, and the method returns at the count of
            // 3.
            int imgCount = 0;
            for (HomeDataBean bean : tempDatas) {
                // Only goods (2) and group-buy (3) modules add pictures. Shop-sign and coupon
                // modules are skipped, and empty URLs are not counted.
                int modularType = NumberUtil.toInt(bean.getModularType());
                if (modularType == 2) {
                    GoodsModularBean shopData = (GoodsModularBean) bean.getData();
                    if (shopData != null) {
                        List<GoodsItemBean> shopDataList = shopData.getModularDataList();
                        if (!ListUtils.isEmpty(shopDataList)) {
                            for (GoodsItemBean itemBean : shopDataList) {
                                String pictureUrl = itemBean.getPicUrl();
                                if (!StringUtils2.isEmpty(pictureUrl)) {
                                    shareContent.addExtra(pictureUrl);
                                    if (++imgCount >= 3) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else if (modularType == 3) {
                    GroupModularBean shopData = (GroupModularBean) bean.getData();
                    if (shopData != null) {
                        List<GroupItemBean> shopDataList = shopData.getModularDataList();
                        if (!ListUtils.isEmpty(shopDataList)) {
                            for (GroupItemBean itemBean : shopDataList) {
                                String pictureUrl = itemBean.getPicUrl();
                                if (!StringUtils2.isEmpty(pictureUrl)) {
                                    shareContent.addExtra(pictureUrl);
                                    if (++imgCount >= 3) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sets insert mode before showing the picker, so the module created through it is inserted
     * after clickedPosition when its event returns.
     */
    public void showAddModularDialog() {
        operationMode = 3;
        new ModularPickerDialog(this, selectedModularId).show();
    }

    /**
     * Stores the share fields, replaces homeDataList with the server list, refreshes the adapter,
     * caches the shop sign, and may open the add dialog.
     */
    @Override
    public void showHomeData(MicroShopBean bean) {
        // A null bean is ignored and the menu stays in its previous visibility.
        if (bean != null) {
            menuLlyt.setVisibility(View.VISIBLE);
            shopCodeUrl = bean.getShopCodeUrl();
            miniProgramQrCode = bean.getWxMiniProgramQrCode();
            miniProgramUserName = bean.getWxMiniProgramUserName();
            shopPosterUrl = bean.getShopPosterUrl();
            // Clearing and refilling the same list instance keeps the adapter and the click
            // handler pointing at the current data.
            homeDataList.clear();
            homeDataList.addAll(bean.getHomeDataList());
            // Only the module directly under the shop sign is flagged. Later insert, delete and
            // move handlers move this flag by hand.
            if (homeDataList.size() > 1) {
                homeDataList.get(1).setUnderShopSign(true);//紧接店签的模块标记为店签下方
                homeDataList.set(1, homeDataList.get(1));
            }

            // Stores one more than the server total and writes it back into the bean as a string.
            // For example, a total of 4 becomes 5, and the bean's total becomes "5".
            modularCount = bean.getTotal() + 1;
            bean.setTotal(modularCount + "");
            if (modularAdapter != null && !ListUtils.isEmpty(homeDataList)) {
                modularAdapter.setNewData(homeDataList);
            }
            // Must run after homeDataList is refilled, because it reads index 0.
            extractShopSign();
            //只有店签模块时，自动弹出【添加模块】对话框（仅一次）
            if (needAutoInsert && !ListUtils.isEmpty(homeDataList) && homeDataList.size() == 1) {
                selectedModularId = homeDataList.get(0).getModularId();
                showAddModularDialog();
                needAutoInsert = false;
            }
        }
    }

    /**
     * 取店签数据，因为在分享时需要用到店签的数据，提取出来保存
     */
    private void extractShopSign() {
        // Treats the first module as the shop sign. If it is not one, or has no items, the
        // exception is caught and the previous shopSignItem is kept.
        if (!ListUtils.isEmpty(homeDataList)) {
            try {
                ShopSignModularBean model = new ShopSignModularBean();
                shopSignItem = ((ShopSignModularBean) homeDataList.get(0).getData()).getModularDataList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs the failure. The list and the menu are left unchanged.
     */
    @Override
    public void onHomeDataFail() {
        Logger.debug("decorate", "getMicroShopListFail()");
    }

    /**
     * 编辑或添加店签、商品分组、团购、优惠券模块后返回给首页的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreDecorateState decorateState) {
        // Only changes sent back by the editors, with fromHome set to false, are applied. The
        // sticky events this activity posts in openModularDetail carry true and are skipped.
        if (!decorateState.isFromHome() && !StringUtils2.isEmpty(decorateState.getDecorateType() + "")) {
            // The decorate type picks the module kind: 1 shop sign, 2 goods, 3 group buy, 4
            // coupon. Within each kind, operationMode picks insert or replace.
            switch (decorateState.getDecorateType()) {
                case 1://编辑店签
                    ShopSignModularBean shopSignModel = new ShopSignModularBean();
                    List<ShopSignItemBean> bannerItems = new ArrayList<>();
                    // Wraps the edited shop sign in a new module bean whose only item is the
                    // edited sign.
                    bannerItems.add(decorateState.getShopSign());
                    shopSignModel.setModularType("1");
                    shopSignModel.setModularDataList(bannerItems);
                    shopSignModel.setModularScale(decorateState.getShopSign().getModularScale());
                    HomeDataBean shopSignData = new HomeDataBean<ShopSignModularBean>();
                    shopSignData.setModularType("1");//店签
                    // Uses the ID recorded at the tap, because the shop-sign event carries no
                    // module ID of its own.
                    shopSignData.setModularId(selectedModularId);
                    shopSignModel.setModularDataList(bannerItems);
                    shopSignData.setData(shopSignModel);
                    // The shop sign always occupies index 0, so it is replaced there. If the list
                    // is empty, it is added as the first item.
                    if (!ListUtils.isEmpty(homeDataList)) {
                        homeDataList.set(0, shopSignData);
                    } else if (homeDataList != null) {
                        homeDataList.add(shopSignData);
                    }
                    break;
                case 2://添加或编辑商品分组
                    // Insert goes directly after the tapped row. For example, with 3 rows and a
                    // tap at index 2, 3 < 3 fails and the module is appended, which is the same
                    // position.
                    if (operationMode == 3) {//添加
                        HomeDataBean itemData = new HomeDataBean<GoodsModularBean>();
                        itemData.setData(decorateState.getGoodsModular());
                        itemData.setModularType("2");//商品分组
                        itemData.setModularStyle(decorateState.getGoodsModular().getModularStyle());
                        itemData.setModularId(decorateState.getGoodsModular().getModularId());
                        if (!ListUtils.isEmpty(homeDataList)) {
                            if (clickedPosition + 1 < homeDataList.size()) {
                                homeDataList.add(clickedPosition + 1, itemData);
                            } else {
                                homeDataList.add(itemData);
                            }
                        }
                        // A module inserted after the shop sign (tap at 0) lands at index 1 and
                        // takes the flag. The module it pushed down to index 2 loses the flag.
                        if (homeDataList.size() > 1 && clickedPosition == 0) {
                            homeDataList.get(1).setUnderShopSign(true);//该模块为第二个模块时，标记为店签下方
                            homeDataList.set(1, homeDataList.get(1));
                            if (homeDataList.size() > 2) {
                                homeDataList.get(2).setUnderShopSign(false);//原第二个模块取消标记
                                homeDataList.set(2, homeDataList.get(2));
                            }
                        }
                    } else if (operationMode == 2) {//编辑
                        // Replaces the tapped row with a new bean built from the editor's data.
                        // The underShopSign flag is copied from the old row so the marker stays.
                        HomeDataBean itemData = new HomeDataBean<GoodsModularBean>();
                        itemData.setUnderShopSign(homeDataList.get(clickedPosition).isUnderShopSign());
                        itemData.setData(decorateState.getGoodsModular());
                        itemData.setModularType("2");
                        itemData.setModularId(decorateState.getGoodsModular().getModularId());
                        itemData.setModularStyle(decorateState.getGoodsModular().getModularStyle());
                        if (!ListUtils.isEmpty(homeDataList)) {
                            homeDataList.set(clickedPosition, itemData);
                        }
                    }
                    break;
                case 3://添加或编辑团购模块
                    // Same insert and flag handling as the goods branch, for group-buy modules.
                    if (operationMode == 3) {//添加
                        HomeDataBean itemData = new HomeDataBean<GroupModularBean>();
                        itemData.setData(decorateState.getGroupModular());
                        itemData.setModularType("3");
                        itemData.setModularId(decorateState.getGroupModular().getModularId());
                        if (!ListUtils.isEmpty(homeDataList)) {
                            if (clickedPosition + 1 < homeDataList.size()) {
                                homeDataList.add(clickedPosition + 1, itemData);
                            } else {
                                homeDataList.add(itemData);
                            }
                        }
                        if (homeDataList.size() > 1 && clickedPosition == 0) {
                            homeDataList.get(1).setUnderShopSign(true);//该模块为第二个模块时，标记为店签下方
                            homeDataList.set(1, homeDataList.get(1));
                            if (homeDataList.size() > 2) {
                                homeDataList.get(2).setUnderShopSign(false);//原第二个模块取消标记
                                homeDataList.set(2, homeDataList.get(2));
                            }
                        }
                    } else if (operationMode == 2) {//编辑
                        // Same replace as the goods edit branch, keeping the tapped row's
                        // underShopSign flag.
                        HomeDataBean itemData = new HomeDataBean<GroupModularBean>();
                        itemData.setUnderShopSign(homeDataList.get(clickedPosition).isUnderShopSign());
                        itemData.setData(decorateState.getGroupModular());
                        itemData.setModularId(decorateState.getGroupModular().getModularId());
                        itemData.setModularType("3");
                        if (!ListUtils.isEmpty(homeDataList)) {
                            homeDataList.set(clickedPosition, itemData);
                        }
                    }
                    break;
                case 4:
                    // Same insert and flag handling, for coupon modules.
                    if (operationMode == 3) {//添加优惠券模块
                        HomeDataBean itemData = new HomeDataBean<CouponModularBean>();
                        itemData.setData(decorateState.getCouponModular());
                        itemData.setModularType("4");
                        itemData.setModularId(decorateState.getCouponModular().getModularId());
                        if (!ListUtils.isEmpty(homeDataList)) {
                            if (clickedPosition + 1 < homeDataList.size()) {
                                homeDataList.add(clickedPosition + 1, itemData);
                            } else {
                                homeDataList.add(itemData);
                            }
                        }
                        //优惠券在第二个位置时，标记为店签下方
                        if (homeDataList.size() > 1 && clickedPosition == 0) {
                            homeDataList.get(1).setUnderShopSign(true);
                            homeDataList.set(1, homeDataList.get(1));
                            if (homeDataList.size() > 2) {
                                homeDataList.get(2).setUnderShopSign(false);
                                homeDataList.set(2, homeDataList.get(2));
                            }
                        }
                    } else if (operationMode == 2) {//编辑
                        // Same replace as the other edit branches, keeping the underShopSign flag.
                        HomeDataBean itemData = new HomeDataBean<CouponModularBean>();
                        itemData.setUnderShopSign(homeDataList.get(clickedPosition).isUnderShopSign());
                        itemData.setData(decorateState.getCouponModular());
                        itemData.setModularType("4");
                        itemData.setModularId(decorateState.getCouponModular().getModularId());
                        if (!ListUtils.isEmpty(homeDataList)) {
                            homeDataList.set(clickedPosition, itemData);
                        }
                    }
                    break;
            }
            // The list was changed directly, so the whole adapter is refreshed.
            modularAdapter.notifyDataSetChanged();
            // After an edit, the edited row is scrolled to the top of the list. Inserts leave the
            // scroll position as it is.
            if (operationMode == 2) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(clickedPosition, 0);
            }
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onModularDeleted(String modularId) {
        // Deleting index 1 brings the third module up under the shop sign, so it is flagged before
        // the removal moves it to index 1.
        if (homeDataList.size() > 2 && clickedPosition == 1) {//删除了第二个模块，则第三个模块标记为店签下方
            homeDataList.get(2).setUnderShopSign(true);
            homeDataList.set(2, homeDataList.get(2));
        }
        // Removes the row at the tapped position. The full refresh 300 ms later rebinds every row
        // so the changed flag is drawn.
        modularAdapter.remove(clickedPosition);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                modularAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onModularMoved(String modularId) {
        // Moving index 2 up puts it directly under the shop sign. The flags are set before the
        // move, so the module arriving at index 1 carries true and the one leaving it carries
        // false.
        if (homeDataList.size() > 2 && clickedPosition == 2) {//第三个模块上移后成为店签下方的模块
            homeDataList.get(2).setUnderShopSign(true);
            homeDataList.set(2, homeDataList.get(2));
            homeDataList.get(1).setUnderShopSign(false);
            homeDataList.set(1, homeDataList.get(1));
        }
        // Moves the tapped row up by one after the server accepts the move. The delayed full
        // refresh then redraws all rows.
        modularAdapter.moveItem(clickedPosition, clickedPosition - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                modularAdapter.notifyDataSetChanged();
            }
        }, 300);
    }

    /**
     * Called when a row posts its view, for example when input in that row needs to stay visible.
     * It scrolls the list by the offset the helper computes with a 68 dp margin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder.getView() != null) {
            final int offset = scrollHelper.calcOffset(0, viewHolder.getView(), SizeUtils.dp2px(68.0F));
            // A zero offset means no scrolling is needed. Otherwise the scroll is posted to the
            // list so it runs after the current layout pass.
            if (offset != 0) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollBy(0, offset);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initData. Without it, EventBus would keep
        // delivering events to the destroyed activity.
        super.onDestroy();
        scrollHelper = null;
        EventBus.getDefault().unregister(this);
    }

}
