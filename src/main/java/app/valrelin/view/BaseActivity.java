package app.valrelin.view;

import android.view.View;

import app.valrelin.R;

/**
 * The app's own base screen, on the framework's base screen, for screens with the common title bar
 * (R.layout.title_default).
 */
public abstract class BaseActivity extends com.u1city.module.base.BaseActivity {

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
