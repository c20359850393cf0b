package zenlabex.football.amateur.mvp.ui.discover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenor.library.BaseFragment;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;

public class DiscoverFragment extends BaseFragment {

    /**
     * Address loaded by initView; it is built once in onCreate and does not change afterwards.
     */
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id follows the '#', so it travels in the fragment part of the address for the
        // page's script to read.
        url = "https://weixin.sportsapp.example/hall/hall.html#userId=" + Auth.getUserInfo(getContext()).getUserid();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_discover;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {


        WebView webView = (WebView) $(R.id.webView);
        // Colour 0 is fully transparent, so the fragment's own background shows until the page
        // paints.
        webView.setBackgroundColor(0); // 设置背景色
        //得到webView设置，将JavaScript设置为可用状态
       // 2、设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With this client set, every link the page follows passes through
        // shouldOverrideUrlLoading below.
        webView.setWebViewClient(new MyWebViewViewClient());
        //加载url
        webView.loadUrl(url);


    }

    @Override
    protected void setupUI() {
    }

    class MyWebViewViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("tag", "webviewurl1:" + url);
            int index = 0;
            if (url.length() != 0 && url.startsWith("zenlabex://")) {
                index = "zenlabex://".length();
                String method = "";
                String content = "";
                String[] url_arr = url.substring(index).split("#");
                if (url_arr.length == 2) {
                    if (url_arr[0].split("=").length == 2)
                        method = url_arr[0].split("=")[1];
                    if (url_arr[1].split("=").length == 2)
                        content = url_arr[1].split("=")[1];

                } else if (url_arr.length == 1) {
                    if (url_arr[0].split("=").length == 2)
                        method = url_arr[0].split("=")[1];
                }
                Intent intent = new Intent();
                int n = -1;
                // An unknown or empty method leaves n at -1, which matches no case below, so the
                // link does nothing.
                switch (method) {
                    case "SearchMatch":
                        n = 0;
                        break;
                    case "Ranking":
                        n = 1;
                        break;
                    case "appGame":
                        n = 2;
                        break;
                    case "OperatingGuide":
                        n = 3;
                        break;
                    case "externalBrowser":
                        n = 4;
                        break;
                }

                switch (n) {
                    case 0:
                        FindGameActivity.start(getContext());
                        break;
                    case 1:
                        RankActivity.start(getContext());
                        break;
                    case 2:
                        break;
                    case 3:
                        WebViewActivity.start(getContext(), getString(R.string.mine_user_guide), "https://weixin.sportsapp.example/static/staticPage/userguide.html");
                        break;
                    case 4:
                        // 跳转系统原生浏览器
                        intent.setAction("android.intent.action.VIEW");
                        // content comes only from the part after '#', so externalBrowser links
                        // need that second part.
                        Uri uri = Uri.parse(content);
                        intent.setData(uri);
                        // The intent is pinned to the com.android.browser package. Where that
                        // activity is absent, the pin is dropped and any app that views the link opens it.
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
                            intent.setComponent(null);
                        }
                        startActivity(intent);
                        break;
                }
            } else {
                // 其他链接在新的WebView页面中打开
                WebViewActivity.start(getContext(), url);
            }
            // Returning true stops the WebView from navigating itself, so this page stays put and
            // every link is handled only by the code above.
            return true;
        }

    }

}
