package app.valrelin.view.H5;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.view.BaseActivity;

/**
 * Shows a web page ("WEB_PAGE_BEAN": its url and title) under the common title bar. Back goes back
 * in the page's history first.
 */
public class U1CityWebViewNewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_web_view, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        WebPageBean webPageBean = (WebPageBean) getIntent().getSerializableExtra("WEB_PAGE_BEAN");
        if (webPageBean != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(webPageBean.getTitle());
            if (webPageBean.getWebPageUrl() != null) {
                webView.loadUrl(webPageBean.getWebPageUrl());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
