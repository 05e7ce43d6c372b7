/*
 * Logs the page URL of each JavaScript alert and confirm in the web activity, then leaves their
 * handling to the default WebChromeClient behaviour and passes on its return value.
 */
package cn.ellator.film.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.ellator.film.util.Logger;

class WanDaWebChromeClient extends WebChromeClient {
	final WanDaWebActivity activity;

	WanDaWebChromeClient(WanDaWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Logger.debug("jdoe", "url=onJsAlert===>" + url);
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		Logger.debug("jdoe", "url=onJsConfirm===>" + url);
		return super.onJsConfirm(view, url, message, result);
	}

}
