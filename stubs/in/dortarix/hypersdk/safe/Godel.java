// Stand-in for the payment SDK's safe-WebView manager Godel (not served): resetWebView() stops the page and
// clears it back to a blank page with no history.
package in.dortarix.hypersdk.safe;

import android.webkit.WebView;

public class Godel {
    private final WebView webView;

    public Godel(WebView webView) {
        this.webView = webView;
    }

    public void resetWebView() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }
}
