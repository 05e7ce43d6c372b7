/*
 * Whenever a page finishes loading in a web view using this client, loads the URL given at
 * construction into the owner's result web view.
 */
package cn.ellator.film.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayPageLoadClient extends WebViewClient {
    private final String url;

    final OrderAlertActivity owner;

    /**
     * 
     * Instantiates a new PayPageLoadClient.
     * @param activity
     * @param u
     */
    PayPageLoadClient(OrderAlertActivity activity, String u) {
        this.owner = activity;
        this.url = u;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // The callback's url parameter shadows the field, so this.url is needed to load the stored
        // address.
        owner.resultWebView.loadUrl(this.url);
        super.onPageFinished(view, url);
    }

}
