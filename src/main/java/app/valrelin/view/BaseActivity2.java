package app.valrelin.view;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * The app's base screen for layouts that hold their own title bar (R.layout.title_bar2: back
 * button, title, right text and a divider below): binds the screen's views, then initViews runs.
 */
public abstract class BaseActivity2 extends com.u1city.module.base.BaseActivity {

    @Override
    public void initView() {
        super.initView();
        initViews();
    }

    public void initViews() {
        ButterKnife.bind(this);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public TextView getRightTextView() {
        return (TextView) findViewById(R.id.tv_rightBtn);
    }

    public View getTitleBar() {
        return findViewById(R.id.title_bar);
    }

    public void setTitleDividerVisible(boolean visible) {
        findViewById(R.id.title_divider).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Hook for a screen to show its pages again after they have reloaded. */
    public void refreshPage() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
