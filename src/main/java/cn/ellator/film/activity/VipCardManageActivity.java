/*
 * Shows a bound membership card's details and actions: back, a more-actions popup (top-up history
 * notice, password change, unbind), a balance check behind a password dialog, top-up and card
 * binding. onCreate starts a query task keyed by the stored user id behind a cancelable progress
 * dialog. onResult tells unbind and balance replies apart by type, and onFinished closes the
 * progress dialog. Each dismiss of the popup also clears popupWindow, so the next showPopup builds
 * a new one.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.CardInfo;
import cn.ellator.film.data.ChannelInfo;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.FourStringTask;
import cn.ellator.film.task.SixStringQueryTask;
import cn.ellator.film.task.StringQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;

/**
 * 
 * @ClassName: VipCardManageActivity
 * @Description: 影票管理中会员卡的详细信息
 * 
 */
public class VipCardManageActivity extends Activity implements OnClickListener, OnTouchListener, TaskCallback {

	private Button topLeftButton;// 返回顶部按钮
	private TextView cardNumText; // 卡号
	private TextView cardLevelText;// 卡级别
	private TextView cinemaText;// 影院名称
	/**
	 * Shown only after a successful balance query, which also hides the check button.
	 */
	private TextView balanceText;
	private TextView integralText;// 积分
	private TextView statusText;// 状态
	private TextView timeText;
	private Button menuButton;// 更多下选按钮
	private Button checkMoneyButton;// 查询卡内余额按钮
	private Button addMoneyButton; // 充值按钮
	private TextView identityText;
	private TextView phoneText;
	private TextView postCodeText;
	private RelativeLayout menuLayout;
	private RelativeLayout manageLayout;
	/**
	 * Set only by showPopup, and showPopup builds a window only while this is null; each dismiss
	 * made in this class sets it back to null.
	 */
	private PopupWindow popupWindow;
	/**
	 * Closed in onFinished if it is still showing.
	 */
	ProgressDialog progressDialog;
	private StringQueryTask stringTask;
	/**
	 * Last unbind reply received in onResult.
	 */
	private Pagination result;
	/**
	 * Last balance reply received in onResult.
	 */
	private ChannelInfo channelInfo;
	/**
	 * Must be set before fillCardInfo runs, since every field shown there is read from it.
	 */
	protected CardInfo cardInfo; 
	

	/**
	 * Callback given to the query task started in onCreate; it is a separate object from this
	 * activity, even though the activity implements TaskCallback itself.
	 */
	private TaskCallback taskCallback = new VipCardManageCallback(this);
	SixStringQueryTask queryTask;
	FourStringTask bindTask;


	/**
	 * 
	 * @Title: bindTopViews
	 * @Description: 顶部视图
	 * @return void
	 */
	final void bindTopViews() {
		// 上面按钮
		menuButton = (Button) findViewById(R.id.menuBtn);
		menuButton.setOnClickListener(this);
       // 获取返回按钮资源 
		topLeftButton = (Button) findViewById(R.id.top_bar_left_button);
		topLeftButton.setOnClickListener(this);
		checkMoneyButton = (Button) findViewById(R.id.checkMoney);
		checkMoneyButton.setOnClickListener(this);
		addMoneyButton = (Button) findViewById(R.id.addMoney);
		addMoneyButton.setOnClickListener(this);
		cardNumText = (TextView) findViewById(R.id.cardNum);
		cardLevelText = (TextView) findViewById(R.id.cardLev);
		cinemaText = (TextView) findViewById(R.id.cardCinema);
		balanceText = (TextView) findViewById(R.id.balanceText);
		statusText = (TextView) findViewById(R.id.cardStatus);
		timeText = (TextView) findViewById(R.id.cardTime);
		integralText = (TextView) findViewById(R.id.cardIntegral);
		identityText = (TextView) findViewById(R.id.identityNum);
		phoneText = (TextView) findViewById(R.id.phoneNum);
		postCodeText = (TextView) findViewById(R.id.postCode);
		menuLayout = (RelativeLayout) findViewById(R.id.menuBtnLayout);
		// The layout around the menu button reaches the same onClick case as the button, so taps
		// near it also toggle the popup.
		menuLayout.setOnClickListener(this);
		manageLayout = (RelativeLayout) findViewById(R.id.vipCardManage);
		// Touches on the page root close the popup through onTouch.
		manageLayout.setOnTouchListener(this);
	}

	/**
	 * 
	 * @Title: bindCardButtons
	 * @Description: 绑卡按钮及返回按钮
	 * @return void
	 */
	final void bindCardButtons() {
		// 绑卡按钮
		((Button) findViewById(R.id.bind_card_btn)).setOnClickListener(this);
		// 获取返回按钮资源
		topLeftButton = (Button) findViewById(R.id.top_bar_left_button);
		// top_bar_left_button is looked up again here, so the back button works whichever of the
		// two bind methods runs.
		topLeftButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 绑卡成功后关闭当前页面
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Request code 0 comes from the bind_card_btn case in onClick.
			finish();
		}
	}
	/**
	 * 
	 * @Title: showPasswordDialog
	 * @Description: 弹出框
	 * @return void
	 */
	private void showPasswordDialog() {
		LayoutInflater inflater = LayoutInflater.from(VipCardManageActivity.this);
		View view = inflater.inflate(R.layout.pwd_input, null);
		final EditText pwdInput = (EditText) view.findViewById(R.id.pwdInput);
		// The dialog is built fresh from the pwd_input layout on each call, and the OK listener is
		// given the password field so it can read it when pressed.
		new Builder(VipCardManageActivity.this).setTitle("请输入会员卡密码").setView(view).setPositiveButton("确定", new VipCardBindPasswordListener(this, pwdInput)).setNegativeButton("取消", new DialogShowingListener(this)).show();

	}
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Clearing the field lets showPopup build a new window next time.
			popupWindow = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		dismissPopup();

		// Returning false leaves the touch to the view's normal handling.
		return false;
	}

	@Override
	public void onFinished() {
		// The check covers a dialog that was never made or is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResult(Object result) {
		// Replies are told apart by type: Pagination is the unbind reply and ChannelInfo the
		// balance reply. Any other type is ignored. In both, code "0" means success.
		if (result instanceof Pagination) {
			this.result = (Pagination) result;
			if ("0".equals(this.result.code)) {
				// 解绑成功
				Toast.makeText(this, this.result.message, Toast.LENGTH_SHORT).show();
				// Bind flag 0 is saved so storage records that no card is bound any more, before
				// the page closes.
				AppStorage.setBindFlag(this, 0);
				finish();
			} else {
				Toast.makeText(this, this.result.message, Toast.LENGTH_SHORT).show();
			}
		} else if (result instanceof ChannelInfo) {
			// 查询余额
			this.channelInfo = (ChannelInfo) result;
			if ("0".equals(this.channelInfo.head.code)) {
				// 查询成功
				balanceText.setText(channelInfo.balance + "元");
				balanceText.setVisibility(View.VISIBLE);
				// The check button is replaced by the value it fetched.
				checkMoneyButton.setVisibility(View.GONE);

			} else {
				// 查询失败
				Toast.makeText(this, this.channelInfo.head.message, Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	
	/**
	 * 
	 * @Title: showPopup
	 * @Description: 显示会员卡更多信息下面Popup
	 * @return void
	 */
	public void showPopup() {
		// These two values are dp amounts, not pixels; they are converted below.
		int dpToPx = 20;
		int dpToPx2 = 60;
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is used as the status bar height, so the popup is placed 60 dp
		// below it and 20 dp in from the right edge.
		int statusBarHeight = frame.top;
		int left = AppUtils.dpToPx(this, dpToPx);
		int top = statusBarHeight + AppUtils.dpToPx(this, dpToPx2);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popup_window_layout, null);

		TextView cardAddHistory = (TextView) contentView.findViewById(R.id.cardAddHistory);
		// The three popup rows send their clicks to this activity's onClick.
		cardAddHistory.setOnClickListener(this);

		TextView cardPwdChange = (TextView) contentView.findViewById(R.id.cardPwdChange);
		cardPwdChange.setOnClickListener(this);
		TextView releaseCard = (TextView) contentView.findViewById(R.id.releaseCard);
		releaseCard.setOnClickListener(this);

		// A window is built and shown only when none is held; otherwise the freshly inflated view
		// is dropped.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation((View) findViewById(R.id.vipCardManage), Gravity.RIGHT | Gravity.TOP, left, top);

		}
	}
	protected void fillCardInfo() {
		cardNumText.setText(this.cardInfo.cardNo);
		postCodeText.setText(this.cardInfo.postCode);
		cardLevelText.setText(this.cardInfo.cardLevel);
		cinemaText.setText(this.cardInfo.cinemaName);
		int i = this.cardInfo.status; // 会员卡状态 0：可用，1不可用
		// Status 0 shows 可用 and 1 shows 不可用; any other value leaves the status text empty.
		String status = "";
		//根据不同的状态进行相应的显示
		if(i == 0){
			status = "可用";
		}else if(i == 1){
			status = "不可用";
		}
		statusText.setText(status);
		timeText.setText(this.cardInfo.cardTime);
		// String.valueOf turns the integral into text; an int passed to setText would instead be
		// read as a resource id.
		integralText.setText(String.valueOf(this.cardInfo.integral));
		phoneText.setText(this.cardInfo.phone);
		identityText.setText(this.cardInfo.identityNo);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_button:
			finish();
			break;
		// The menu button and its surrounding layout toggle the popup: they close it if it is
		// showing, otherwise they build and show it.
		case R.id.menuBtn:
		case R.id.menuBtnLayout:
			// 显示卡信息的更多动作项
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			} else {
				showPopup();
			}
			break;
		case R.id.cardAddHistory: // 会员卡充值记录
		{
				dismissPopup();
				// The notice tells the user that top-up history cannot be queried in the app and
				// must be checked on the website.
				Builder builder = new Builder(VipCardManageActivity.this).setTitle("温馨提示").setMessage("手机客户端暂不支持查询会员卡充值记录查询，请登录前台网站进行查询，谢谢！").setPositiveButton("确定", new ManageNoOpDialogListener(this));
				builder.show();
			}
			break;
		case R.id.cardPwdChange: {
			// 改密码
			dismissPopup();
			Intent pwdChange = new Intent(this,ChangePwdActivity.class).putExtra("from", "card");
			startActivity(pwdChange);
		}
			break;
		case R.id.releaseCard: { // 解绑卡
			dismissPopup();
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.pwd_input, null);
			final EditText pwdInput = (EditText) view.findViewById(R.id.pwdInput);

			// Unbinding asks for the card password first; its confirm listener is given the input
			// field to read.
			new Builder(this).setTitle("请输入会员卡密码").setView(view).setPositiveButton("确定", new VipCardPasswordConfirmListener(this, pwdInput)).setNegativeButton("取消", new VipCardDialogNoOpListener(this)).show();
		}
			break;
		case R.id.checkMoney:
		{
			// 查询卡内余额
			showPasswordDialog();  // 输入密码，点击确定按钮进行 卡内余额查询
		}
			break;

		case R.id.addMoney:
			 Intent intent = new Intent(this,VipCardAddMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.bind_card_btn:
			Intent intent2 = new Intent(this,VipCardBoundActivity.class);
			// Request code 0 is matched in onActivityResult, which closes this page when binding
			// returns RESULT_OK.
			startActivityForResult(intent2, 0);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The query is keyed by the stored user id, passed as text.
		stringTask = new StringQueryTask(String.valueOf(AppStorage.getUserId(this)), taskCallback);
		// The task is handed to the cancelable progress dialog helper, and the dialog is created
		// before the task starts.
		progressDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(StringIds.getPromptString()), getResources().getString(StringIds.getLoadingString()), stringTask);
		stringTask.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes an open popup first and finishes the page only when none is showing;
			// either way the key is consumed.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			} else {
				finish();
			}
			return true;
		}
		// Other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
