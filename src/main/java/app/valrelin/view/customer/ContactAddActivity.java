/*
 * Lets the user edit a keyword that arrives in the key_word extra and hands the edited text back
 * to the caller.
 */
package app.valrelin.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.content.Intent;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

/**
 * 从通讯录添加：确定后把关键字（extra key_word）以结果码 9 交回
 */
public class ContactAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_invites_simple, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("通讯录");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The shared invites layout is reused here, and this screen turns on its input and confirm
        // views.
        final TextView input = (TextView) findViewById(R.id.invites_input);
        input.setVisibility(View.VISIBLE);
        input.setText(getIntent().getStringExtra("key_word"));
        findViewById(R.id.invites_confirm).setVisibility(View.VISIBLE);
        findViewById(R.id.invites_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns result code 9 with the current input text under the same
                // key_word extra. Leaving with back goes through goBack and sets no result in this
                // class.
                setResult(9, new Intent().putExtra("key_word", input.getText().toString()));
                finish();
            }
        });
    }
}
