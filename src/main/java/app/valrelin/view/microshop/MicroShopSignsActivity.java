/*
 * Shows the shop's name and notice from the launching intent first. It then asks ShopSignPresenter
 * for the shop sign module and, when the module arrives with at least one entry, shows that
 * entry's name and notice. The presenter's loading callbacks map onto the base activity's loading
 * indicator.
 */
package app.valrelin.view.microshop;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.androidframe.common.util.ListUtils;

/**
 * 店签（extras：modularId、daRenShopName、daRenShopInfo、daRenShopBackPicUrl、daRenShopLogoPicUrl、
 * showShopInfo）：显示店铺名与公告，再显示 ShopSignPresenter 读到的店签
 */
public class MicroShopSignsActivity extends SimpleTitleActivity implements ShopSignContract.ShopSignView {

    @Override
    protected int getTitleResId() {
        return R.string.title_micro_shop_signs;
    }

    @Override
    public void initData() {
        super.initData();
        // Shown before the request so the screen has content even if the load fails or returns
        // nothing.
        showLines(getIntent().getStringExtra("daRenShopName"), getIntent().getStringExtra("daRenShopInfo"));
        ShopSignPresenter presenter = new ShopSignPresenter(this);
        presenter.attachView(this);
        presenter.loadSignModular("", "", "", "", "1", "1", "1", "");
    }

    @Override
    public void showRequestLoading() {
        showLoading();
    }

    @Override
    public void dismissRequestLoading() {
        hideLoading();
    }

    @Override
    public void onSignAllLoaded(String all) {
    }

    @Override
    public void onSignModularLoaded(ShopSignModularBean modular) {
        // A null module or an empty data list leaves the intent's lines on screen. Only the first
        // sign entry is ever used.
        if (modular != null && !ListUtils.isEmpty(modular.getModularDataList())) {
            ShopSignItemBean sign = modular.getModularDataList().get(0);
            showLines(sign.getShopName(), sign.getShopNotice());
        }
    }
}
