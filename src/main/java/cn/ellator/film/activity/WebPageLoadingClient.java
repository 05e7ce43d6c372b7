/*
 * Shows the web activity's progress dialog when a page starts and dismisses it when the page
 * finishes. It logs each URL offered for override before deferring to the default WebViewClient
 * behaviour.
 */
package cn.ellator.film.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ellator.film.util.Logger;

class WebPageLoadingClient extends WebViewClient {
	final EllatorWebViewActivity activity;

	WebPageLoadingClient(
			final EllatorWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		if (this.activity.progressDialog != null
				&& this.activity.progressDialog
						.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Unlike the card-pay client, this calls show without checking isShowing.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.show();
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		Logger.log("dev", "film=card=url===>" + url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
