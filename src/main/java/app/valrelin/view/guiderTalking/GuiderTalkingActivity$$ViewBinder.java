/*
 * Binds the views in GuiderTalkingActivity's layout to its @Bind fields and sends clicks on six of
 * them to its onClick method, matching the ids in the activity's annotations.
 * ButterKnife.bind(this) in the activity's initData runs bind, and ButterKnife.unbind(this) in
 * onDestroy runs unbind.
 */
package app.valrelin.view.guiderTalking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

/**
 * ButterKnife finds this class by appending $$ViewBinder to the activity's class name, so the name
 * must stay in step with the activity.
 */
public class GuiderTalkingActivity$$ViewBinder<T extends GuiderTalkingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPullToRefreshRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'"), R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'");
        target.mToolbar = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_top, "field 'mToolbar'");
        // One local holds each clickable view, so the same lookup result is both stored in the
        // field and given a listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_setting, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, R.id.iv_setting, "field 'backIv'");
        // Every listener forwards to the activity's single onClick, which branches on the view id.
        // The debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'toastIv' and method 'onClick'");
        target.toastIv = finder.castView(view, R.id.iv_share, "field 'toastIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_dynamic_rl, "field 'sendDynamic' and method 'onClick'");
        target.sendDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // sendPhotos gets no listener here; the activity only changes its visibility.
        target.sendPhotos = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_photo_ll, "field 'sendPhotos'");
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_add_photo_rl, "field 'addPhotos' and method 'onClick'");
        target.addPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_edit_photo_rl, "field 'editPhotos' and method 'onClick'");
        target.editPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_photo_done_rl, "field 'doneEditPhotos' and method 'onClick'");
        target.doneEditPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
    }

    @Override
    public void unbind(T target) {
        target.mPullToRefreshRecyclerView = null;
        target.mToolbar = null;
        target.backIv = null;
        target.toastIv = null;
        target.sendDynamic = null;
        target.sendPhotos = null;
        target.addPhotos = null;
        target.editPhotos = null;
        target.doneEditPhotos = null;
        target.titleTv = null;
    }
}
