/*
 * Binds MainFragment's view fields and click handling to the views of an inflated layout, and
 * clears those fields again. bind looks up each id in source through the Finder, casts the view
 * into the matching field of target, and for clickable ids attaches a listener that forwards to
 * target.onClick, which tells the views apart by id. MainFragment reaches both methods through
 * ButterKnife.bind and ButterKnife.unbind.
 */
package app.valrelin.view.homepage;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * T is bounded by MainFragment so that target exposes the package-private fields and the single
 * onClick(View) that every listener below forwards to.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order. findRequiredView throws as soon as an id is missing from
   * source, and the quoted description names the field or method that needed it, so a layout
   * lacking any of these ids fails here rather than later with a null field. Fields assigned
   * before the failing id stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id. Each listener captures target, not this local, so
    // reassigning it does not affect listeners attached earlier.
    View view;
    // castView checks the found view against the field's declared type and throws with the given
    // description when the layout holds an incompatible widget.
    view = finder.findRequiredView(source, R.id.rivUserLogo, "field 'rivUserLogo' and method 'onClick'");
    target.rivUserLogo = finder.castView(view, R.id.rivUserLogo, "field 'rivUserLogo'");
    // The debouncing listener ignores a click that comes before the main thread has run the
    // re-enable step posted by the previous debounced click. That flag is shared by all such
    // listeners, so quick taps on two different ids also reach onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this method calls the same onClick. A new clickable id therefore needs
        // a matching case in MainFragment.onClick, or its clicks are received and ignored.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thisMonthTotalFee_title, "field 'tvThisMonthTotalFeeTitle' and method 'onClick'");
    target.tvThisMonthTotalFeeTitle = finder.castView(view, R.id.tv_thisMonthTotalFee_title, "field 'tvThisMonthTotalFeeTitle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thisMonthTotalFee, "field 'tvThisMonthTotalFee' and method 'onClick'");
    target.tvThisMonthTotalFee = finder.castView(view, R.id.tv_thisMonthTotalFee, "field 'tvThisMonthTotalFee'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four ids from here up to menu_decorate are field-only: they are looked up and cast but
    // get no click handling.
    view = finder.findRequiredView(source, R.id.tv_thisMonthCommission, "field 'tvThisMonthCommission'");
    target.tvThisMonthCommission = finder.castView(view, R.id.tv_thisMonthCommission, "field 'tvThisMonthCommission'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.tv_rangking, "field 'tvRangking'");
    target.tvRangking = finder.castView(view, R.id.tv_rangking, "field 'tvRangking'");
    view = finder.findRequiredView(source, R.id.tv_customer_count_today, "field 'tvCustomerCountToday'");
    target.tvCustomerCountToday = finder.castView(view, R.id.tv_customer_count_today, "field 'tvCustomerCountToday'");
    view = finder.findRequiredView(source, R.id.menu_decorate, "field 'menuDecorate' and method 'onClick'");
    target.menuDecorate = finder.castView(view, R.id.menu_decorate, "field 'menuDecorate'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_decorate_label, "field 'ivDecorateLabel'");
    target.ivDecorateLabel = finder.castView(view, R.id.iv_decorate_label, "field 'ivDecorateLabel'");
    view = finder.findRequiredView(source, R.id.menu_store, "field 'menuStore' and method 'onClick'");
    target.menuStore = finder.castView(view, R.id.menu_store, "field 'menuStore'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_vip, "field 'menuVip' and method 'onClick'");
    target.menuVip = finder.castView(view, R.id.menu_vip, "field 'menuVip'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    view = finder.findRequiredView(source, R.id.rivMeUserLogo, "field 'rivMeUserLogo' and method 'onClick'");
    target.rivMeUserLogo = finder.castView(view, R.id.rivMeUserLogo, "field 'rivMeUserLogo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMeEditInfo, "field 'ivMeEditInfo' and method 'onClick'");
    target.ivMeEditInfo = finder.castView(view, R.id.ivMeEditInfo, "field 'ivMeEditInfo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvMeUserName and tvMeShopName are field-only. MainFragment fills them in showUserInfo and
    // showGuiderDetail.
    view = finder.findRequiredView(source, R.id.tvMeUserName, "field 'tvMeUserName'");
    target.tvMeUserName = finder.castView(view, R.id.tvMeUserName, "field 'tvMeUserName'");
    view = finder.findRequiredView(source, R.id.tvMeShopName, "field 'tvMeShopName'");
    target.tvMeShopName = finder.castView(view, R.id.tvMeShopName, "field 'tvMeShopName'");
    view = finder.findRequiredView(source, R.id.rlytCustomersOderList, "field 'rlytCustomersOderList' and method 'onClick'");
    target.rlytCustomersOderList = finder.castView(view, R.id.rlytCustomersOderList, "field 'rlytCustomersOderList'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeMsg, "field 'rlytMeMsg' and method 'onClick'");
    target.rlytMeMsg = finder.castView(view, R.id.rlytMeMsg, "field 'rlytMeMsg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeQuestions, "field 'rlytMeQuestions' and method 'onClick'");
    target.rlytMeQuestions = finder.castView(view, R.id.rlytMeQuestions, "field 'rlytMeQuestions'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeFeedback, "field 'rlytMeFeedback' and method 'onClick'");
    target.rlytMeFeedback = finder.castView(view, R.id.rlytMeFeedback, "field 'rlytMeFeedback'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeSettings, "field 'rlytMeSettings' and method 'onClick'");
    target.rlytMeSettings = finder.castView(view, R.id.rlytMeSettings, "field 'rlytMeSettings'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llytMeDrawer, drawerLayout and rcvMenu are field-only. MainFragment uses the first two to
    // open, close and query the side drawer, and the third to host the menu grid.
    view = finder.findRequiredView(source, R.id.llytMeDrawer, "field 'llytMeDrawer'");
    target.llytMeDrawer = finder.castView(view, R.id.llytMeDrawer, "field 'llytMeDrawer'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rcv_menu, "field 'rcvMenu'");
    target.rcvMenu = finder.castView(view, R.id.rcv_menu, "field 'rcvMenu'");
    view = finder.findRequiredView(source, R.id.rlytService, "field 'rlytService' and method 'onClick'");
    target.rlytService = finder.castView(view, R.id.rlytService, "field 'rlytService'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvMsgCount and mTvLevelName are field-only. MainFragment sets their text and visibility when
    // the drawer opens, when the unread count changes, and when home data arrives.
    view = finder.findRequiredView(source, R.id.tv_service_msg_count, "field 'tvMsgCount'");
    target.tvMsgCount = finder.castView(view, R.id.tv_service_msg_count, "field 'tvMsgCount'");
    view = finder.findRequiredView(source, R.id.workbench_left_drawer_level_name_tv, "field 'mTvLevelName'");
    target.mTvLevelName = finder.castView(view, R.id.workbench_left_drawer_level_name_tv, "field 'mTvLevelName'");
    // From here to the end of bind, each id gets click handling but no field, so its view is
    // looked up only to attach the listener. findRequiredView still throws if the id is absent,
    // and unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.llyt_thisMonthCommission, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rangking, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytCustomersBankList, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_customer_count_today, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of five method-only ids. Together with the fifteen field-and-method ids
    // above, they make up the twenty ids listed in MainFragment's @OnClick.
    view = finder.findRequiredView(source, R.id.workbench_left_drawer_my_level_tv, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets each of the 28 fields assigned in bind back to null. The listeners attached in bind stay
   * on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rivUserLogo = null;
    target.ivSearch = null;
    target.tvThisMonthTotalFeeTitle = null;
    target.tvThisMonthTotalFee = null;
    target.tvThisMonthCommission = null;
    target.textView8 = null;
    target.tvRangking = null;
    target.tvCustomerCountToday = null;
    target.menuDecorate = null;
    target.ivDecorateLabel = null;
    target.menuStore = null;
    target.menuVip = null;
    target.llMenu = null;
    target.rivMeUserLogo = null;
    target.ivMeEditInfo = null;
    target.tvMeUserName = null;
    target.tvMeShopName = null;
    target.rlytCustomersOderList = null;
    target.rlytMeMsg = null;
    target.rlytMeQuestions = null;
    target.rlytMeFeedback = null;
    target.rlytMeSettings = null;
    target.llytMeDrawer = null;
    target.drawerLayout = null;
    target.rcvMenu = null;
    target.rlytService = null;
    target.tvMsgCount = null;
    target.mTvLevelName = null;
  }
}
