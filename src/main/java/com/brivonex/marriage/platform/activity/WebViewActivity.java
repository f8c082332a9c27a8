/*
 * Loads the page named by the "url" extra into a WebView with JavaScript and DOM storage on, and
 * keeps the header title in step with each page's title. Navigation is split by scheme. http and
 * https stay inside the view, and anything else is handed to the system as an ACTION_VIEW intent.
 * On a real close of a page first opened under the pay or shop address, an UpdateUserPowerEvent is
 * posted on the default EventBus before the WebView is destroyed.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jayfeng.lesscode.core.ViewLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;

import de.greenrobot.event.EventBus;

/**
 * Shows the web page of the "url" extra (help, protocol, feedback, banners, pay pages). Links to
 * other schemes (pay apps, tel:) go to the system. Closing a pay page (under ApiUrls.payUrl) or
 * the points shop makes the screens reload the user's powers.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The title starts empty and is filled in by onReceivedTitle once a page reports one.
        initHeaderView("", true);
        url = getIntent().getStringExtra("url");

        webView = ViewLess.$(this, R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                headerView.setTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load the link itself. A link such as "tel:123"
                // falls through to the system intent below.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // A missing or empty extra leaves the view blank, and the header keeps its empty title.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // isFinishing() keeps a destroy for a configuration change from posting the event. The
        // check uses the url first loaded, not the page the user ended on.
        if (isFinishing() && url != null
                && (url.startsWith(ApiUrls.payUrl) || url.startsWith(ApiUrls.webUrl + "shop/"))) {
            EventBus.getDefault().post(new UpdateUserPowerEvent(true));
        }
        webView.destroy();
        super.onDestroy();
    }
}
