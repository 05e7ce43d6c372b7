/*
 * Runs the order payment page: it reads the order and member-card details from the launching
 * intent, builds the list of payment options to offer, and submits payment through the option the
 * user picks. On create it takes a partial wake lock, registers a finish-broadcast helper and a
 * payment-result receiver, fills the order views and, for seated orders, starts a countdown
 * thread. The field payMode, set by selectPayRadio, links the radio choice to both the request
 * that payByMode sends and the way onResult handles the answer. A third-party request
 * (PaymentTask) returns a ServiceInfo that launches the matching payment plugin, and a card
 * request (CardPayRequest) returns an OrderResponse. Plugin outcomes come back through
 * onActivityResult or the broadcast receiver, and success leads to OrderAlertActivity.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.OrderResponse;
import cn.ellator.film.data.ServiceInfo;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.CardPayRequest;
import cn.ellator.film.task.IdNameTask;
import cn.ellator.film.task.PaymentTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class OrderConfirmationActivity extends Activity implements
		View.OnClickListener, TaskCallback {
	
	/**
	 * Tag used in the wake lock debug logs.
	 */
	private static final String TAG = OrderConfirmationActivity.class
			.getSimpleName();

	/** 右上角按钮布局 */
	private RelativeLayout bottomBar;
	/** 右上角文字 */
	private InclinedTextView countdownText;
	/** 返回图标 */
	private Button payButton;
	/** 标题布局 */
	private RelativeLayout titleBar;
	/** 标题文字 */
	private TextView titleText;
	/** 电影图片 */
	private ImageView posterImage;
	/** 影院名称 */
	private TextView cinemaNameText;
	/** 厅名 */
	private TextView hallText;
	/** 放映时间 */
	private TextView timeText;
	/** 座位信息 */
	private TextView seatText;
	/** 订票总金额 */
	private TextView priceText;
	/** 订单号 */
	private TextView orderNoText;
	/** 确认取票 */
	Button confirmButton;

	/** 观影时间的公共部分layout */
	private RelativeLayout common1Layout; 
	/** 订票总金额 的公共部分layout*/
	private RelativeLayout common2Layout; 
	/** 影院 layout */
	private RelativeLayout common3Layout; 
	/** 票价 的公共部分layout*/
	private RelativeLayout ticketLayout;  
	/** 卖品 的背景部分layout*/
	private RelativeLayout backgroundLayout; 
	
	/** 票价总数 */
	private TextView ticketCountText;
	/** 影片类型 */
	private TextView filmTypeText;
	/** 应支付总价 */
	private float totalPrice;

	/** 是否绑定会员卡 */
	private int isUsableCard;
	/**
	 * Launching intent, cached by initIntentData; initCardInfo, initOrderInfo, handleBack and
	 * onClick all read extras from it, so initIntentData must run before them.
	 */
	private Intent intent;
	private String hallName;
	private String cinemaNo;
	/**
	 * Taken from the "MemberPrice" extra with a default of 0; it is shown with two decimals and
	 * sent as the card value in the card payment.
	 */
	private float memberPrice;
	private float saveMoney;
	private String mobilePhone;
	private String cardNo;

	private TextView cardNoText;
	private TextView vipPriceText;
	private TextView savePriceText;
	private EditText cardPwdInput;
	private LinearLayout cardPwdLayout;

	/** 订单提交服务 */
	private PaymentTask payRequest;
	private CardPayRequest cardPayRequest;
	/**
	 * Set by onResult; onFinished shows the network-abort toast only while this, orderResponse and
	 * orderDetail are all still null.
	 */
	private ServiceInfo payResponse;
	private Pagination orderDetail;
	private OrderResponse orderResponse;
	/** 支付时间 */
	private long startTime;

	/**
	 * Order number from the "orderNo" extra; it is displayed and sent with both kinds of payment
	 * request.
	 */
	String orderNo;

	/**
	 * Payment channel code: 0 for the alipay radio, 1 for the bound member card, 2 for union pay
	 * and 3 for eco pay; payByMode and onResult both switch on it.
	 */
	private int payMode = 0;

	/** 背景位图对象 */
	private Bitmap backgroundBitmap;

	/** 进度圈 */
	ProgressDialog progressDialog;

	/** 页面是否已停止 */
	volatile boolean leftByUser = false;

	/** 剩余时间秒定义 **/
	public int maxSeconds = 59;
	/** 剩余时间分定义 **/
	public int maxMinutes = 9;
	/** 线程对象 */
	CountdownThread countdownThread;
	/** 超时时间定义 */
	volatile boolean timedOut = false;

	// ---------------------share-------------------
	/** 是索引常量 **/
	private static final int payRadioIds[] = {
			R.id.union_pay_radio, // 银联渠道
			R.id.alipay_pay_radio, // 支付宝渠道
			R.id.eco_pay_radio, // eco支付
			R.id.bound_vipcard_pay_radio, // 绑定会员卡
			R.id.unbound_vipcard_pay_radio }; // 非绑定会员卡
	/**
	 * Parallel to payRadioIds by index; initIntentData removes matching entries from all three
	 * lists, so index i still pairs a radio, its layout and its stub.
	 */
	private static final int payLayoutIds[] = { R.id.ellator_union_pay_layout,
			R.id.ellator_alipay_pay_layout, R.id.ellator_eco_pay_layout, // MEC支付
			R.id.ellator_bound_vipcard_pay_layout,
			R.id.ellator_unbound_vipcard_pay_layout };
	/**
	 * Stub ids that are inflated for each offered option before its layout and radio can be looked
	 * up.
	 */
	private static final int payStubIds[] = { R.id.ellator_union_pay_stub,
			R.id.ellator_alipay_pay_stub, R.id.ellator_eco_pay_stub, // MEC支付
			R.id.ellator_bound_vipcard_pay_stub,
			R.id.ellator_unbound_vipcard_pay_stub };
	boolean isUnionCardSelected = false;
	/**
	 * Set true only when the alipay option is tapped; it chooses the wording of the UNCOMPLETE
	 * dialog.
	 */
	boolean isAlipayWallet = false;
	/**
	 * Integer ids of the radios actually offered, kept in the same order as payLayoutList so the
	 * two can be walked by one index.
	 */
	private ArrayList payRadioList = new ArrayList();
	/** 支付单选框的map对象 */
	@SuppressWarnings("unchecked")
	private SparseArray payRadioMap = new SparseArray();
	/**
	 * Integer ids of the offered option layouts, paired by index with payRadioList.
	 */
	private ArrayList payLayoutList = new ArrayList();
	@SuppressWarnings("unchecked")
	/** 支付项目的map对象 */
	private SparseArray payLayoutMap = new SparseArray();
	/**
	 * Integer ids of the stubs still to inflate after options are removed.
	 */
	private ArrayList payStubList = new ArrayList();

	// 易联支付插件环境参数
	private String environment = "01";

	// ---------------------share-------------------

	/** 信号量 **/
	private AtomicBoolean submitting = new AtomicBoolean(true);
	/** dialog */
	private ProgressDialog dialog = null;
	/** 银联支付插件运行模式 */
	private String unionPayBankNo = "00";
	
	/**
	 * Timer prompt text loaded from resources in initOrderInfo.
	 */
	String timerPrompt;

	/** 广播注册辅助对象 **/
	private FinishReceiverRegistrar payStateHelper;

	/** 支付宝处理显示 */
	Handler handler = new AlipayResultHandler(this);

	/** 支付广播消息接收器 */
	private BroadcastReceiver payReceiver;

	/** 切换单选按钮 */
	@SuppressWarnings("unchecked")
	private void selectPayRadio(int id) {
		// Unchecks every offered radio and then checks only the requested one, so exactly one
		// stays checked; the unbound-card radio has no branch below and leaves payMode unchanged.
		for (int i = 0; i < payRadioList.size(); i++) {
			((RadioButton) payRadioMap.get(((Integer) payRadioList.get(i))
					.intValue())).setChecked(false);
		}
		((RadioButton) payRadioMap.get(id)).setChecked(true);
		// 根据选中的单选框设置支付方式
		if (id == R.id.union_pay_radio) {
			this.payMode = 2;
		} else if (id == R.id.bound_vipcard_pay_radio) {
			this.payMode = 1;
		} else if (id == R.id.alipay_pay_radio) {
			this.payMode = 0;
		} else if (id == R.id.eco_pay_radio) {
			this.payMode = 3;
		}
	}

	/**
	 * 支付结果，跳转订单提示页面
	 * 
	 * @param paySucess
	 */
	final void startOrderAlert(int paySucess, String aliTradeNo) {
		// Carries the result flag and trade number to OrderAlertActivity; finish removes this page
		// so back does not return to it. Card and plugin success both pass flag 3 with an empty
		// trade number.
		Intent intent = new Intent();
		intent.putExtra("orderFlag", paySucess);
		intent.putExtra("aliTradeNo",aliTradeNo);
		intent.setClass(this, OrderAlertActivity.class);
		startActivity(intent);
		finish();
	}


	/**
	 * Builds one prompt dialog per reason: BACK asks for confirmation with a cancel button,
	 * TIMEOUT has only OK, WARNING offers pay or don't pay, and UNCOMPLETE has a single button
	 * whose listener handles closing.
	 */
	void showDialogFor(OrderEndReason message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringIds.getPromptString());
		switch (message) {
		case BACK:
			builder.setMessage(R.string.order_cancel_message_str);
			builder.setPositiveButton(R.string.ok,
					new ConfirmSendClickListener(this)).setNegativeButton(
					R.string.cancel, null);
			break;
		case TIMEOUT:
			builder.setMessage(R.string.order_timeout_message);
			builder.setPositiveButton(R.string.ok,
					new ResendSendClickListener(this));
			break;
		case WARNING:
			// Formats maxMinutes and maxSeconds into the message; with their starting values 9 and
			// 59 it shows 9 minutes 59 seconds.
			builder.setMessage(String
					.format(getString(R.string.rest_of_the_payment_time),
							maxMinutes, maxSeconds));
			builder.setPositiveButton(R.string.payment,
					new RefreshClickListener(this)).setNegativeButton(
					R.string.dont_payment, null);
			break;
		case UNCOMPLETE:
			if (isAlipayWallet) {
				builder.setMessage("订单已支付，但商户可能还未收到支付宝的扣款通知，\n请您稍后到【我的订单】中查询影票信息或拨打客服电话：4000-000-000");
			} else {
				builder.setMessage("订单已支付，但商户可能还未收到扣款通知，\n请您稍后到【我的订单】中查询影票信息或拨打客服电话：4000-000-000");
			}
			
			builder.setPositiveButton("确定",
					new FinishDialogClickListener(this));
			break;
		default:
			break;
		}
		/** 根据生成器完成AlertDialog的实例化 */
		AlertDialog alertDialog = builder.create();
		/** 显示 */
		alertDialog.show();
	}

	private void startAlipayPay(ServiceInfo response) throws JSONException {
		// Reads the "content" field of the response JSON and hands it to a new AlipayPayThread; a
		// missing field throws JSONException, which onResult catches.
		String content = response.json.getString("content");
		new AlipayPayThread(this, content).start();
	}

	void queryOrder(String orderNo) {
		// Shows the progress dialog before starting the status query; the field orderNo goes into
		// the request, while the parameter goes to the callback.
		showProgress();
		new IdNameTask(this.orderNo, AppStorage.getUserId(this),
				new OrderStatusCallback(this, orderNo)).start();
	}

	private void startUnionPay(ServiceInfo response) throws JSONException {
		// Passes the "tn" value from the response to the union pay plugin, using unionPayBankNo as
		// the mode.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				response.json.getString("tn"), unionPayBankNo);
	}

	/** 获取初始化意图数据和配置选择类型 */
	@SuppressWarnings("unchecked")
	private void initIntentData() {
		// ----------取出订单id和是否为非绑定会员卡--------------
		intent = getIntent();
		// A value of 1 means a bound member card can be used; the default is 0.
		isUsableCard = intent.getIntExtra("IsUsableCard", 0);
		orderNo = intent.getStringExtra("orderNo");
		// ----------取出订单id和是否为非绑定会员卡--------------
		for (int i = 0; i < payLayoutIds.length; i++) {
			// Fills the radio, layout and stub lists in parallel from the three id tables, five
			// entries each.
			payRadioList.add(Integer.valueOf(payRadioIds[i]));
			payLayoutList.add(Integer.valueOf(payLayoutIds[i]));
			payStubList.add(Integer.valueOf(payStubIds[i]));
		}
		// For a user with a third-party id (anything other than -1), the union pay entries are
		// dropped from all three lists.
		if (AppStorage.getThirdUserId(this) != -1) {
			payRadioList.remove(Integer.valueOf(R.id.union_pay_radio));
			payLayoutList.remove(Integer.valueOf(R.id.ellator_union_pay_layout));
			payStubList.remove(Integer.valueOf(R.id.ellator_union_pay_stub));
		}
		// 非绑定会员卡支付
		if (isUsableCard == 1) {
			// With a bound card the unbound-card option is removed, and otherwise the bound-card
			// option is removed. For example, a third-party user with a bound card keeps alipay,
			// eco and the bound card.
			payRadioList.remove(Integer.valueOf(R.id.unbound_vipcard_pay_radio));
			payLayoutList
					.remove(Integer.valueOf(R.id.ellator_unbound_vipcard_pay_layout));
			payStubList
					.remove(Integer.valueOf(R.id.ellator_unbound_vipcard_pay_stub));
		} else {
			// 绑定会员卡支付
			payRadioList.remove(Integer.valueOf(R.id.bound_vipcard_pay_radio));
			payLayoutList
					.remove(Integer.valueOf(R.id.ellator_bound_vipcard_pay_layout));
			payStubList.remove(Integer.valueOf(R.id.ellator_bound_vipcard_pay_stub));
		}
		// Each remaining stub is inflated first, because the layouts and radios looked up in the
		// next loop exist only after inflation.
		for (int i = 0; i < payStubList.size(); i++) {
			((ViewStub) findViewById(((Integer) payStubList.get(i))
					.intValue())).inflate();
		}

		// Registers this activity as click listener on each offered layout and radio, and stores
		// them in maps keyed by id, which selectPayRadio reads.
		for (int i = 0; i < payLayoutList.size(); i++) {
			RelativeLayout layout = (RelativeLayout) findViewById(((Integer) payLayoutList
					.get(i)).intValue());
			layout.setOnClickListener(this);
			payLayoutMap.put(((Integer) payLayoutList.get(i)).intValue(),
					layout);
			RadioButton radio = (RadioButton) findViewById(((Integer) payRadioList
					.get(i)).intValue());
			radio.setOnClickListener(this);
			payRadioMap.put(((Integer) payRadioList.get(i)).intValue(), radio);
		}
		// Must run after the maps are filled, since both of its branches use payRadioMap, and
		// before the selection below, which may hide cardPwdLayout.
		initCardInfo();
		// 确定支付方式
		if (AppStorage.getThirdUserId(this) != -1) {
			// 第三方账号登录，默认用支付宝支付
			payMode = 0;
			// A third-party login defaults to alipay, which overrides the bound-card selection
			// made in initCardInfo, and hides the card password row.
			selectPayRadio(R.id.alipay_pay_radio);
			if (isUsableCard == 1) {
				cardPwdLayout.setVisibility(View.GONE);
			}
		} else if (isUsableCard != 1) {
			// Without a third-party id or a bound card, union pay is the default; with a bound
			// card, the selection from initCardInfo is kept.
			payMode = 2;
			selectPayRadio(R.id.union_pay_radio);
		}
	}

	private void startPayecoPay(ServiceInfo response) {
		// The eco pay plugin receives the whole response JSON, the broadcast action that
		// registerPayReceiver listens for, and the environment value "01".
		Intent peco = new Intent(this, PayecoPluginLoadingActivity.class);
		peco.putExtra("upPay.Req", response.json.toString());
		peco.putExtra("Broadcast", "cn.ellator.film.broadcast");
		peco.putExtra("Environment", environment);
		startActivity(peco);
	}

	private void initCardInfo() {
		// Bound-card path: reads the card views and the card extras, shows prices with two
		// decimals (for example 35.5 becomes "35.50元"), and selects the card radio with payMode 1.
		if (isUsableCard == 1) {
			// --------会员卡---------
			payMode = 1;
			cardNoText = (TextView) findViewById(R.id.cardNo);
			vipPriceText = (TextView) findViewById(R.id.vipPrice);
			savePriceText = (TextView) findViewById(R.id.savePrice);
			cardPwdInput = (EditText) findViewById(R.id.cardPwd);
			cardPwdLayout = (LinearLayout) findViewById(R.id.card_pwd_layout);
			cardNo = intent.getStringExtra("CardNo");
			cinemaNo = intent.getStringExtra("CinemaNo");
			memberPrice = intent.getFloatExtra("MemberPrice", 0.0f);
			saveMoney = intent.getFloatExtra("SaveMoney", 0.0f);
			mobilePhone = intent.getStringExtra("MobilePhone");
			cardNoText.setText(cardNo);
			vipPriceText.setText(new DecimalFormat("#0.00").format(memberPrice)
					+ "元");
			savePriceText.setText(new DecimalFormat("#0.00").format(saveMoney)
					+ "元");
			selectPayRadio(R.id.bound_vipcard_pay_radio);
			payMode = 1;
		} else {
			((RadioButton) payRadioMap.get(R.id.unbound_vipcard_pay_radio))
					.setVisibility(View.GONE);
		}
	}

	/** 初始化用于动态广播 */
	private void initPayHelper() {
		// Registered here and unregistered in onDestroy.
		payStateHelper = new FinishReceiverRegistrar(this);
		payStateHelper.register();
	}

	/** 初始化标题栏 */
	private void initTitleBar() {
		// Both the title bar layout and its left button route to handleBack through onClick.
		titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleText.setText("订单支付");
		titleBar = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		titleBar.setOnClickListener(this);
		payButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		payButton.setOnClickListener(this);
	}

	/** 初始化右上角按钮 */
	private void initBottomBar() {
		countdownText = (InclinedTextView) findViewById(ViewIds
				.getRightUpTxt());
		countdownText.setOnClickListener(this);
		bottomBar = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		// The top-right area is hidden, but its listeners stay set.
		bottomBar.setVisibility(View.GONE);
		bottomBar.setOnClickListener(this);
	}

	/** 初始化订单信息 */
	private void initOrderInfo() {
		// 获取intent中订单信息
		String activityType = intent.getStringExtra("type");
		posterImage = (ImageView) findViewById(ViewIds.getSaleTypePic());
		common1Layout = (RelativeLayout) findViewById(ViewIds.getSeatInfoLayout());
		common2Layout = (RelativeLayout) findViewById(ViewIds.getPackageInfoLayout());
		common3Layout = (RelativeLayout) findViewById(ViewIds.getCinemaInfoLayout());
		ticketLayout = (RelativeLayout) findViewById(ViewIds.getUnitCashLayout());
		cinemaNameText = (TextView) findViewById(ViewIds.getFilmNameAlt());
		hallText = (TextView) findViewById(ViewIds.getCinemaInfo());
		timeText = (TextView) findViewById(ViewIds.getBuyTicketsTime());
		priceText = (TextView) findViewById(ViewIds.getAllCash());
		ticketCountText = (TextView) findViewById(ViewIds.getUnitCash());
		seatText = (TextView) findViewById(ViewIds.getSeatInfo());
		filmTypeText = (TextView) findViewById(ViewIds.getFilmTypeAlt());
		backgroundLayout = (RelativeLayout) findViewById(ViewIds.getOrderConfirLayout());
		
		// 支付提示
		TextView payPrompt = (TextView) findViewById(R.id.payPrompt); 
		payPrompt.setText(Html.fromHtml(getString(R.string.order_in_ten_minute)));
		TextView payPrompt01 = (TextView) findViewById(R.id.payPrompt_01); 
		payPrompt01.setText(getString(R.string.order_in_promt));
		
		// 设置订单ID
		orderNoText = (TextView) findViewById(ViewIds.getOrderNum());
		orderNoText.setText(orderNo);// 订单号
		
		// 取票按钮
		confirmButton = (Button) findViewById(ViewIds.getConfirmOrder()); 
		confirmButton.setOnClickListener(this);
		
		// Dialog变量定义
		timerPrompt = getResources().getString(R.string.order_confirm_timer);
		// Unseated ("common") order: the seat views are hidden and the total is ticketNum times
		// the session ticket price, so 3 × 40 gives "120.00". No countdown starts, and startTime
		// stays 0.
		if ("common".equals(activityType)) {// 无座
			payPrompt.setVisibility(View.GONE); 
			posterImage.setImageResource(DrawableIds.getEllatorMovieCommonBg());
			common1Layout.setVisibility(View.GONE);
			common2Layout.setVisibility(View.GONE);
			filmTypeText.setVisibility(View.GONE);
			common3Layout.setVisibility(View.GONE);
			cinemaNameText.setText(AppSession.getInstance().getCinemaName());
			hallText.setText(AppSession.getInstance().getFilmName());
			timeText.setText(AppSession.getInstance().getValidDays()
					+ getResources().getString(StringIds.getDayString()));
			totalPrice = intent.getIntExtra("ticketNum", 0)
					* AppSession.getInstance().getTicketPrice();
			ticketCountText.setText(AppSession.getInstance().getTicketPrice()// 票价
					+ getResources().getString(StringIds.getYuanZhangAllString())
					+ intent.getIntExtra("ticketNum", 0)
					+ getResources().getString(StringIds.getZhangRightString()));
			priceText.setText(new DecimalFormat("#0.00").format(totalPrice)
					+ getResources().getString(StringIds.getYuanString()));
			
		} else {// 有座
			// Seated order: the background uses the session bitmap when there is one, otherwise a
			// default drawable.
			backgroundBitmap = AppSession.getInstance().getBackgroundBitmap();
			if(backgroundBitmap != null){
				// 设置背景图片
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
			} else{
				backgroundLayout.setBackgroundResource(DrawableIds.getEllatorMovieBootScreen());
			}
			ticketLayout.setVisibility(View.GONE);
			posterImage.setImageResource(DrawableIds.getEllatorMovieSeatBg());
			common1Layout.setVisibility(View.VISIBLE);
			cinemaNameText.setText(getIntent().getStringExtra("cName"));
			hallName = intent.getStringExtra("hallName");
			hallText.setText(AppSession.getInstance().getFilmName() + " " + hallName);// 厅名
			String time = intent.getStringExtra("time");
			timeText.setText(time);// 观影时间
			String seatStr = intent.getStringExtra("seatAdr");
			seatText.setText(seatStr);// 座位
			// Price comes from the "price" extra, default 0, and is shown by plain float
			// concatenation, so 45 displays as "45.0".
			totalPrice = intent.getFloatExtra("price", 0.00f);
			/** 票价标签设置内容 */
			priceText.setText(totalPrice
					+ getResources().getString(StringIds.getYuanString()));
			String filmType = intent.getStringExtra("filmType");
			if (filmType != null) {
				filmTypeText.setText(filmType);
			}
			// --------------启动获取剩余时间的线程-----------------
			startTime = System.currentTimeMillis();
			countdownThread = new CountdownThread(this);
			countdownThread.start();

		}
	}

	private void handleBack() {
		// Unseated orders, or a page flagged as left by the user, close at once; otherwise the
		// BACK confirmation is shown.
		if (intent.getStringExtra("type").equals("common") || leftByUser) {
			finish();
		} else {
			showDialogFor(OrderEndReason.BACK);
		}
	}

	/** 通过第三方支付（支付宝、银联、易联）提交订单支付 */
	private void submitOrderPay() {
		showProgress();
		String bankNo = "";
		String channelType = "";
		// Bank number and channel type come from string resources chosen by payMode; both stay
		// empty strings for any other mode.
		if (payMode == 0) {
			// 支付宝wap支付。。。
			bankNo = getString(R.string.alipay_pay_bankno);
			channelType = getString(R.string.alipay_pay_channeltype);
		} else if (payMode == 2) {
			bankNo = getString(R.string.union_pay_bankno);
			channelType = getString(R.string.union_pay_channeltype);
		} else if (payMode == 3) {
			bankNo = getString(R.string.eco_pay_bankno);
			channelType = getString(R.string.eco_pay_channeltype);
		}
		// The same totalPrice is sent as both the amount and the sale amount.
		float amount = totalPrice;
		float saleAmount = totalPrice;
		JSONObject comment = null;
		try {
			// The comment object carries the session's extern token; if put throws, the empty
			// object is still sent.
			comment = new JSONObject();
			comment.put("extern_token",AppSession.getInstance().getExternToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This activity is the callback, so the answer arrives as a ServiceInfo in onResult.
		payRequest = new PaymentTask(AppStorage.getUserId(this), bankNo, channelType, orderNo, amount,saleAmount,comment, this);
		payRequest.start();
	}

	/** 提交会员卡支付 */
	private void submitCardPay() {
		String cardPwd = this.cardPwdInput.getText().toString();
		// An empty password only sets an error on the field and sends nothing.
		if ((cardPwd == null) || ("".equals(cardPwd))) {
			this.cardPwdInput.setError("会员卡密码不能为空！");
		} else {
			showProgress();
			// The password goes through reverseAndRotate, and that result, not the raw text, is
			// both sent and signed.
			String validKey = CommonUtils.reverseAndRotate(cardPwd);
			String userId = String.valueOf(AppStorage.getUserId(this));
			String ordercodeStr = this.orderNo;
			String phone = this.mobilePhone;
			// Amounts are sent as Java float strings, so a total of 45 becomes "45.0"; the cash
			// cost is always "0".
			String cost = String.valueOf(this.totalPrice);
			String cardValue = String.valueOf(this.memberPrice);
			String cashcost = String.valueOf(0);
			String strPreTreatURL = "0";
			StringBuffer sb = new StringBuffer();
			// Fields are appended in the same order as the CardPayRequest arguments, with "1"
			// after the order code and a trailing "a"; the whole string is lowercased before md5
			// and the digest is lowercased again.
			sb.append(this.cardNo).append(this.cinemaNo).append(validKey)
					.append(userId).append(ordercodeStr).append("1")
					.append(phone).append(cost).append(cardValue)
					.append(cashcost).append(strPreTreatURL).append("a");
			
			
			// dataSign是对拼接串取摘要得到的签名
			String dataSign = CommonUtils.md5(sb.toString()
					.toLowerCase()).toLowerCase();
			cardPayRequest = new CardPayRequest(this.cardNo, this.cinemaNo,
					validKey, userId, ordercodeStr, "1", phone, cost,
					cardValue, cashcost, strPreTreatURL, dataSign, this);
			// The answer arrives as an OrderResponse in onResult.
			this.cardPayRequest.start();
		}
	}

	/** 获取WakeLock */
	private void acquireWakeLock() {
		// Only one lock is created; a partial lock keeps the CPU running while the screen may turn
		// off, until onDestroy releases it.
		if (this.wakeLock == null) {
			Logger.debug(TAG, "Acquiring wake lock");
			PowerManager pm = (PowerManager) getSystemService("power");
			this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getCanonicalName());
			this.wakeLock.acquire();
		}
	}

	/** 释放WakeLock */
	private void releaseWakeLock() {
		if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
			Logger.debug(TAG, "Release wake lock");
			this.wakeLock.release();
			this.wakeLock = null;
		}
	}

	/** 显现进度对话条 */
	private synchronized void showProgress() {
		// The dialog is created once and reused; synchronized keeps concurrent callers from
		// creating two.
		if (this.progressDialog == null) {
			this.progressDialog = AppUtils.showProgressDialog(this,
					getResources().getString(StringIds.getPromptString()),
					getResources().getString(StringIds.getLoadingString()));
		}

		if (!this.progressDialog.isShowing()) {
			this.progressDialog.show();
		}
	}

	/**
	 * Modes 0, 2 and 3 go through submitOrderPay and mode 1 through submitCardPay; any other value
	 * sends nothing.
	 */
	final void payByMode() {
		switch (payMode) {
		case 0:
		case 2:
		case 3:// eco pay
			submitOrderPay();
			break;
		case 1:
			submitCardPay();
			break;
		default:
			break;
		}
	}

	/**
	 * Null whenever no lock is held.
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * 注册广播接收
	 */
	private void registerPayReceiver() {
		// The action matches the "Broadcast" extra given to the eco pay plugin in startPayecoPay.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.ellator.film.broadcast");
		filter.addCategory("android.intent.category.DEFAULT");
		registerReceiver(payReceiver, filter);
	}
	/**
	 * 注销广播接收
	 */
	private void unregisterPayReceiver() {
		// The null check turns a second call into a no-op.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
			payReceiver = null;
		}
	}
	/**
	 * 创建广播接收
	 */
	private void createPayReceiver() {
		payReceiver = new UnionPayReceiver(this);
	}
	/** 网络执行完毕 */
	@Override
	public void onFinished() {
		// Dismisses the progress dialog and shows the network-abort toast only if no response
		// object has been stored.
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
		if ((orderDetail == null) && (payResponse == null)
				&& (orderResponse == null)) {
			Toast.makeText(this, StringIds.getNetworkAbortString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 网络执行结果 */
	@Override
	public void onResult(Object response) {
		// 取消进度对话框
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}
		// 结果是否为支付结果
		if ((response instanceof ServiceInfo)) {
			payResponse = (ServiceInfo) response;
			// Head code "0" launches the channel given by payMode; any other code shows the server
			// message.
			if ("0".equals(payResponse.head.code)) {
				try {
					if (this.payMode == 0) { 
						startAlipayPay(payResponse);
					} else if (this.payMode == 2) {
						startUnionPay(payResponse);
					} else if (payMode == 3) {
						startPayecoPay(payResponse);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			} else {
				Toast.makeText(this, payResponse.head.message, Toast.LENGTH_SHORT)
						.show();
			}
			// 如果是会员卡支付
		} else if ((response instanceof OrderResponse)) {
			orderResponse = ((OrderResponse) response);
			// Card payment success opens the order alert with flag 3.
			if ("0".equals(orderResponse.head.code)) {
				startOrderAlert(3, "");
			} else {
				Toast.makeText(this, this.orderResponse.head.message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Plugin outcome is read from the "pay_result" extra: cancel and fail show a toast, while
		// success also opens the order alert.
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("cancel")) {
				Toast.makeText(this, "你已取消本次订单的支付！", Toast.LENGTH_SHORT).show();

			} else if (str.equalsIgnoreCase("fail")) {
				Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("success")) {
				Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
				startOrderAlert(3, "");
			}
		}

	}

	/** 响应事件management */
	@Override
	public void onClick(View v) {
		int id = v.getId();// 按键id
		if ((id == ViewIds.getTopBarLeftButton()) // 返回事件
				|| (id == ViewIds.getLeftBtnLayout())) {// 返回键，后退提示对话框
			handleBack();
		} else if ((id == ViewIds.getRightUpTxt()) // 右上角按钮事件
				|| (id == ViewIds.getRightUpButtonLayout())) {
			// The top-right text or layout opens UpcomingPageActivity.
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		} else if (id == ViewIds.getConfirmOrder()) { // 确定取票码事件
			// 原信号量判断
			if (submitting.get()) {
				submitting.set(false);
				if (isUnionCardSelected) {
					showDialogFor(OrderEndReason.UNCOMPLETE);
				} else {
					// 确定当前payTime，如果小于7分钟,提交支付，支付过程中不关闭对话框
					long deltaCancelTime = System.currentTimeMillis() - startTime;
					if ("common".equals(intent.getStringExtra("type"))
							|| deltaCancelTime < 420000) { // 提交支付，支付过程中不关闭对话框
						payByMode();
					} else if (deltaCancelTime < 540000) { // 提供续单的选项，并对未支付进行警告
						showDialogFor(OrderEndReason.WARNING);
					} else {
						showDialogFor(OrderEndReason.TIMEOUT);// 显示超时提示
					}
					submitting.set(true); // 提交支付信号置为true
				}
			}
		} else if ((id == R.id.ellator_union_pay_layout) || // 银联支付帐号事件
				(id == R.id.union_pay_radio)) {
			// Each option tap updates isAlipayWallet and the radio; the card password row is
			// visible only for the bound-card option.
			isAlipayWallet = false;
			selectPayRadio(R.id.union_pay_radio);// 选择银联支付帐号
			if (isUsableCard == 1) {
				cardPwdLayout.setVisibility(View.GONE);// 设置会员卡账户密码项目不可见
			}
		} else if ((id == R.id.ellator_alipay_pay_layout) || // 支付宝帐号事件
				(id == R.id.alipay_pay_radio)) {
			isAlipayWallet = true;
			selectPayRadio(R.id.alipay_pay_radio);// 选择支付宝帐号
			if (isUsableCard == 1) {
				cardPwdLayout.setVisibility(View.GONE);// 设置会员卡账户密码项目不可见
			}
		} else if ((id == R.id.ellator_bound_vipcard_pay_layout) || // 会员卡帐号事件
				(id == R.id.bound_vipcard_pay_radio)) {
			// A bound-card tap is acted on only when a bound card is available.
			if (isUsableCard == 1) {
				isAlipayWallet = false;
				selectPayRadio(R.id.bound_vipcard_pay_radio);// 选择会员卡帐号
				cardPwdLayout.setVisibility(View.VISIBLE);// 设置会员卡账户密码项目可见
			}
		} else if ((id == R.id.ellator_eco_pay_layout) ||
				id == R.id.eco_pay_radio) {
			isAlipayWallet = false;
			selectPayRadio(R.id.eco_pay_radio);
			if (isUsableCard == 1) {
				cardPwdLayout.setVisibility(View.GONE);// 设置会员卡账户密码项目不可见
			}
		}
	}

	/** 初始化界面、数据与监听 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any init call, because they all look up views;
		// initIntentData must precede initOrderInfo, which reads the cached intent.
		setContentView(LayoutIds.getEllatorOrderConfirmationLayout());// 选择布局文件
	
		acquireWakeLock(); // 获取WakeLock
		initPayHelper(); // 初始化广播注册
		initTitleBar(); // 初始化标题栏
		initBottomBar(); // 初始化右上角按钮
		initIntentData(); // 获取初始化意图数据和配置选择类型
		initOrderInfo(); // 初始化订单信息
		// The receiver is created before registering, since registerPayReceiver passes the field.
		createPayReceiver();
		registerPayReceiver();
		
	}

	@Override
	protected void onDestroy() {
		// Releases the wake lock, interrupts the countdown, clears the session's order-active flag
		// and unregisters both receivers.
		super.onDestroy();
		releaseWakeLock(); // 释放锁
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
		AppSession.getInstance().setOrderActive(false);
		payStateHelper.unregister(); // 注销广播
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterPayReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key uses the same handleBack as the title button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键进行后退提示对话框
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears leftByUser; if the countdown has flagged a timeout, it resets the button text and
		// shows the TIMEOUT dialog.
		leftByUser = false;// 后退状态置false
		if (timedOut) { // 如果时间已经超时
			confirmButton.setText(R.string.order_confirm_str);
			showDialogFor(OrderEndReason.TIMEOUT);
		}
	}

	@Override
    protected void onStop() {
        super.onStop();
        // Set when the page stops and cleared again in onResume; while it is set, handleBack
        // finishes without the BACK dialog.
        leftByUser = true;// 后退状态置true
    }
}
