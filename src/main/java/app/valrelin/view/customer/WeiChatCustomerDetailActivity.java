/*
 * Shows a fixed explanation page: onCreate passes the content layout and the default title layout
 * to the base class, and initView sets the title text and wires the back button.
 */
package app.valrelin.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

/**
 * 微信公众号客户说明页
 */
public class WeiChatCustomerDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_invites_simple, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("公众号客户");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack comes from BaseActivity and is the page's only action.
                goBack();
            }
        });
    }
}
