/*
 * Binds StoreRankFragment's recycler view and refresh layout by id from the inflated fragment
 * view. A missing or wrongly typed view fails with the quoted field description. unbind, reached
 * from the fragment's onDestroyView, nulls both fields again.
 */
package app.valrelin.view.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.u1city.module.refresh.RefreshLayout;

public class StoreRankFragment$$ViewBinder<T extends app.valrelin.view.achievement.StoreRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_recycler_view, "field 'rankRecyclerView'");
    target.rankRecyclerView = (RecyclerView) finder.castView(view, R.id.rank_recycler_view, "field 'rankRecyclerView'");
    view = finder.findRequiredView(source, R.id.rank_refresh_layout, "field 'rankRefreshLayout'");
    target.rankRefreshLayout = (RefreshLayout) finder.castView(view, R.id.rank_refresh_layout, "field 'rankRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rankRecyclerView = null;
    target.rankRefreshLayout = null;
  }
}
