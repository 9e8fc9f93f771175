/*
 * Binds the three @Bind fields of GoodsMoreListActivity to the views found by id in the source. A
 * missing required view fails with the quoted field name. unbind clears the same three fields.
 */
package app.valrelin.view.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

public class GoodsMoreListActivity$$ViewBinder<T extends GoodsMoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views once the activity unbinds.
    target.mainLayout = null;
    target.recyclerView = null;
    target.title = null;
  }
}
