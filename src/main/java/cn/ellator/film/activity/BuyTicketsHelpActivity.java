/*
 * Static ticket-buying help page with the shared top bar and main menu. onCreate registers the
 * finish receiver and binds the menu and top bar. The back button and its layout both finish the
 * activity. The right-hand "upcoming" control is hidden but still has a click handler that would
 * open UpcomingPageActivity. Each resume refreshes the menu's city state, then selects the More
 * tab and disables it.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

/**
 * 购票帮助页
 */
public class BuyTicketsHelpActivity extends Activity implements View.OnClickListener{
	
	/* 本界面UI控制 */
	private MainMenuController mainMenuC;	
	private Button backBtn;
	private RelativeLayout backRel;	
	private RelativeLayout upcomingLayout;
	private TextView topBarText;
	private InclinedTextView upcomingInclinedTextView;
	/* 终止接收 */
	private FinishReceiverRegistrar finishReceiverRegistrar;
	
	/**
	 * 终止接收注册
	 */
	private void initReceiver(){
		finishReceiverRegistrar = new FinishReceiverRegistrar(this);
		finishReceiverRegistrar.register();
	}	
	
	private void initMainMainMenu() {		
		mainMenuC = new MainMenuController(this);
		mainMenuC.bindViews();
	}

	private void initTopBarMiddleButton() {
		topBarText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		topBarText.setText(StringIds.getTicketHelpString());
		backRel = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backRel.setOnClickListener(this);
		backBtn = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backBtn.setOnClickListener(this);
	}
	
	private void initTopBarRightButton() {	
		upcomingLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		// The layout is set to GONE but keeps its listener, so it can't be tapped unless it is
		// made visible again.
		upcomingLayout.setVisibility(View.GONE);
		upcomingLayout.setOnClickListener(this);
		upcomingInclinedTextView = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		upcomingInclinedTextView.setText("     即将上映");
		upcomingInclinedTextView.setOnClickListener(this);
	}
	
	private void initTicketHelpInfo() {		
		
	}	

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// The button and the layout around it share one handler, so tapping either one finishes
		// the page.
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {	
			this.finish();	
		} else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
			Intent intent = new Intent().setClass(this, UpcomingPageActivity.class); 
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorBuyTicketsHelpLayout());
		
		initReceiver();
		initMainMainMenu();
		initTopBarRightButton();
		initTopBarMiddleButton();
		initTicketHelpInfo();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiverRegistrar.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainMenuC.refreshCityState();
		// selectMoreTab is called before disableMoreTab on every resume, so the More tab shows as
		// current while this page is open.
		mainMenuC.selectMoreTab();
		mainMenuC.disableMoreTab();
	}
}
