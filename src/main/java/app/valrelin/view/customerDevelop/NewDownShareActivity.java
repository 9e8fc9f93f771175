/*
 * Shows the member-invitation screen: a toolbar with two icons above a ViewPager of up to two
 * pages, the app-download page and the official-account page. initView reads whether an official
 * account exists and may prompt for account binding. It then registers a broadcast receiver and
 * builds the page list that TabPagerAdapter serves by index. The fragments list and tabTitles
 * share positions, so index 0 is always the download page. The receiver closes the activity when a
 * send-success broadcast arrives, and onDestroy unregisters it.
 */
package app.valrelin.view.customerDevelop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AccountBinder;
import app.valrelin.core.AppSettings;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.TaobaoBindDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import java.util.ArrayList;

/**
 * 邀请会员界面
 */

public class NewDownShareActivity extends BaseToolbarActivity2 implements QrCodePageContract.QrCodePageView {

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_right_iv2)
    ImageView mToolbarRightIv2;
    @Bind(R.id.toolbar_right_iv1)
    ImageView mToolbarRightIv1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Set by registerSendReceiver and cleared in onDestroy, and initView checks it so the receiver
     * is not registered twice.
     */
    public boolean receiverRegistered = false;
    /**
     * Pages in display order, read by TabPagerAdapter for both count and items; its indices must
     * line up with tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String[] tabTitles = new String[]{"下载APP", "关注公众号"};

    private TaobaoBindDialog bindTaobaoDialog;

    /**
     * Any value other than 0 keeps the second tab and page.
     */
    private int haveWeChat = 0;//是否有微信公众号--默认为0--没有

    @android.support.annotation.NonNull
    @Override
    public MvpPresenter initPresenter() {
        // Delegates to createPresenter, which builds a QrCodePagePresenter on mContext.
        return createPresenter();
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_down_share;
    }

    /**
     * Resolves haveWeChat: when online, the intent extra wins and is cached in preferences; when
     * offline, the cached value replaces it. Example: a launch with haveWX=1 while connected
     * stores 1, and a later offline launch reads that 1 back even if the intent carries no extra.
     */
    private void loadHaveWeChat(){
        haveWeChat = getIntent().getIntExtra("haveWX", 0);//0=未绑定微信公众号，1=已绑定微信公众号
        if (NetworkUtils.isConnected(mContext)) {
            PrefsUtils.saveInt(mContext, "haveWX", haveWeChat);
        } else {
            haveWeChat = PrefsUtils.getInt(mContext, "haveWX");
        }
    }

    /**
     * 检查是否绑定了淘宝账号
     */
    private void checkTaobaoBinding(){
        int isBindTaoBao = PrefsUtils.getInt(mContext, "isBindTaoBao");
        int isSelfOrderTrade = PrefsUtils.getInt(mContext, "isSelfOrderTrade");
        // The binding dialog appears only when both stored flags are 0; if either flag is non-zero
        // it is skipped.
        if(isBindTaoBao == 0 && isSelfOrderTrade == 0){//0:未绑定或者未授权
            bindTaobaoDialog = new TaobaoBindDialog(this);
            bindTaobaoDialog.setOnConfirmClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    bindTaobaoDialog.dismiss();
                    // The dialog is dismissed before binding starts for the current guider, and
                    // both callback methods are empty, so the binding result does not change this
                    // screen.
                    AccountBinder.bindTaobao(NewDownShareActivity.this,AppSettings.currentGuider.getGuiderId(),new AccountBinder.AuthCallback(){
                        @Override
                        public void onAccountBindCancelled(){

                        }

                        @Override
                        public void onAccountBound(int accountType, int bindType, String usernick){

                        }
                    });
                }
            });
            bindTaobaoDialog.setMessage("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            bindTaobaoDialog.show();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        setupToolbar(mToolbar, "邀请会员");
        loadHaveWeChat();
        checkTaobaoBinding();
        if (!receiverRegistered) {
            registerSendReceiver();
        }
        // Clearing first keeps a repeated initView from appending duplicate pages.
        fragments.clear();
        NewDownAppFragment newDownAppFragment = new NewDownAppFragment();
        NewFocusOfficialFragment newFocusOfficialFragment = new NewFocusOfficialFragment();
        fragments.add(newDownAppFragment);
        fragments.add(newFocusOfficialFragment);
        // Without an official account the second page is removed and the tab strip hidden, leaving
        // one page. getCount then returns 1, so tabTitles[1] is never requested.
        if(haveWeChat == 0){
            mTabLayout.setVisibility(View.GONE);
            fragments.remove(newFocusOfficialFragment);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so it must
        // come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Serves pages straight from the fragments list, with each title taken from tabTitles at the
     * same position.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @android.support.annotation.NonNull
    public QrCodePagePresenter createPresenter() {
        return new QrCodePagePresenter(mContext);
    }

    /**
     * Finishes this screen on a broadcast whose action matches the send-success action, compared
     * case-insensitively; the filter set up in registerSendReceiver admits only that action.
     */
    private BroadcastReceiver sendSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("action_send_message_success")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Checking for null and then nulling the field means a second pass will not unregister
        // again, which Android rejects with an IllegalArgumentException.
        if (sendSuccessReceiver != null) {
            unregisterReceiver(sendSuccessReceiver);
            sendSuccessReceiver = null;
            receiverRegistered = false;
        }
    }

    /**
     * 注册发送成功监听事件
     */
    public void registerSendReceiver() {
        // Listens only for the send-success action; registering also sets receiverRegistered so
        // initView does not repeat it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_message_success");
        registerReceiver(sendSuccessReceiver, intentFilter);
        receiverRegistered = true;
    }

    @OnClick({R.id.toolbar_right_iv2, R.id.toolbar_right_iv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_iv2:
                // The second icon has no action here; only the first icon opens the invitation
                // record page.
                break;
            case R.id.toolbar_right_iv1:
                PageNavigator.startInvitationRecord(mContext);
                break;
        }
    }
}
