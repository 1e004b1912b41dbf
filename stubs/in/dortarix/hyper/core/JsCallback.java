// Stand-in for the payment SDK core's JsCallback (runs script in the SDK page); the SDK is not served.
package in.dortarix.hyper.core;

public interface JsCallback {
    void addJsToWebView(String js);
}
