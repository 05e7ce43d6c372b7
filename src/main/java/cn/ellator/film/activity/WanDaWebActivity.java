/*
 * Shows a cinema web page in a WebView under a title bar. onCreate sets the layout, registers a
 * finish receiver, puts the cName extra in the title and loads the webUrl extra; onDestroy
 * unregisters the receiver. The back button, its layout and the back key all close the page, and
 * none of them step back through web history.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.FinishReceiverRegistrar;

/**
 * 
 * @ClassName: WanDaWebActivity
 * @Description: 影城网页
 * 
 */
public class WanDaWebActivity extends Activity implements OnClickListener{

	private WebView webView;
	private Button topBarLeftButton;
	private RelativeLayout backLayout;
	private FinishReceiverRegistrar receiverRegistrar;
	private TextView titleText;
	ProgressDialog progressDialog;
	
	/**
	 * 
	 * @Title: initWebView
	 * @Description: 初始化WebView
	 * @return void
	 */
	private void initWebView() {
		webView = (WebView) findViewById(ViewIds.getWebView());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setDrawingCacheBackgroundColor(android.R.color.transparent);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		String url = getIntent().getStringExtra("webUrl");
		// Only a non-blank network (http or https) URL is loaded; any other value leaves the view
		// empty.
		if (url != null && !"".equals(url.trim()) && URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		}

		webView.setWebViewClient(new WanDaWebViewClient(this));
		webView.setWebChromeClient(new WanDaWebChromeClient(this));
		
	}
	
	private void initFinishRegistrar() {
		receiverRegistrar = new FinishReceiverRegistrar(this);
		receiverRegistrar.register();
	}
	
	/**
	 * 
	 * @Title: initTitleBar
	 * @Description: 初始话标题栏
	 * @return void
	 */
	private void initTitleBar() {
		//title
		titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleText.setText(getIntent().getStringExtra("cName"));
		
		// back button
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		topBarLeftButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		topBarLeftButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
			finish();
		} 

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because the init methods below look up their views in it.
		setContentView(LayoutIds.getEllatorWebPageLayout());

		initFinishRegistrar();//finish动作监听
		
		initTitleBar();
		
		initWebView();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the register call in onCreate, so the receiver is not left registered
		// after the page is gone.
		receiverRegistrar.unregister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Back finishes the page; every other key returns false and is not passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		}

		return res;
	}
	
}
