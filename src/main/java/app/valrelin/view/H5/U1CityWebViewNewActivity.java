package app.valrelin.view.H5;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.presenter.H5.AndroidClickJsHandler;
import app.valrelin.presenter.H5.WebPageNavigator;
import app.valrelin.presenter.H5.WebShareHelper;
import app.valrelin.presenter.H5.WebSourceJsHandler;
import app.valrelin.presenter.H5.WebSourceLoader;
import app.valrelin.view.BaseActivity;

/**
 * Shows a web page ("WEB_PAGE_BEAN": its url and title) under the common title bar. Each page that
 * loads is given its type (WebPageNavigator); back goes by that type. The page talks to the app
 * through "local_obj" (its hidden values, WebSourceJsHandler) and "android" (its actions,
 * AndroidClickJsHandler); a share page's hidden share values fill the share sheet.
 */
public class U1CityWebViewNewActivity extends BaseActivity implements WebSourceLoader, WebPageNavigator.NavigationListener {
    private WebView webView;
    private WebPageBean webPageBean;
    private WebPageNavigator navigator;
    private WebShareHelper shareHelper;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_web_view, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.web_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSourceJsHandler sourceHandler = new WebSourceJsHandler(webView, this);
        sourceHandler.setWebSourceLoader(this);
        shareHelper = new WebShareHelper(sourceHandler);
        webView.addJavascriptInterface(sourceHandler, "local_obj");
        webView.addJavascriptInterface(new AndroidClickJsHandler(this), "android");
        navigator = new WebPageNavigator(this);
        navigator.setNavigationListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showPage(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                shareHelper.loadShareData(webPageBean);
            }
        });
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData(v);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        webPageBean = (WebPageBean) getIntent().getSerializableExtra("WEB_PAGE_BEAN");
        if (webPageBean == null) {
            webPageBean = new WebPageBean();
        }
        titleView.setText(webPageBean.getTitle());
        if (webPageBean.getWebPageUrl() != null) {
            showPage(webPageBean.getWebPageUrl());
            webView.loadUrl(webPageBean.getWebPageUrl());
        }
    }

    /** The page now shown: its type, and the share button on share pages. */
    private void showPage(String url) {
        navigator.resolveWebPageType(webPageBean, url);
        findViewById(R.id.iv_share).setVisibility(webPageBean.isSharePage() ? View.VISIBLE : View.GONE);
    }

    /** Shares the page with what it gave for its share. */
    public void shareData(View view) {
        shareHelper.showShareDialog(webPageBean, this);
    }

    @Override
    public void onBackPressed() {
        navigator.handleBack(webPageBean);
    }

    @Override
    public void onGoBack() {
        if (!canGoBack()) {
            closeActivity();
        }
    }

    /** Goes back in the page's history when it can. */
    @Override
    public boolean canGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void loadTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void loadShareTitle(String shareTitle) {
        shareHelper.setShareTitle(shareTitle);
    }

    @Override
    public void loadShareContent(String content) {
        shareHelper.setShareContent(content);
    }

    @Override
    public void loadSharePic(String picUrl) {
        shareHelper.setSharePicUrl(picUrl);
    }

    @Override
    public void loadShareMultiPictures(String multiPicUrls) {
        shareHelper.setShareMultiPictures(multiPicUrls);
    }

    @Override
    public void loadShareCommission(String commission) {
        shareHelper.setShareCommission(commission);
    }

    @Override
    public void loadAppTitle(String appTitle) {
        titleView.setText(appTitle);
    }

    /** This screen shows no like button. */
    @Override
    public void loadLike(boolean isLike) {
    }

    /** This screen shows no article time. */
    @Override
    public void loadArticleCreatedTime(String timeStr) {
    }
}
