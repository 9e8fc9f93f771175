/*
 * Shows the text passed in the key extra on the shared invites layout. When the user confirms, it
 * finishes with result code 1001 and no data.
 */
package app.valrelin.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

/**
 * 邀请顾客（extras key、vl）：确定邀请后以结果码 1001 回到邀请页
 */
public class CustomerInvitationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_invites_simple, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("邀请顾客");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ((TextView) findViewById(R.id.invites_text)).setText(getIntent().getStringExtra("key"));
        // Only the confirm view is turned on here; back goes through goBack without setting a
        // result in this class.
        findViewById(R.id.invites_confirm).setVisibility(View.VISIBLE);
        findViewById(R.id.invites_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1001);
                finish();
            }
        });
    }
}
