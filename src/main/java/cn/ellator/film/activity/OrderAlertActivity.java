/*
 * Shows the outcome of a payment in a WebView. onCreate reads the order id from AppSession and the
 * "orderFlag" and "aliTradeNo" extras, then sets the action button's text and visibility for that
 * outcome. It builds a showDiv script call for the bundled result page. On success with
 * auto-Alipass enabled, it also starts a FiveStringTask whose result goes to a
 * VoucherResultCallback. The close button and the back key both send a "finish" broadcast, and the
 * action button either opens the order list or just closes.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.FiveStringTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

/**
 * 订单提示页面
 */
public class OrderAlertActivity extends Activity implements View.OnClickListener {
	/**
	 * Payment outcome from the "orderFlag" extra: 0 success, 1 fail, 2 time-out, 3 other success;
	 * -1 when the extra is absent.
	 */
	private int orderFlag = 0; // 从支付成功后的返回码
	private InclinedTextView inclinedTextView;
	private RelativeLayout payLayout;
	private TextView titleView;
	private Button backButton;
	private String orderId; // 订单号
	private MainMenuController orderManager;
	private FinishReceiverRegistrar sessionHelper;
	private Button closeButton, actionButton;
	/**
	 * Non-empty when the payment went through Alipay; it adds an "alipay" argument to the page
	 * script and is passed to the pass task.
	 */
	private String aliTradeNo = null; // 支付宝付款成功流水号
	WebView resultWebView;
	private TaskCallback paymentListener = new VoucherResultCallback(this);

	/**
	 * 初始化会话
	 */
	private void initSession() {
		sessionHelper = new FinishReceiverRegistrar(this);
		sessionHelper.register();
	}

	/**
	 * Maps the flag to a state word and builds a script call, e.g. flag 0, order "123" and no
	 * trade number gives javascript:showDiv("success", "123"). A flag outside 0..3 (other than -1)
	 * leaves the state null, which is appended as the text null.
	 */
	private void showOrderResult(int orderFlag) {
		String resultState = null;
		// Without an outcome flag the WebView is never set up or loaded.
		if (orderFlag == -1) {
			return;
		}
		switch (orderFlag) {
		case 0:
			resultState = "success";
			break;
		case 1:
			resultState = "fail";
			break;
		case 2:
			resultState = "timeOut";
			break;
		case 3:
			resultState = "othersuccess";
			break;

		default:
			break;
		}
		StringBuffer sbuff = new StringBuffer();
		sbuff.append("javascript:showDiv(");
		sbuff.append("\"" + resultState + "\"");
		// With a trade number the call gets a third argument: showDiv("success", "123", "alipay").
		if (!"".equals(aliTradeNo) && aliTradeNo != null) {// 支付宝付款
			sbuff.append(",");
			sbuff.append(" \"" + orderId + "\"");
			sbuff.append(",");
			sbuff.append(" \"" +"alipay"+"\"");
			sbuff.append(")");
		} else {
			sbuff.append(",");
			sbuff.append(" \"" + orderId + "\"");
			sbuff.append(")");
		}

		String url = sbuff.toString();
		resultWebView = (WebView) findViewById(ViewIds.getOrderAlertView());
		resultWebView.getSettings().setJavaScriptEnabled(true);
		resultWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Exposes an ActivityHolder to page scripts under the name "java".
		resultWebView.addJavascriptInterface(new ActivityHolder(this), "java");
		resultWebView.setBackgroundColor(Color.parseColor("#313330"));
		resultWebView.setDrawingCacheBackgroundColor(0x00000000);
		// The script string is not loaded directly; it is handed to PayPageLoadClient while the
		// WebView loads the bundled asset page.
		resultWebView.setWebViewClient(new PayPageLoadClient(this, url));
		resultWebView.loadUrl("file:///android_asset/EllatorFilmOrderResult.html");

	}

	/**
	 * 初始化主列表菜单
	 */
	private void initOrderManager() {
		orderManager = new MainMenuController(this);
		orderManager.bindViews();
		orderManager.disableHomeTab();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleView.setText(StringIds.getOrderAlertString());
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setVisibility(View.GONE);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		inclinedTextView = (InclinedTextView) findViewById(ViewIds
				.getRightUpTxt());
		inclinedTextView.setOnClickListener(this);
		payLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		payLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化订单数据
	 */
	private void initOrderData() {
		orderId = AppSession.getInstance().getOrderId();
		closeButton = (Button) findViewById(ViewIds.getIKnow());
		closeButton.setOnClickListener(this);
		actionButton = (Button) findViewById(ViewIds.getSeeTickets());
		actionButton.setOnClickListener(this);
		
		// Defaults to -1 so a missing extra makes showOrderResult return early.
		orderFlag = getIntent().getIntExtra("orderFlag", -1);
		aliTradeNo = getIntent().getStringExtra("aliTradeNo");

		switch (orderFlag) {
		case 0:
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("我 的 订 单");
			// Adds the pickup number to an Alipay pass only on success and only when the stored
			// setting allows it.
			if (AppStorage.isAutoAddAlipass(this)) {// 自动添加alipass
				if (!"".equals(aliTradeNo)) {
					Toast.makeText(this, "正在将取票号记入您的支付宝钱包...",
							Toast.LENGTH_LONG).show();

					int userId = AppStorage.getUserId(this);
					// Signature input is order id, user id and "a" joined, e.g. "123", 45 gives
					// "12345a"; it is lowercased, hashed with MD5 and the hash lowercased again.
					StringBuffer md5 = new StringBuffer();
					md5.append(orderId).append(
							userId).append("a");
					new FiveStringTask(orderId, userId + "",
							null, aliTradeNo, CommonUtils.md5(
									md5.toString().toLowerCase()).toLowerCase(),
							paymentListener).start();
				}
			}
			break;
		case 1:
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText("选择其他支付方式");
			break;
		case 2:
			// A time-out hides the action button, so only the close button remains.
			actionButton.setVisibility(View.GONE);
		default:
			break;
		}
		showOrderResult(orderFlag);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.getIKnow()) {
			sendBroadcast(new Intent("finish"));
		} else if (id == ViewIds.getSeeTickets()) {

			// The button text is the only record of the mode, so this string must match the one
			// set in initOrderData; in the failure mode the page just closes.
			if (actionButton.getText().toString().trim().equals("我 的 订 单")) {
				startActivity(new Intent().setClass(this,
						MyOrdersActivity.class));
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorOrderAlertLayout());

		// 初始化
		initSession();
		initOrderManager();
		initTitle();
		initViews();
		// 初始化订单数据
		initOrderData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销会话
		sessionHelper.unregister();
	}

	/**
	 * Back sends the same "finish" broadcast as the close button instead of popping this page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 后退
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent("finish"));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this page, after initOrderManager has created the controller in
		// onCreate.
		orderManager.refreshCityState();
		orderManager.selectHomeTab();
	}

}
