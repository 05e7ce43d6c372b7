/*
 * Shows one activity's details and its ticket types, fetched by the activity number held in
 * AppSession. onCreate binds the views and then starts a StringGetTask behind a progress dialog.
 * The task reports back through onResult, which fills the name, participant count, remaining time,
 * poster and ticket list. It also reports through onFinished, which dismisses the dialog. The
 * stored detailData is shared by the click handlers: the top-right control opens the plan screen
 * with its text, and a ticket row with status 1 copies its data into AppSession and intent extras
 * before opening payment confirmation.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.TicketListAdapter;
import cn.ellator.film.data.ActivityDetail;
import cn.ellator.film.data.model.FilmExtendInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.StringGetTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.ImageViewBorder;
import cn.ellator.film.view.InclinedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *  活动详情Activity.
 * </p>
 */
public class ActivityCommonDetailActivity extends Activity 
	implements View.OnClickListener, AdapterView.OnItemClickListener, TaskCallback {
	/** inflater. */
	private LayoutInflater inflater;	
	/** 参与人数. */
	private TextView countView;		
	/** 票种列表. */
	private ListView listView;
	/** 活动名称. */
	private TextView titleView;
	/** loader. */
	private MainMenuController dataLoader;
	/** 加载对话框. */	
	private ProgressDialog progressDialog;
	/** 标题栏标题. */	
	private TextView barTitleView;
	/** helper. */
	private FinishReceiverRegistrar helper;
	/** 返回按钮布局. */
	private RelativeLayout backLayout;
	/** 返回按钮. */	
	private Button backButton;
	/** 剩余时间. */
	private TextView dateView;
	/** 活动详情. */
	private ActivityDetail detailData;
	/** 活动图片. */
	private ImageViewBorder posterFrame;
	/** 活动图片位图. */
	private Bitmap poster;
	/** 票信息适配器. */
	private TicketListAdapter ticketAdapter;
	/** 活动安排. */	
	private InclinedTextView planButton;
	/** 活动安排. */	
	private RelativeLayout planLayout;
	/** 数据请求. */
	private StringGetTask requestTask;
	
	/**
	 * <p> 初始化广播接收器. </p>
	 */
	private void initHelper() {
	    // Registers a receiver through FinishReceiverRegistrar; onDestroy unregisters it, so the
	    // two calls must stay paired.
	    helper = new FinishReceiverRegistrar(this);
	    helper.register();
	}
	
	
	/**
	 * <p> 初始化数据加载器. </p>
	 */
	private void initLoader() {
	    // The controller binds views in the inflated layout, so this must run after
	    // setContentView; onResume later asks it to refresh the city state.
	    dataLoader = new MainMenuController(this);
	    dataLoader.bindViews();
	}
	
	/**
	 * <p> 标题栏初始化. </p>
	 */
	private void initTopBar() {
		// 设置标题栏文本
		barTitleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		barTitleView.setText(StringIds.getActivityDetailString());
		// 标题栏返回按钮
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}
	
	/**
	 * <p> 选项卡初始化. </p>
	 */
	private void initPlanBar() {
		planButton = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		planButton.setText("     活动安排");
		planButton.setOnClickListener(this);
		// 右上角按钮
		planLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		planLayout.setOnClickListener(this);
	}
	
	/**
	 * <p> 信息列表初始化. </p>
	 */
	private void initList() {		
	    inflater = LayoutInflater.from(this);
	    titleView = (TextView) findViewById(ViewIds.getActivityName());
	    countView = (TextView) findViewById(ViewIds.getNumOfParticipants());
	    dateView = (TextView) findViewById(ViewIds.getRemainingTime());
	    posterFrame = (ImageViewBorder) findViewById(ViewIds.getActivityPic());
	    
	    listView = (ListView) findViewById(ViewIds.getActivityCommomList());
	    listView.setOnItemClickListener(this);
	    
		// The activity number was put in AppSession by the list screen before this one started; it
		// is the only input to the request.
		String actNo = AppSession.getInstance().getActNo();
		requestTask = new StringGetTask(actNo, this);
		// Shown before start() so it is already up when the task reports back; onFinished is the
		// only place here that dismisses it.
		progressDialog = AppUtils.showCancelableProgressDialog(this, 
				this.getResources().getString(StringIds.getPromptString()), 
				this.getResources().getString(StringIds.getLoadingString()), requestTask);
		// Runs last because onResult writes into the views looked up above.
		requestTask.start();
	}
	
	/**
	 * <p>请求结束.</p>
	 */
	@Override
	public void onFinished() {
		// 去掉加载进度框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// detailData stays null when no response reached onResult, so this is the network-failure
		// case; a response with a non-zero code is reported by onResult instead.
		if (detailData == null) {
			Toast.makeText(ActivityCommonDetailActivity.this, 
	    			StringIds.getNetworkString(), 
	    			Toast.LENGTH_SHORT).show();
		}
	}
	
    @Override
    public void onResult(Object result) {
    	// Kept in a field because onClick and onItemClick read it later; the cast assumes the task
    	// delivers an ActivityDetail.
    	detailData = (ActivityDetail) result;
    	
    	// Only head code "0" counts as success; any other code shows the server's message and
    	// leaves the views as they were.
    	if ("0".equals(detailData.head.code)) {
	    	titleView.setText(detailData.name);// 活动名
	    	// onItemClick reads the name back from AppSession for the commonTitle extra.
	    	AppSession.getInstance().setActivityName(detailData.name);//传给串码确认页面用于显示活动名
	    	String people = String.valueOf(detailData.participantCount);
    		countView.setText(people + 
    				this.getResources().getString(StringIds.getPeopleString()));    		
    		
    		//活动时间
    		String date = detailData.remainingTime;
    		int length = date.length();
    		// The string is read from the right: the last six characters are hours, minutes and
    		// seconds, two each, and everything before them is days. For example "12153045"
    		// (length 8) gives days "12", hours "15", minutes "30" and seconds "45", shown as
    		// 12天15时30分45秒. Strings shorter than eight characters are shown unchanged.
    		if(length >= 8) {
    			String shi = date.substring(length-6, length-4);
				String fen = date.substring(length-4, length-2);
				String miao = date.substring(length-2, length);
				String month = date.substring(0, length-6);

	    		dateView.setText(month+"天"+shi+"时"+fen+"分"+miao+"秒");//显示时间剩余天,时,分,秒
    		} else {
    			dateView.setText(date);
    		}    		
    		// The poster is looked up in the local Image cache under the MD5 of its URL; nothing
    		// is downloaded here, so a missing or undecodable file yields null and the default
    		// background.
    		poster = BitmapFactory.decodeFile(AppStorage.getCachePath(
    		    		        "Image", 
    		    		        CommonUtils.md5(detailData.imageUrl)));
    		    		if (poster != null) {
    		    			// 添加边框
    		    			posterFrame.setBackgroundDrawable(new BitmapDrawable(poster));
    		    		}
    		    		else {
    		    			// 当找不到图片时, 设置默认图片
    		    			posterFrame.setBackgroundResource(
    		    					DrawableIds.getEllatorMovieDefaultActivityBg());
    		    		}
    		
    		//显示活动可购买限制
    		ticketAdapter = new TicketListAdapter(this, detailData.ticketTypes);// 活动票
    		// The adapter gets the same ticket type list that onItemClick indexes by position, so
    		// row positions and list indexes match.
    		listView.setAdapter(ticketAdapter);
    	} else {
			Toast.makeText(this, detailData.head.message, Toast.LENGTH_SHORT).show();	// 显示错误信息
		}
    	
    }    
    
    @Override
	public void onClick(View v) {
		// The back button and its surrounding layout both close this screen.
		if (v.getId() == ViewIds.getTopBarLeftButton() 
				|| v.getId() == ViewIds.getLeftBtnLayout()) {
			this.finish();
		}
		else if (v.getId() == ViewIds.getRightUpTxt() 
				|| v.getId() == ViewIds.getRightUpButtonLayout()) {
			// 详情尚未加载时无安排可显示
			if (detailData == null) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(ActivityCommonDetailActivity.this, ActivityPlanActivity.class);
			// The plan screen reads this extra as its only content.
			intent.putExtra("activityText", detailData.activityText);
			this.startActivity(intent);
		}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置查询页面布局
		setContentView(LayoutIds.getEllatorActivityCommomDetailPageLayout());
		// Order matters: the layout is set first since every init method looks up views in it, and
		// initList comes last because it starts the request whose results fill those views.
		initHelper();
		initLoader();
		initPlanBar();
		initTopBar();
		initList();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Releases the receiver registered in initHelper.
	    helper.unregister();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// 窗口跳转
		if (((FilmExtendInfo) detailData.ticketTypes.get(position)).status == 1) {
			// Reached only for ticket types with status 1; a tap on any other row does nothing.
			Intent intent = new Intent();
			// Clears any earlier order number before the new ticket's price, name, memo, number
			// and type are written to the shared session for the confirmation flow.
			AppSession.getInstance().setOrderNo("");
			//价格
			AppSession.getInstance().setTicketPrice(((FilmExtendInfo) detailData.ticketTypes.get(position)).price);			
			//票种名
			AppSession.getInstance().setTicketTypeName(((FilmExtendInfo) detailData.ticketTypes.get(position)).ticketName);
			//备注
			AppSession.getInstance().setTicketRemark(((FilmExtendInfo) detailData.ticketTypes.get(position)).memo);
			//TicketTypeNo
			AppSession.getInstance().setTicketTypeNo(((FilmExtendInfo) detailData.ticketTypes.get(position)).ticketNo);
			//type
			AppSession.getInstance().setTicketType(((FilmExtendInfo) detailData.ticketTypes.get(position)).ticketType);
			intent.setClass(ActivityCommonDetailActivity.this, CommonTicketPayConfirmActivity.class);
			//活动编号
			intent.putExtra("actNo", AppSession.getInstance().getActNo());
			// The same ticket fields also travel as extras; rangeList is cast to Serializable so
			// it can be put in the intent.
			intent.putExtra("ticketNo", ((FilmExtendInfo) detailData.ticketTypes.get(position)).ticketNo);
			intent.putExtra("ticketType", ((FilmExtendInfo) detailData.ticketTypes.get(position)).ticketType);
			//票种原始数量
			intent.putExtra("range", ((FilmExtendInfo) detailData.ticketTypes.get(position)).range);
			//票种可购买限制列表
			intent.putExtra("rangeList", (Serializable) ((FilmExtendInfo) detailData.ticketTypes.get(position)).rangeList);
			//订单类型
			intent.putExtra("orderType", 2);
			//活动名
			intent.putExtra("commonTitle", AppSession.getInstance().getActivityName());
			intent.putExtra("memo", ((FilmExtendInfo) detailData.ticketTypes.get(position)).memo);		
			
			// The new list is replaced by the ticket's own rangeList on the next line; the loop
			// only logs its size and entries.
			List<String> rangeList  = new ArrayList<String>();
			rangeList = ((FilmExtendInfo) detailData.ticketTypes.get(position)).rangeList;
			Logger.debug("dev", "rangeList.size()===>" + rangeList.size());
			for(int t = 0;t<rangeList.size();t++){
				Logger.debug("dev", "rangeList===>" + rangeList.get(t));
			}
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Refreshes the shared menu state each time the screen returns to the front.
	    dataLoader.refreshCityState();
	}
}
