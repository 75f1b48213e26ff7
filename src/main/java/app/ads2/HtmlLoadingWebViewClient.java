package app.ads2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlLoadingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL string itself is loaded as HTML markup rather than fetched.
        view.loadData(url, "text/html", null);
        // Returning true tells the WebView this client handled the navigation.
        return true;
    }
}
