/*
 * Base MVP activity that binds ButterKnife views, fills a custom toolbar title and routes
 * navigation clicks to goBack(), reports resume and pause to MobclickAgent, and passes activity
 * results on to UMShareAPI. A private paused flag, set by handlePause and read by
 * shouldReloadOnResume, lets subclasses decide whether to reload on resume.
 */
package app.valrelin.base;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.base.ui.mvp.view.activity.MvpActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public  abstract class BaseToolbarActivity2<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {
    /**
     * Starts false and is only ever set to true, so after one handlePause call every later
     * shouldReloadOnResume call returns true.
     */
    private boolean paused;

    /** The screen itself, as the screens name it. */
    protected android.content.Context mContext = this;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * 设置标题，点击导航键时调用 goBack()
     */
    protected void setupToolbar(@NonNull Toolbar toolbar, String title) {
        // Clears the built-in title so that only the TextView with id toolbar_title shows it; that
        // view must exist in the toolbar, or the next lines throw.
        toolbar.setTitle("");
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * True when the screen comes back after a pause (not on its first resume).
     */
    protected boolean shouldReloadOnResume() {
        return paused;
    }

    /**
     * Marks the screen as paused, so that its next resume reloads.
     */
    protected void handlePause() {
        paused = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that share flows started through UMShareAPI receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
