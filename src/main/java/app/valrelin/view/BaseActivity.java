package app.valrelin.view;

import android.os.Bundle;
import android.view.View;

import app.valrelin.R;

/**
 * The app's own base screen, on the framework's base screen, for screens with the common title bar
 * (R.layout.title_default).
 */
public abstract class BaseActivity extends com.u1city.module.base.BaseActivity {

    /** Sets the layouts as initContentView does, then loads the screen's data. */
    protected void initLayout(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
        loadData();
    }

    protected void setContentLayout(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
    }

    /** Loads the screen's data from the backend. */
    public void loadData() {
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Shows or hides the title bar's right button.
     */
    public void initTitle(boolean showRightButton) {
        View rightButton = findViewById(R.id.tv_rightBtn);
        if (rightButton != null) {
            rightButton.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
        }
    }
}
