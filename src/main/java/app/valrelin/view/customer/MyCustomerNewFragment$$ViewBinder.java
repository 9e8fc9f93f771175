/*
 * Wires MyCustomerNewFragment's view fields to views looked up by id in its layout, and sends
 * clicks on four of those views to its onViewClicked. bind must run once the layout exists,
 * because each findRequiredView call fails when its id is not found. unbind is the counterpart
 * that releases those views when the fragment's view is torn down.
 */
package app.valrelin.view.customer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.ClearEditText;

public class MyCustomerNewFragment$$ViewBinder<T extends MyCustomerNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so each click listener goes on the view that
    // was just found and stored.
    View view;
    view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
    target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");
    // A DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap reaches onViewClicked once; onViewClicked tells its sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ibtBack, tvTitle, tabs, viewPager and titleLayout are bound as fields only, with no click
    // handler attached.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_type_tv, "field 'customerTypeTv' and method 'onViewClicked'");
    target.customerTypeTv = finder.castView(view, R.id.customer_type_tv, "field 'customerTypeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // titleLayout is stored as a plain View, so no cast is needed; the fragment uses it as the
    // anchor for a drop-down popup.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the destroyed views, since the
    // fragment can outlive its view; any use of these fields after this point sees null.
    target.leftTv = null;
    target.ibtBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.etSearch = null;
    target.customerTypeTv = null;
    target.tabs = null;
    target.viewPager = null;
    target.titleLayout = null;
  }
}
