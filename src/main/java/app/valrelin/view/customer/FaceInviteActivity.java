/*
 * Shows the guider's download code image from the appDownloadCodeUrl extra and the invitation code
 * from the guiderCode extra on the shared invites layout. Nothing here sets a result; back goes
 * through goBack.
 */
package app.valrelin.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

/**
 * 面对面邀请：导购的 APP 下载二维码与邀请码（extras appDownloadCodeUrl、guiderCode）
 */
public class FaceInviteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_invites_simple, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("面对面邀请");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The image is loaded through ImageLoader with R.drawable.list_loading_goods2 passed along
        // with the url; a missing guiderCode extra shows as the text null after the label.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("appDownloadCodeUrl"),
                R.drawable.list_loading_goods2, (ImageView) findViewById(R.id.invites_image));
        ((TextView) findViewById(R.id.invites_text)).setText("邀请码: " + getIntent().getStringExtra("guiderCode"));
    }
}
