/*
 * Lists the user's orders page by page. A task requests 20 orders per page, and each successful
 * page is appended to allOrders and split into paid (status 3) and unpaid lists. The adapter shows
 * one of those two lists, chosen by the tabs, and the paid tab is the initial selection. A
 * load-more footer on the list is added or removed after each response, based on the page count.
 * Opening an order's detail and querying its voucher are separate actions, and the voucher query
 * reports to OrderQueryCallback instead of this activity.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.adapter.MovieListAdapter;
import cn.ellator.film.data.OrdersResponse;
import cn.ellator.film.data.QueryOrderDetailAndVoucherInfo;
import cn.ellator.film.data.model.MovieDescription;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.DeleteTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.task.UserIdLogTask;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 *我的订单
 */
public class MyOrdersActivity extends Activity implements View.OnClickListener, TaskCallback {
	
	protected QueryOrderDetailAndVoucherInfo orderInfo;
	private Button unpaidTab;
	Button paidTab;
	private Button backButton;
	private RelativeLayout backLayout;
	private RelativeLayout noticeLayout;
	private InclinedTextView noticeText;
	ListView orderListView;
	ProgressDialog progressDialog;
	private TextView titleText;
	private OrdersResponse ordersData;
	private MovieListAdapter ordersAdapter;
	private List orderItems;
	private int totalPages;
	private MainMenuController listController;
	private LayoutInflater layoutInflater;
	RelativeLayout loadMoreFooter;
	RelativeLayout progressFooter;
	/**
	 * Collects every order received across pages. paidOrders and unpaidOrders hold the same items
	 * split by status, and the adapters keep references to these lists, so appended items appear
	 * after notifyDataSetChanged.
	 */
	private List allOrders=new ArrayList();
	List paidOrders=new ArrayList();
	private List unpaidOrders=new ArrayList();
	/**
	 * Page number sent with the order request; it starts at 1 and is compared with totalPages in
	 * onResult.
	 */
	int currentPage;
	private FinishReceiverRegistrar lifecycleHelper;
	UserIdLogTask orderListTask;
	private TaskCallback taskCallback=new OrderQueryCallback(this);


	/**
	 * 我的订单历史数据列表点击事件
	 */
	void openOrderDetail(QueryOrderDetailAndVoucherInfo info) {
		Intent intent=new Intent(this,TicketsDetailActivity.class);
		// Passes the order under "detailInfo" and marks the source as "orderList" for the detail
		// screen.
		intent.putExtra("detailInfo", info);
		intent.putExtra("from","orderList");
		startActivity(intent);
	}
	
	/**
	 * 查询电子凭证数据请求
	 */
	void queryVoucher(String id) {
		String userId = String.valueOf(AppStorage.getUserId(this));
				// Sends the user id as text together with the order id; the cancellable progress
				// dialog is tied to this task.
				DeleteTask printvoucherTask = new DeleteTask(userId, id,taskCallback);
				progressDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(StringIds.getPromptString()),getResources().getString(StringIds.getLoadingString()),printvoucherTask);
				printvoucherTask.start();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleText.setText(StringIds.getMyOrdersString());
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}

	// 初始化右上角按钮及标题
	private void initNoticeBar() {
		noticeText = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		noticeText.setOnClickListener(this);
		noticeLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		noticeLayout.setVisibility(View.GONE);
		noticeLayout.setOnClickListener(this);
	}


	private void initListAndTabs() {
		layoutInflater = LayoutInflater.from(this);
		
		unpaidTab=(Button)findViewById(ViewIds.getUnusedBtn());
		unpaidTab.setSelected(false);
		unpaidTab.setOnClickListener(this);
		paidTab=(Button) findViewById(ViewIds.getUsedBtn());
		// The paid tab starts selected, so the first adapter is built over paidOrders.
		paidTab.setSelected(true);
		paidTab.setOnClickListener(this);
		
		progressFooter=(RelativeLayout)layoutInflater.inflate(LayoutIds.getListDialogLoadingLayout(), null);
		loadMoreFooter=(RelativeLayout)layoutInflater.inflate(LayoutIds.getListFootLayoutLayout(), null);
		loadMoreFooter.setOnClickListener(new LoadMoreClickListener(this));

		orderListView=(ListView)findViewById(ViewIds.getMyOrdersList());
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		// The footer is added before setAdapter, which older Android ListView versions require for
		// a footer to appear.
		orderListView.addFooterView(loadMoreFooter);
		if(allOrders!=null){
			ordersAdapter=new MovieListAdapter(this, paidOrders);
			orderListView.setAdapter(ordersAdapter);
		}
		currentPage=1;
		//开启请求数据异步任务
		orderListTask=new UserIdLogTask(AppStorage.getUserId(this), 20, currentPage, this);
		progressDialog=AppUtils.showCancelableProgressDialog(this, getResources().getString(StringIds.getPromptString()),getResources().getString(StringIds.getLoadingString()),orderListTask);
		orderListTask.start();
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

	final void showQueryVoucherFailDialog() {

		new AlertDialog.Builder(this).setTitle(StringIds.getPromptString())
				.setMessage(getString(R.string.query_voucher_fail_message,
				CommonUtils.getServiceTel(this, R.string.service_tel, false)))
				.setPositiveButton("我知道了", new NoOpDialogListener(this)).show();
	}

	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(ordersData==null){
			Toast.makeText(this,StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object result) {
		ordersData=(OrdersResponse)result;
		if("0".equals(ordersData.head.code)){
			// The footer checks read totalPages before it is updated. On the first page the field
			// is still 0, so the footer is not re-added, and it is removed only when the reply
			// reports exactly one page. For example, with currentPage 1 and a reply of 3 pages,
			// the footer added in initListAndTabs stays.
			if(currentPage==ordersData.totalPages){
				orderListView.removeFooterView(loadMoreFooter);
			}
			orderListView.removeFooterView(progressFooter);
			if(currentPage<totalPages){
				orderListView.addFooterView(loadMoreFooter);
			}
			totalPages=ordersData.totalPages;
			orderItems=ordersData.orders;
			allOrders.addAll(orderItems);
			   for(MovieDescription movie:(List<MovieDescription>)orderItems){
				   // Status 3 goes to the paid list, and any other status goes to the unpaid list.
				   if(movie.status==3){
					   paidOrders.add(movie);
				   }else{
					   unpaidOrders.add(movie);
				   }
			   }
			if (allOrders.size() == 0) {
				orderListView.removeFooterView(loadMoreFooter);
			}
			// Only the adapter of the tab being shown is notified. The other list is still filled
			// and appears once its tab builds a new adapter.
			ordersAdapter.notifyDataSetChanged();
			
		}else{
			// Any code other than "0" removes the load-more footer and shows the server message.
			orderListView.removeFooterView(loadMoreFooter);
			Toast.makeText(this, ordersData.head.message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.getTopBarLeftButton()|| v.getId() == ViewIds.getLeftBtnLayout()) {
			finish();
		} else if (v.getId() == ViewIds.getRightUpTxt()|| v.getId() == ViewIds.getRightUpButtonLayout()) {
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		} else if (v.getId() == ViewIds.getUsedBtn()) {
			unpaidTab.setSelected(false);
			paidTab.setSelected(true);
			// Switching tabs replaces ordersAdapter, so later pages notify the adapter of
			// whichever tab is showing.
			ordersAdapter=new MovieListAdapter(this, paidOrders);
			orderListView.setAdapter(ordersAdapter);
			if (paidOrders.size() == 0) {
				Toast.makeText(this, "没有已支付订单", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == ViewIds.getUnusedBtn()) {
			unpaidTab.setSelected(true);
			paidTab.setSelected(false);
			ordersAdapter=new MovieListAdapter(this, unpaidOrders);
			orderListView.setAdapter(ordersAdapter);
			if (unpaidOrders.size() == 0) {
				Toast.makeText(this, "没有未支付订单", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorMyOrdersLayout());

		initLifecycleHelper();
		initListController();
		initTitleBar();
		initNoticeBar();
		initListAndTabs();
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
	}

}
