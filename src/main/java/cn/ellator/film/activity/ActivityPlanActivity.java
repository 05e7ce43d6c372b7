/*
 * Shows the activity plan text passed in the "activityText" extra by the detail screen. onCreate
 * sets the layout, registers the finish receiver, binds the menu controller and then fills the
 * title, the top-right label and the text; onDestroy unregisters the receiver. The title bar back
 * button is hidden, so the top-right label, whose click calls finish(), is the visible way back.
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
 * <p>
 *  活动安排Activity.
 * </p>
 */
public class ActivityPlanActivity extends Activity implements View.OnClickListener {
	/** loader. */
	private MainMenuController loader;
	/** 活动安排. */	
	private TextView planText;
	/** 标题栏标题. */
	private TextView titleView;
	/** helper. */
	private FinishReceiverRegistrar helper;
	/** 右上角按钮布局. */
	private RelativeLayout backLayout;
	/** 返回按钮. */	
	private Button backButton;
	/** 活动详情. */	
	private InclinedTextView titleLabel;
	
	/**
	 * <p> 初始化广播接收器. </p>
	 */
	private void initHelper() {
	    helper = new FinishReceiverRegistrar(this);
	    helper.register();
	}
	
	
	/**
	 * <p> 初始化数据加载器. </p>
	 */
	private void initLoader() {
	    loader = new MainMenuController(this);
	    loader.bindViews();
	}
	
	
	/**
	 * <p> 标题栏初始化. </p>
	 */
	private void initTitleBar() {
		// 设置标题栏文本
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleView.setText(StringIds.getActivityPlanString());
		// 标题栏返回按钮
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
	}
	
	private void initLabelBar() {
		titleLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		titleLabel.setText("     活动详情");
		titleLabel.setOnClickListener(this);
		// 右上角按钮
		backLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		backLayout.setOnClickListener(this);
	}
	
	private void initContent() {
		Intent intent = this.getIntent();	// 获取intent
		planText = (TextView) findViewById(ViewIds.getActivityText());
		// A missing extra gives null, which leaves the text view empty.
		planText.setText(intent.getStringExtra("activityText"));
	}
	
	@Override
	public void onClick(View v) {
		// Every handled control simply finishes this screen, returning to the previous one.
		if (v.getId() == ViewIds.getTopBarLeftButton() 
				|| v.getId() == ViewIds.getLeftBtnLayout()) {
			finish();
		}
		else if (v.getId() == ViewIds.getRightUpTxt() 
				|| v.getId() == ViewIds.getRightUpButtonLayout()) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorActivityPlanLayout());
		// The layout must be set before the init methods, which look up views in it.
		initHelper();
		initLoader();
		initLabelBar();
		initTitleBar();
		initContent();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    helper.unregister();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Refreshes the shared menu state each time the screen returns to the front.
	    loader.refreshCityState();
	}
}
