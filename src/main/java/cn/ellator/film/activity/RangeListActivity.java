/*
 * Lists the places where something may be used, titled "使用范围查看". onCreate takes the strings from
 * the "rangeList" extra and shows them one per row in a plain ListView. When the extra is missing,
 * no adapter is set and the list stays empty. The top-bar back button closes the page, and a
 * FinishReceiverRegistrar is registered in onCreate and released in onDestroy.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;

import java.util.ArrayList;

public class RangeListActivity extends Activity implements View.OnClickListener {
	private ArrayList rangeList;
	private ListView rangeListView;
	private FinishReceiverRegistrar sessionHelper;
	private TextView titleView;
	private Button backButton;
	
	/**
	 * 初始化会话
	 */
	private void initSession() {
		sessionHelper = new FinishReceiverRegistrar(this);
		sessionHelper.register();
	}
	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleView.setText("使用范围查看");
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorUseRangeLayout());
		//初始化会话
		initSession();
		// 初始化页面控件
		initViews();
		rangeList = (ArrayList) this.getIntent().getStringArrayListExtra(
				"rangeList");
		// Logs 0 when the extra is absent, so this line cannot fail on null.
		Logger.debug("lev", "rangeList=lkjh=>" + (rangeList == null ? 0 : rangeList.size()));
		rangeListView = (ListView) findViewById(ViewIds.getCommonCinemaList());
		if (rangeList != null) {
			// Each string becomes one row in the platform's single-line list item, shown in its
			// text1 view.
			ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					rangeList);
			rangeListView.setAdapter(autoAdapter);

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销会话
		sessionHelper.unregister();
	}
}
