/*
 * Lists activities for the current city page by page and opens the matching detail screen on tap.
 * initList wires the list to an adapter over allItems and starts an IntPairQueryTask with 20 and
 * page 1. onResult appends each successful page to allItems, hands the collected image URLs to an
 * ImageFetchThread that reports to handler, and adjusts the load-more footer, while onFinished
 * dismisses the progress dialog. Tapping a row stores its activity number in AppSession. Back,
 * from the title bar or the key, sends a "finish" broadcast instead of calling finish().
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.FilmListAdapter;
import cn.ellator.film.data.PagedListResponse;
import cn.ellator.film.data.model.MovieBase;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.IntPairQueryTask;
import cn.ellator.film.task.ImageFetchThread;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 活动列表显示 Activity.
 * </p>
 */
public class ActivityListActivity extends Activity 
	implements View.OnClickListener, AdapterView.OnItemClickListener, 
	TaskCallback {
	/** inflater. */
	private LayoutInflater inflater;
	/** 列表loader. */
	private MainMenuController loader;
	/** 分页加载List. */
	ListView listView;	
	/** 适配器. */
	FilmListAdapter adapter;
	/** 页码查询任务. */
	IntPairQueryTask pageTask;
	/** 加载对话框. */
	private ProgressDialog progressDialog;
	/** 活动列表数据对象. */
	private PagedListResponse listData;
	/** helper. */
	private FinishReceiverRegistrar helper;
	/** 标题栏标题. */
	private TextView titleView;
	/** 返回按钮布局. */
	private RelativeLayout backLayout;	
	/** 返回按钮. */
	private Button backButton;
	/** 活动资讯. */
	private InclinedTextView titleLabel;
	/** 右上角按钮布局. */
	private RelativeLayout hiddenLayout;
	/**
	 * Holds only the latest page's items; allItems accumulates every page and is the list the
	 * adapter and onItemClick index.
	 */
	private List pageItems;
	private List allItems = new ArrayList();
	/**
	 * Image URLs of every loaded item in load order; it is never cleared, so each ImageFetchThread
	 * receives the URLs of all pages so far.
	 */
	private List names = new ArrayList();
	/**
	 * loadingFooter is removed in onResult; moreFooter is the tappable footer whose listener asks
	 * for more.
	 */
	RelativeLayout loadingFooter;
	RelativeLayout moreFooter;
	/**
	 * Page count from the last successful response; starts at 0.
	 */
	private int totalPages;
	public Handler handler = new ActivityListHandler(this);
	/**
	 * Page number of the current request, set to 1 in initList.
	 */
	int currentPage;
	
	/**
	 * <p>
	 * 初始化MainMenuController.
	 * </p>
	 */
	private void initLoader() {
		loader = new MainMenuController(this);
		loader.bindViews();
	}
	
	/**
	 * <p>
	 * 设置标题栏标题.
	 * </p>
	 */
	private void initTitleBar() {
		// 设置标题栏文本
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleView.setText(StringIds.getEllatorActivityString());
		// 标题栏返回按钮
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}
	
	/**
	 * <p>
	 * tabs初始化.
	 * </p>
	 */
	private void initTabs() {
		titleLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		titleLabel.setText("     活动资讯");
		titleLabel.setOnClickListener(this);
		
		hiddenLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		// The top-right layout is hidden, and the click branches for it in onClick are empty.
		hiddenLayout.setVisibility(RelativeLayout.GONE);
		hiddenLayout.setOnClickListener(this);
	}
	
	/**
	 * <p> 通过分页查询异步加载活动列表. </p>
	 */
	private void initList() {
		inflater = LayoutInflater.from(this);
		loadingFooter = (RelativeLayout) inflater.inflate(LayoutIds.getListDialogLoadingLayout(), null);
		moreFooter = (RelativeLayout) inflater.inflate(LayoutIds.getListFootLayoutLayout(), null);
		moreFooter.setOnClickListener(new ActivityListLoadMoreListener(this));
		listView = (ListView) findViewById(ViewIds.getActivityList());		
		listView.setOnItemClickListener(this);
		// Added before setAdapter, as older Android versions require footers to be added first.
		listView.addFooterView(moreFooter);
		
		if (allItems != null) {
			// The adapter keeps a reference to allItems, so appending to that list and calling
			// notifyDataSetChanged is how new pages appear.
			adapter = new FilmListAdapter(this, allItems);
			listView.setAdapter(adapter);
		}
		
		currentPage = 1;	// 分页, 此处默认类加载第一页
		// Requests page currentPage with 20 and the session's city number; results come back
		// through onResult and onFinished.
		pageTask = new IntPairQueryTask(20, currentPage, AppSession.getInstance().getCityNo(), this);
		progressDialog = AppUtils.showCancelableProgressDialog(this, 
				this.getResources().getString(StringIds.getPromptString()), 
				this.getResources().getString(StringIds.getLoadingString()), pageTask);
		pageTask.start();
	}
	
	/**
	 * <p>
	 * 初始化广播接收器.
	 * </p>
	 */
	private void initHelper() {
		helper = new FinishReceiverRegistrar(this);
		helper.register();
	}

	@Override
	public void onFinished() {
		// 去掉加载进度框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// 当访问服务器失败时
		if (listData == null) {
			// With no response at all, the load-more footer is removed so no further page can be
			// requested, and a network message is shown.
			listView.removeFooterView(moreFooter);
			Toast.makeText(ActivityListActivity.this, 
					StringIds.getNetworkString(), 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override	
	public void onResult(Object result) {
		listData = (PagedListResponse) result;
		
		// Code "0" means success; any other code drops the load-more footer and shows the server's
		// message.
		if ("0".equals(listData.head.code)) {
			for (int i = 0; i < listData.items.size(); i++) {
				names.add(((MovieBase) listData.items.get(i)).imageUrl);
			}

			new ImageFetchThread(names, handler).start();// 根据图片名称加载图片

			// When the page just loaded is the last one the server reports, the load-more footer
			// is removed.
			if (currentPage == listData.totalPages) {
				listView.removeFooterView(moreFooter);
			}
			listView.removeFooterView(loadingFooter);
			// This compares against totalPages before it is updated below, so on the first
			// response (totalPages still 0) the footer is not re-added here.
			if (currentPage < totalPages) {
				listView.addFooterView(moreFooter);
			}
			totalPages = listData.totalPages;
			pageItems = listData.items;		// 获取活动数据
			// New items are appended, never replacing earlier pages.
			allItems.addAll(pageItems);
			adapter.notifyDataSetChanged();	// 刷新活动列表
		}
		else {
			listView.removeFooterView(moreFooter); 
			Toast.makeText(this, listData.head.message, Toast.LENGTH_SHORT).show();	// 显示错误信息
		}		
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.getTopBarLeftButton() 
				|| v.getId() == ViewIds.getLeftBtnLayout()) { 
			// Back sends a "finish" broadcast rather than calling finish().
			this.sendBroadcast(new Intent("finish"));//返回广播
		}
		else if (v.getId() == ViewIds.getRightUpTxt()) {

		}else if(v.getId() == ViewIds.getRightUpButtonLayout()){
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置查询页面布局
		setContentView(LayoutIds.getEllatorActivityListLayout());
		initHelper();
		initLoader();
		initTabs();
		initTitleBar();
		initList();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    helper.unregister();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// Stored first because ActivityCommonDetailActivity reads the activity number from
		// AppSession when it starts its request.
		AppSession.getInstance().setActNo(((MovieBase) allItems.get(position)).actNo);
		// Type 1 opens the common ticket detail; every other type opens the seat detail screen.
		if(((MovieBase) allItems.get(position)).type == 1) 
		{
			Intent intent = new Intent();
			intent.setClass(this, ActivityCommonDetailActivity.class);
			this.startActivity(intent);
		} 
		else 
		{
			Intent intent = new Intent();
			intent.setClass(this, ActivitySeatDetailActivity.class);
			this.startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only sends the broadcast; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.sendBroadcast(new Intent("finish"));	// 返回广播
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Refreshes the shared menu state each time the screen returns to the front.
	    loader.refreshCityState();
	}
}
