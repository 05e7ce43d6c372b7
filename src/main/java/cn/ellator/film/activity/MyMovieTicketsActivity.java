/*
 * Lists the user's movie tickets. A fetch task is started with the user id and the store's last
 * sync time, and a successful reply is written into a local VoucherCardStore. The screen then
 * shows either active or used vouchers read from that store. The two tabs only swap the adapter
 * over lists read from the store, so switching tabs starts no task. onCreate runs the setup in a
 * fixed order, and initTabsAndList comes last because it starts the task whose callbacks use the
 * list view.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.adapter.VoucherTypeAdapter;
import cn.ellator.film.data.HallInfoResponse;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.storage.VoucherCardStore;
import cn.ellator.film.task.IdStringTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import java.util.List;

/**
 * 我的电影票
 */
public class MyMovieTicketsActivity extends Activity implements View.OnClickListener, TaskCallback {
	private Button unusedButton;
	private Button usedButton;
	private ListView ticketListView;
	private IdStringTask ticketsTask;
	private ProgressDialog progressDialog;
	private RelativeLayout backLayout;
	private Button backButton;
	private TextView titleText;
	private InclinedTextView noticeText;
	private RelativeLayout noticeLayout;
	private HallInfoResponse ticketsData;
	private VoucherTypeAdapter ticketsAdapter;
	/**
	 * Drives the bottom menu; onResume refreshes its city state and selects the more tab.
	 */
	private MainMenuController listController;

	List ticketList;
	VoucherCardStore ticketStore;
	private FinishReceiverRegistrar lifecycleHelper;

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleText.setText(StringIds.getMyTicketsString());
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}

	private void initNoticeBar() {
		noticeText = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		noticeText.setOnClickListener(this);
		noticeLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		// The top-right notice button is hidden, but a click on it opens the upcoming page.
		noticeLayout.setVisibility(View.GONE);
		noticeLayout.setOnClickListener(this);
	}

	private void initTabsAndList() {
		ticketStore = new VoucherCardStore(this);

		// 初始化tab
		unusedButton = (Button) findViewById(ViewIds.getUnusedBtn());
		// The unused tab starts selected, which matches the active vouchers shown once data
		// arrives.
		unusedButton.setSelected(true);
		unusedButton.setOnClickListener(this);
		usedButton = (Button) findViewById(ViewIds.getUsedBtn());
		usedButton.setSelected(false);
		usedButton.setOnClickListener(this);

		// 初始化ListView
		ticketListView = (ListView) findViewById(ViewIds.getMyMovieTicketsList());
		// The progress dialog can be cancelled and is tied to ticketsTask; results arrive at this
		// activity's onResult and onFinished.
		ticketsTask = new IdStringTask(AppStorage.getUserId(this),ticketStore.getLastSyncTime(), this);
		progressDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(StringIds.getPromptString()),getResources().getString(StringIds.getLoadingString()),ticketsTask);
		ticketsTask.start();
		ticketListView.setOnItemClickListener(new TicketItemClickListener(this));
	}

	private void initLifecycleHelper() {
		lifecycleHelper = new FinishReceiverRegistrar(this);
		lifecycleHelper.register();
	}

	private void initListController() {
		listController = new MainMenuController(this);
		listController.bindViews();
		listController.disableMoreTab();
	}

	@Override
	public void onFinished() {
		// ticketsData is set only in onResult, so a null value here means no response was handed
		// over, and the network-abort toast is shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (ticketsData == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object data) {
		ticketsData = (HallInfoResponse) data;
		// On code "0" the fresh tickets are saved before the active list is read, so the list
		// includes them. On any other code the stored active vouchers are shown instead, and the
		// server message appears only when there are none.
		if ("0".equals(ticketsData.head.code)) {
			ticketStore.saveVouchers(ticketsData.tickets);
			ticketList = ticketStore.getActiveVouchers();
			ticketsAdapter = new VoucherTypeAdapter(this, ticketList);
			ticketListView.setAdapter(ticketsAdapter);

		} else {
			if (ticketStore.getActiveVouchers().size() != 0) {
				ticketList = ticketStore.getActiveVouchers();
				ticketsAdapter = new VoucherTypeAdapter(this, ticketList);
				ticketListView.setAdapter(ticketsAdapter);
			} else {
				Toast.makeText(this, ticketsData.head.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.getTopBarLeftButton()|| v.getId() == ViewIds.getLeftBtnLayout()){
			finish();

		} else if (v.getId() == ViewIds.getRightUpTxt()|| v.getId() == ViewIds.getRightUpButtonLayout()) {
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));

		} else if (v.getId() == ViewIds.getUsedBtn()) {
			// Each tab builds a new adapter over the store's list and shows a toast when that list
			// is empty.
			unusedButton.setSelected(false);
			usedButton.setSelected(true);
			ticketList = ticketStore.getUsedVouchers();
			ticketsAdapter = new VoucherTypeAdapter(this, ticketList);
			ticketListView.setAdapter(ticketsAdapter);
			if (ticketList.size() == 0) {
				Toast.makeText(this, StringIds.getNoUsedTicketsString(), Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == ViewIds.getUnusedBtn()) {
			unusedButton.setSelected(true);
			usedButton.setSelected(false);
			ticketList = ticketStore.getActiveVouchers();
			ticketsAdapter = new VoucherTypeAdapter(this, ticketList);
			ticketListView.setAdapter(ticketsAdapter);
			if (ticketList.size() == 0) {
				Toast.makeText(this, StringIds.getNoUnusedTicketsString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorMyMovieTicketsLayout());

		initLifecycleHelper();
		initListController();
		initTitleBar();
		initNoticeBar();
		initTabsAndList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleHelper.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		listController.refreshCityState();
		listController.selectMoreTab();
		// The adapter exists only after data has been shown, so before the first result there is
		// nothing to refresh; otherwise the current rows are redrawn on return.
		if (ticketsAdapter != null) {
			ticketsAdapter.notifyDataSetChanged();
		}
	}

}
