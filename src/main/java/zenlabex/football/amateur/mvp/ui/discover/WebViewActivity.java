/*
 * Loads the "url" extra of the starting Intent into a WebView with JavaScript and DOM storage on,
 * and shows the "title" extra in the top bar. When that extra is null or empty, the
 * WebChromeClient copies each page title it receives into the bar instead. Back presses step
 * through the page history before leaving, and the WebView is destroyed with the screen.
 */
package zenlabex.football.amateur.mvp.ui.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

/**
 * Web page under the app's title bar. Without a given title the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {

    private TopBarView topBarView;
    private WebView webView;
    /**
     * The Intent title, checked again in onReceivedTitle, so a non-empty value keeps the bar fixed
     * for every page.
     */
    private String title;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * A null title, so the bar follows the loaded page's own title.
     */
    public static void start(Context context, String url) {
        start(context, null, url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        topBarView = $(R.id.topBarView);
        // The bar stays blank until a page title arrives when no title was given.
        topBarView.setTitle(TextUtils.isEmpty(title) ? "" : title);

        webView = $(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    topBarView.setTitle(pageTitle);
                }
            }
        });
        // A missing or empty url leaves the view blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then leaves the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released here and is not used after this call.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
