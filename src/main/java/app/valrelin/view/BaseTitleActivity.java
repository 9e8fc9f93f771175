package app.valrelin.view;

import android.os.Bundle;

/**
 * Base of screens that set their layout under a title bar with initLayout and set up their views in
 * onInitView.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected void initLayout(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
    }

    @Override
    public void initView() {
        super.initView();
        onInitView();
    }

    public void onInitView() {
    }

    public void finishActivity() {
        finish();
    }
}
