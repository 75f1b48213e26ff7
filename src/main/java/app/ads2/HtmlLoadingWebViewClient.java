package app.ads2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlLoadingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The tapped link opens in the same view.
        view.loadUrl(url);
        // Returning true tells the WebView this client handled the navigation.
        return true;
    }
}
