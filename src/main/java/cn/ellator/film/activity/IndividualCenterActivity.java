/*
 * Shows the personal center screen. onCreate registers a finish receiver, binds the bottom menu
 * and entry views, then starts an IntCallTask for the stored user id. Its onResult fills name,
 * points, balance and avatar and writes the profile fields into AppStorage. Clicks open the
 * upcoming-films, profile-editing, orders, tickets or VIP card screens, and the receiver is
 * unregistered in onDestroy.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.UserInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.IntCallTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

/**
 * 个人中心
 */
public class IndividualCenterActivity extends Activity implements 
															View.OnClickListener,
															TaskCallback {
	
	private RelativeLayout upcomingLayout;			// 即将上映布局
	private InclinedTextView upcomingLabel;				// 即将上映文字
	private TextView titleView;						// 标题
	private Button backButton;						// 返回按钮
	private ImageView avatarView;					// 头像
	private TextView nameView;						// 昵称
	private TextView pointsView;					// 会员积分
	private TextView phoneView;						// 电话号码
	private TextView balanceView;					// 账户余额
	
	private RelativeLayout profileLayout;				// 个人信息布局
	private RelativeLayout ordersLayout;			// 我的订单布局
	private RelativeLayout ticketsLayout;			// 我的影票布局
	private RelativeLayout vipLayout;				// 会员卡布局
	
	private TextView profileText;					// 个人信息
	private TextView ordersText;					// 我的订单
	private TextView ticketsText;					// 我的影票
	private TextView vipText;						// 会员卡

	private MainMenuController mainMenu;
	private	 FinishReceiverRegistrar finishReceiver;
	private IntCallTask userInfoRequest;				// 用户信息请求
	private ProgressDialog pd;						// 进度对话框
	private UserInfo userInfoResponse;				// 查询用户信息通讯返回结果
	/**
	 * Stays -1 until a successful user info result arrives; it is passed as is to the profile
	 * editor.
	 */
	private int imageNo = -1;						// 头像索引
	
	/**
	 * 初始化关闭监听
	 */
	private void initSession() {
		finishReceiver = new FinishReceiverRegistrar(this);
		finishReceiver.register();
	}
	
	/**
	 * 初始化底部菜单
	 */
	private void initMenu() {
		mainMenu = new MainMenuController(this);
		mainMenu.bindViews();
		mainMenu.disableMoreTab();
	}
	
	/**
	 * 初始化即将上映入口
	 */
	private void initUpcomingViews() {
		upcomingLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		upcomingLabel.setOnClickListener(this);
		upcomingLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		// The upcoming-films entry is hidden on this screen, though its click handling is still
		// wired.
		upcomingLayout.setVisibility(View.GONE);
		upcomingLayout.setOnClickListener(this);
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		if ("vendor".equals("library")) {
			titleView.setText("订单和影票");
		} else {
			titleView.setText(StringIds.getPersonalCenterString());
		}
		
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}
	
	private void initViews() {
		avatarView = (ImageView) findViewById(ViewIds.getHeadPortrait());
		nameView = (TextView) findViewById(ViewIds.getPersonalName());
		pointsView = (TextView) findViewById(ViewIds.getUserLevel());
		phoneView = (TextView) findViewById(ViewIds.getBindPhone());
		// The stored phone number is shown at once; onResult later stores the server's number but
		// does not rewrite this view.
		phoneView.setText(AppStorage.getPhoneNum(this));
		balanceView = (TextView) findViewById(ViewIds.getAccountBalance());
		
		profileLayout = (RelativeLayout) findViewById(ViewIds.getPersonalInformationMaintenance());
		profileLayout.setOnClickListener(this);
		
		ordersLayout = (RelativeLayout) findViewById(ViewIds.getMyOrderLayout());
		ordersLayout.setOnClickListener(this);
		
		ticketsLayout = (RelativeLayout) findViewById(ViewIds.getMyTicketsLayout());
		ticketsLayout.setOnClickListener(this);
		
		vipLayout = (RelativeLayout) findViewById(ViewIds.getMyGiftLayout());
		vipLayout.setOnClickListener(this);
		
		profileText = (TextView) findViewById(ViewIds.getInfoMaintain());
		profileText.setOnClickListener(this);
		
		ordersText = (TextView) findViewById(ViewIds.getMyOrderTxt());
		ordersText.setOnClickListener(this);
		
		ticketsText = (TextView) findViewById(ViewIds.getMyTicketsTxt());
		ticketsText.setOnClickListener(this);
		
		vipText = (TextView) findViewById(ViewIds.getMyGiftTxt());
		vipText.setOnClickListener(this);
	}
	
	@Override
	public void onFinished() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		
		// A null response means no result arrived before the task finished.
		if(userInfoResponse == null) {	// 通讯中断，提示用户
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onResult(Object response) {
		userInfoResponse = (UserInfo) response;
		// Only code "0" updates the screen and storage; other codes leave the views unchanged and
		// show no message.
		if("0".equals(userInfoResponse.head.code)) {
			nameView.setText(userInfoResponse.nickName);
			AppStorage.setNickName(this, userInfoResponse.nickName);
			AppStorage.setEmail(this, userInfoResponse.email);
			AppStorage.setBirth(this, userInfoResponse.birth);
			AppStorage.setPhoneNum(this, userInfoResponse.phoneNum);
			AppStorage.setSex(this, userInfoResponse.sex);
			pointsView.setText(userInfoResponse.points + "");		// 积分
			balanceView.setText(userInfoResponse.balance + "");		// 余额 
			imageNo = userInfoResponse.imageNo;		// 头像索引
			// Two avatar index ranges map into one resource array. 1–24 use imageNo - 1 (1 → 0, 24
			// → 23). 204–224 use imageNo - 180 (204 → 24, 224 → 44). Every other value gets the
			// default avatar.
			if (imageNo >= 1 && imageNo <= 24) {
				avatarView.setImageResource(PersonalInfoMaintainActivity.avatarResIds[imageNo - 1]);
			} else if (imageNo >= 204 && imageNo <= 224) {
				avatarView.setImageResource(PersonalInfoMaintainActivity.avatarResIds[imageNo - 1 - 179]);
			} else {	// 用户未设置头像或设置头像丢失
				avatarView.setImageResource(DrawableIds.getEllatorMovieDefaultPersonalBg());
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
			finish();
		} else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
			Intent intent=new Intent(); 
			intent.setClass(IndividualCenterActivity.this, UpcomingPageActivity.class);
			startActivity(intent);
		} else if (id == ViewIds.getPersonalInformationMaintenance() || id == ViewIds.getInfoMaintain()) {
			Intent intent=new Intent(); 
			intent.setClass(IndividualCenterActivity.this, PersonalInfoMaintainActivity.class);
			// Passes the current avatar index, -1 if the user info has not loaded yet.
			intent.putExtra("imageNo", imageNo);
			startActivity(intent);
		} else if (id == ViewIds.getMyOrderLayout() || id == ViewIds.getMyOrderTxt()) {
			startActivity(new Intent().setClass(IndividualCenterActivity.this, MyOrdersActivity.class));
		} else if (id == ViewIds.getMyTicketsLayout() || id == ViewIds.getMyTicketsTxt()) {
			startActivity(new Intent().setClass(IndividualCenterActivity.this, MyMovieTicketsActivity.class));
		} else if (id == ViewIds.getMyGiftLayout() || id == ViewIds.getMyGiftTxt()) {
			startActivity(new Intent().setClass(IndividualCenterActivity.this, VipCardManageActivity.class));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorIndividualCenterLayout());
		
		initSession();
		initMenu();
		initUpcomingViews();
		initTitle();
		initViews();
		
		// User info is requested once per onCreate; onResume does not refresh it.
		userInfoRequest = new IntCallTask(AppStorage.getUserId(this), this);
		userInfoRequest.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiver.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mainMenu.refreshCityState();
		// Each resume refreshes the city state and marks the More tab as selected.
		mainMenu.selectMoreTab();
	}
}
