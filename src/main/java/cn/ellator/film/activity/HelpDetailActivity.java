/*
 * Help menu with four entries and a back button; each entry's row layout, icon and text all share
 * one onClick, which maps the clicked view id to a target screen. Ticket-buying help has its own
 * activity, while the other three open one web view activity told apart by a flag extra. The
 * inclined title and its layout open the feedback page, and the layout is set GONE at start. The
 * bottom bar controller is bound in onCreate and reset in onResume, and the registrar registered
 * in onCreate is unregistered in onDestroy.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

/**
 * <p>
 * 描述：帮助页面,提供了购票帮助，观影问题，连锁商服务免责条款和关于页面4个提示，点击可跳转。
 * <p>
 * 功能：提供4项信息提示，点击可跳转至不同界面。
 * <p>
 * 使用方法：调用该Activity
 * <p>
 */
public class HelpDetailActivity extends Activity implements View.OnClickListener {
	private FinishReceiverRegistrar connection;
	private MainMenuController controller;
	private TextView titleView;
	private Button backButton;
	private InclinedTextView inclinedTitle;
	private RelativeLayout buyTicketsLayout;
	private RelativeLayout problemLayout;
	private RelativeLayout mianzeLayout;
	private RelativeLayout aboutLayout;
	private ImageView buyTicketsIcon;
	private ImageView problemIcon;
	private ImageView mianzeIcon;
	private ImageView aboutIcon;
	private TextView buyTicketsText;
	private TextView problemText;
	/**
	 * Set GONE in initInclinedViews but still given the click listener.
	 */
	private RelativeLayout hiddenLayout;
	private TextView mianzeText;
	private TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.helpDetail());
		// initPresenter must run here because onResume uses controller; the other init methods
		// only find views and wire listeners.
		initNetwork();
		initPresenter();
		initInclinedViews();
		initTitleBar();
		initHelpItems();
	}

	private void initNetwork() {
		connection = new FinishReceiverRegistrar(this);
		connection.register();
	}

	/**
	 * 初始化底部状态栏
	 */
	private void initPresenter() {
		controller = new MainMenuController(this);
		controller.bindViews();
		// The More tab is disabled here, and onResume repeats this after selecting it.
		controller.disableMoreTab();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleView = (TextView) findViewById(ViewIds.titleText());
		titleView.setText(StringIds.helpTitle());
		backButton = (Button) findViewById(ViewIds.backButton());
		// A tap on it finishes the activity through onClick.
		backButton.setOnClickListener(this);
	}

	/**
	 * 更新底部状态栏
	 */
	@Override
	protected void onResume() {
		super.onResume();
		controller.refreshCityState();
		controller.selectMoreTab();
		controller.disableMoreTab();
	}

	/**
	 * 初始化隐藏按钮
	 */
	private void initInclinedViews() {
		inclinedTitle = (InclinedTextView) findViewById(ViewIds.inclinedText());
		inclinedTitle.setOnClickListener(this);
		hiddenLayout = (RelativeLayout) findViewById(ViewIds.inclinedLayout());
		hiddenLayout.setVisibility(View.GONE);
		hiddenLayout.setOnClickListener(this);
	}

	/**
	 * 初始化4个提示及图标
	 */

	private void initHelpItems() {
		// Each entry registers its row layout, icon and text separately, so a tap on any of the
		// three reaches onClick with a different id, and onClick treats the three ids of one entry
		// alike.
		buyTicketsLayout = (RelativeLayout) findViewById(ViewIds.buyTicketsLayout());
		buyTicketsLayout.setOnClickListener(this);
		problemLayout = (RelativeLayout) findViewById(ViewIds.problemLayout());
		problemLayout.setOnClickListener(this);
		mianzeLayout = (RelativeLayout) findViewById(ViewIds.mianzeLayout());
		mianzeLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(ViewIds.aboutLayout());
		aboutLayout.setOnClickListener(this);
		buyTicketsIcon = (ImageView) findViewById(ViewIds.buyTicketsIcon());
		buyTicketsIcon.setOnClickListener(this);
		problemIcon = (ImageView) findViewById(ViewIds.problemIcon());
		problemIcon.setOnClickListener(this);
		mianzeIcon = (ImageView) findViewById(ViewIds.mianzeIcon());
		mianzeIcon.setOnClickListener(this);
		aboutIcon = (ImageView) findViewById(ViewIds.aboutIcon());
		aboutIcon.setOnClickListener(this);
		buyTicketsText = (TextView) findViewById(ViewIds.buyTicketsText());
		buyTicketsText.setOnClickListener(this);
		problemText = (TextView) findViewById(ViewIds.problemText());
		problemText.setOnClickListener(this);
		mianzeText = (TextView) findViewById(ViewIds.mianzeText());
		mianzeText.setOnClickListener(this);
		aboutText = (TextView) findViewById(ViewIds.aboutText());
		aboutText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Ids are compared branch by branch in this order; an id that matches no branch does
		// nothing.
		int id = v.getId();
		if (id == ViewIds.backButton() || id == ViewIds.backLayout()) {
			finish();
		} else if (id == ViewIds.inclinedText() || id == ViewIds.inclinedLayout()) {//隐藏按钮
			// Feedback is reached only through the inclined title or its layout.
			startActivity(new Intent().setClass(HelpDetailActivity.this,
					FeedbackPageActivity.class));
		} else if (id == ViewIds.buyTicketsLayout() || id == ViewIds.buyTicketsIcon()
				|| id == ViewIds.buyTicketsText()) {// 第一排布局、图标
			startActivity(new Intent().setClass(this,
					BuyTicketsHelpActivity.class));
		} else if (id == ViewIds.problemLayout() || id == ViewIds.problemIcon()
				|| id == ViewIds.problemText()) {// 第二排布局
			// The problem, mianze and about pages share EllatorWebViewActivity and differ only in
			// the flag extra.
			Intent problemIntent = new Intent(this, EllatorWebViewActivity.class);
			problemIntent.putExtra("flag", "problem");
			startActivity(problemIntent);
		} else if (id == ViewIds.mianzeLayout() || id == ViewIds.mianzeIcon()
				|| id == ViewIds.mianzeText()) {// 第三排布局
			Intent mianzeIntent = new Intent(this, EllatorWebViewActivity.class);
			mianzeIntent.putExtra("flag", "mianze");
			startActivity(mianzeIntent);
		} else if (id == ViewIds.aboutLayout() || id == ViewIds.aboutIcon()
				|| id == ViewIds.aboutText()) {// 第四排布局
			Intent aboutIntent = new Intent(this, EllatorWebViewActivity.class);
			aboutIntent.putExtra("flag", "about");
			startActivity(aboutIntent);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the registrar created in initNetwork, which onCreate must have run for
		// connection to be set.
		super.onDestroy();
		connection.unregister();
	}
}
