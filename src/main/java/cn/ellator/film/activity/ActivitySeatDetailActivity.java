/*
 * Shows one activity's detail and its two-group seat list, loading the data in steps over
 * background tasks that report back through onResult and onFinished. onCreate wires the finish
 * receiver, main menu and top bar, then initActivityDetail builds the groups and starts the detail
 * request under a cancelable progress dialog. When the detail arrives with code "0", onResult
 * fills the header views and the cached picture, then starts the cinema request. That second reply
 * fills group 0. loadSeatDetail runs a separate query whose reply goes to SeatDetailCallback
 * instead of this activity.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.SeatListAdapter;
import cn.ellator.film.data.ActivityDetail;
import cn.ellator.film.data.MovieListResponse;
import cn.ellator.film.data.NewsListResponse;
import cn.ellator.film.data.model.TagGroup;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.StringGetTask;
import cn.ellator.film.task.StringPairRemoveTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.task.TripleStringQueryTask;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.ImageViewBorder;
import cn.ellator.film.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动订座详情页
 */
public class ActivitySeatDetailActivity extends Activity implements View.OnClickListener, TaskCallback{
	
	/* 主界面 */
	private MainMenuController mainMenuC;	
	private RelativeLayout activityRel;
	private RelativeLayout backRel;
	private Button backBtn;
	private TextView topBarText;
	private InclinedTextView upcomingInclinedTextView;
	private ImageViewBorder activityPic;
	private TextView activityName;
	private TextView numOfParticipants;
	private TextView remainingTime;
	ProgressDialog progressDialog;
	/* 分组 */
	ExpandableListView expandableListView;
	SeatListAdapter spemAdapter;
	/**
	 * Holds exactly two TagGroup entries, in the order added by initActivityDetail; onResult
	 * relies on index 0 being the cinema group.
	 */
	List groups = new ArrayList();
	private ActivityDetail ad;
	MovieListResponse listR;
	NewsListResponse groupR;
	private StringGetTask getTask;
	private StringPairRemoveTask getImageTask;	
	private Bitmap bitmap;	
	/* 终止接收 */
	private FinishReceiverRegistrar finishReceiverRegistrar;
	
	/**
	 * 终止接收注册
	 */
	private void init(){
		finishReceiverRegistrar = new FinishReceiverRegistrar(this);
		finishReceiverRegistrar.register();
	}
	
	private void initMainMenu() {
		mainMenuC = new MainMenuController(this);
		mainMenuC.bindViews();
	}

	private void initTopBar() {		
		topBarText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		topBarText.setText(StringIds.getActivityDetailString());
		backRel = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backRel.setOnClickListener(this);
		backBtn = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backBtn.setOnClickListener(this);
		activityRel = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		activityRel.setOnClickListener(this);	
		upcomingInclinedTextView = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		// The leading spaces are part of the label text that InclinedTextView draws.
		upcomingInclinedTextView.setText("     活动安排");
		upcomingInclinedTextView.setOnClickListener(this);
	}
	
	private void initActivityDetail() {		
		activityName = (TextView) findViewById(ViewIds.getActivityName());
		numOfParticipants = (TextView) findViewById(ViewIds.getNumOfParticipants());
		remainingTime = (TextView) findViewById(ViewIds.getRemainingTime());
		activityPic = (ImageViewBorder) findViewById(ViewIds.getActivityPic());
		// Group order is fixed: index 0 is the cinema group, which onResult fills from a
		// NewsListResponse. Index 1 is filled by SeatDetailCallback.
		TagGroup group1 = new TagGroup();
		group1.name = this.getResources().getString(StringIds.getActivityCinemaString());
		TagGroup group2 = new TagGroup();
		group2.name = this.getResources().getString(StringIds.getActivityFilmString());
		groups.add(group1);
		groups.add(group2);		
		expandableListView = (ExpandableListView)findViewById(ViewIds.getActivitySeatDetailList());
        spemAdapter = new SeatListAdapter(this, groups, expandableListView);
        expandableListView.setAdapter(spemAdapter);
        // The task gets the activity id from AppSession and reports to this activity through
        // onResult and onFinished.
        getTask = new StringGetTask(AppSession.getInstance().getActivityId(), this);
        // The dialog is bound to getTask so that cancelling it can stop the request.
        progressDialog = AppUtils.showCancelableProgressDialog(this, this.getResources().getString(StringIds.getPromptString()), this.getResources().getString(StringIds.getLoadingString()), getTask);
        getTask.start();
        // Set after the request starts; expanding a group is handled by SeatGroupExpandListener.
        expandableListView.setOnGroupExpandListener(new SeatGroupExpandListener(this));
	}

	@Override
	public void onFinished() {
		// The field may hold the dialog from loadSeatDetail rather than the first one, since that
		// method overwrites it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The network toast appears only if no ActivityDetail has arrived. A reply with a non-zero
		// code still counts as arrived, because ad is set before the code is checked.
		if(listR == null && ad == null){
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object result) {
		// The type of the result tells the two requests apart: ActivityDetail comes from getTask
		// and NewsListResponse from getImageTask.
		if (result instanceof ActivityDetail) {
			ad = (ActivityDetail) result;
			// Code "0" means success; any other code shows the server message and starts no cinema
			// request.
			if ("0".equals(ad.head.code)) {
				activityName.setText(ad.name);
				numOfParticipants.setText(new StringBuilder(String.valueOf(ad.participantCount)).append(this.getResources().getString(StringIds.getPeopleString())).toString());
				/* 剩余时间 */
				String time = ad.remainingTime;
				int len = time.length();
				// remainingTime holds days followed by two digits each for hours, minutes and
				// seconds. For example, "12153045" (len 8) gives days "12", hour "15", min "30",
				// sec "45", shown as 12天15时30分45秒. A value shorter than 8 characters is shown
				// unchanged.
				if (len >= 8) {
					String hour = time.substring(len - 6, len - 4);
					String min = time.substring(len - 4, len - 2);
					String sec = time.substring(len - 2, len);
					remainingTime.setText(new StringBuilder(String.valueOf(time.substring(0, len - 6))).append("天").append(hour).append("时").append(min).append("分").append(sec).append("秒").toString());					
				} else {
					remainingTime.setText(time);
				}
				// The picture is read only from the local image cache, keyed by the MD5 of its
				// URL, and nothing is downloaded here. If the file is missing or can't be decoded,
				// the default background is used.
				bitmap = BitmapFactory.decodeFile(AppStorage.getCachePath("Image",CommonUtils.md5(ad.imageUrl)));
				if (bitmap != null) {
					activityPic.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					activityPic.setBackgroundResource(DrawableIds.getEllatorMovieDefaultActivityBg());
				}
				// This request starts only after the detail succeeded. A NewsListResponse
				// arriving later in onResult fills group 0 and expands it.
				getImageTask = new StringPairRemoveTask(AppSession.getInstance().getActivityId(), AppSession
						.getInstance().getCityCode(), this);
				getImageTask.start();
			} else {
				Toast.makeText(this,ad.head.message , Toast.LENGTH_SHORT).show();
			}
		} else if (result instanceof NewsListResponse) {
			groupR = (NewsListResponse) result;			
			if ("0".equals(groupR.head.code)) {
				// Replaces the items of the existing group object instead of adding a group, so
				// the adapter's group count stays at two.
				TagGroup tg = (TagGroup) groups.get(0);
				tg.items = groupR.cinemas;
				spemAdapter.notifyDataSetChanged();
				expandableListView.expandGroup(0);
			} else {
				Toast.makeText(this, groupR.head.message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Each call creates a new task and dialog and points progressDialog at the new one; the result
	 * goes to SeatDetailCallback, not to onResult.
	 */
	public void loadSeatDetail() {
		TripleStringQueryTask join = new TripleStringQueryTask(AppSession.getInstance().getActivityId(), AppSession.getInstance()
				.getCityCode(), AppSession.getInstance().getMemberId(), new SeatDetailCallback(this));
		progressDialog = AppUtils.showCancelableProgressDialog(this, this.getResources().getString(StringIds.getPromptString()), this.getResources().getString(StringIds.getLoadingString()), join);
		join.start();
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
			this.finish();
		} else if ((id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) && ad != null) {
			Intent it = new Intent();
			it.setClass(this, ActivityPlanActivity.class);
			it.putExtra("activityText", ad.activityText);
			startActivity(it);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorActivitySeatDetailLayout());

		init();
		initMainMenu();
		initTopBar();		
		initActivityDetail();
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
	}
	
}
