/*
 * Splash screen that, when the network is reachable, either sends the Alipay launch parameters to
 * an auth task or runs a version check, then starts location updates; navigateNext later routes to
 * the ads, home or introduction screen. onCreate must read the launch intent before initLaunch,
 * because initLaunch uses launchIntent and alipayUserId. adsData is shared: navigateNext fills it
 * from the cached advert list, onResult replaces it with a server response, and onFinished closes
 * the screen while it is still null. showUpdateNotification posts the notification that
 * initNotification builds, so initNotification has to run first.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.jy.R;

import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.BindPhoneResponse;
import cn.ellator.film.data.CouponListResponse;
import cn.ellator.film.data.OrderInfo;
import cn.ellator.film.location.BaiduLocationHelper;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.AlipayAuthTask;
import cn.ellator.film.task.ImageFetchThread;
import cn.ellator.film.task.IntFetchTask;
import cn.ellator.film.task.StringIntTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;

import com.baidu.location.BDLocationListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动页
 */
public class MovieWelcomeActivity extends Activity implements TaskCallback {

	/**
	 * 启动时广告页
	 */
	private CouponListResponse adsData;
	/**
	 * Picture URLs taken from a successful advert response and handed to ImageFetchThread.
	 */
	private List adsPicUrls;

	private IntFetchTask versionCheckTask;
	private AlipayAuthTask alipayAuthTask;
	private ImageView welcomeImage;
	AlertDialog locationDialog = null;
	boolean isUpdating = false;
	private Handler mainHandler = new Handler();
	private ProgressDialog progressDialog;
	private FinishReceiverRegistrar lifecycleHelper;
	NotificationManager notificationManager;
	Notification notification;
	private Intent launchIntent;
	public static boolean isActive = false;
	AlertDialog upgradeDialog;
	AlertDialog confirmDialog;
	OrderInfo updateInfo;
	BindPhoneResponse configData;
	String alipayUserId;
	String appPageUrl;
	Intent notificationIntent;
	PendingIntent notificationPendingIntent;

	/**
	 * Registers the shared finish helper plus this screen's own receiver for the "finishDialog"
	 * action; onDestroy undoes both, so each registration here needs its matching unregister
	 * there.
	 */
	private void registerFinishReceiver() {
		lifecycleHelper = new FinishReceiverRegistrar(this);
		lifecycleHelper.register();
		IntentFilter filter = new IntentFilter();
		filter.addAction("finishDialog");
		registerReceiver(finishReceiver, filter);
	}

	private BroadcastReceiver finishReceiver = new WelcomeFinishReceiver(this);

	/**
	 * 打开页面
	 */
	final void navigateNext() {
		// With a cached "advertList" file, a parsed advert result opens the ads page, and a JSON
		// error or null result falls back to the home page. Without the file, AppStorage.isFirstIn
		// returning false opens the introduction screen.
		if (AppStorage.isCacheFileExists("advertList", AppSession.getInstance().getCachePath())) {
			try {
				adsData = NetworkDataManager.getInstance().queryAdverts(
						AppStorage.getSyncTime(this),
						AppUtils.getScreenLevel(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (adsData != null) {
				startActivity(new Intent().setClass(MovieWelcomeActivity.this,AdsPageActivity.class));
			} else {
				startActivity(new Intent().setClass(MovieWelcomeActivity.this,HomePageActivity.class));
			}
			// Refreshes the adverts in the background from the stored sync time and screen level;
			// its results come back to this activity's onResult and onFinished.
			new StringIntTask(AppStorage.getSyncTime(this),
					AppUtils.getScreenLevel(this),
					MovieWelcomeActivity.this).start();
			finish();
		} else {
			if (!AppStorage.isFirstIn(MovieWelcomeActivity.this)) {
				startActivity(new Intent().setClass(MovieWelcomeActivity.this,UseIntroduceActivity.class));
				finish();
			} else {
				if ("ellator".equals("library")) {
					startActivity(new Intent().setClass(MovieWelcomeActivity.this,HomeLibraryActivity.class));
				} else {
					startActivity(new Intent().setClass(MovieWelcomeActivity.this,HomePageActivity.class));
				}
				new StringIntTask(AppStorage.getSyncTime(this),
						AppUtils.getScreenLevel(this),
						MovieWelcomeActivity.this).start();
				finish();
			}
		}

	}

	// 获取网络异常Dialog
	private void showNetworkErrorDialog() {
		new AlertDialog.Builder(this)
				.setTitle(StringIds.getNoNetString())
				.setMessage(StringIds.getCheckNetString())
				.setPositiveButton(StringIds.getSetNetString(),
						new NetworkSettingsListener(this))
				.setNeutralButton(StringIds.getCancelString(),
						new ExitDialogListener(this)).create().show();
	}

	private BDLocationListener locationListener = new WelcomeLocationListener(this);

	/**
	 * Fades in the welcome picture. Without a network only the error dialog is shown, and no task
	 * or location update starts.
	 */
	private void initLaunch() {
		welcomeImage = (ImageView) findViewById(ViewIds.getWelcomePic());
		welcomeImage.setAnimation(AnimationUtils.loadAnimation(this,android.R.anim.fade_in));

		if (AppUtils.isNetworkAvailable(this)) {
			// A non-null alipay_user_id means the screen was opened with Alipay parameters. They
			// are stored in the session and sent as one JSON object to AlipayAuthTask, whose
			// result goes to taskCallback rather than to this activity. If building the JSON
			// throws, no task starts.
			if (alipayUserId != null) {
				String authToken = launchIntent.getStringExtra("auth_code");
				String appId = launchIntent.getStringExtra("app_id");
				AppSession.getInstance().setAlipayUserId(alipayUserId);

				String version = launchIntent.getStringExtra("version");
				String ACVersionName = launchIntent
						.getStringExtra("alipay_client_version");

				try {
					JSONObject jobj = new JSONObject().put("alipay_user_id",
							alipayUserId).put("auth_code", authToken).put(
							"app_id", appId).put("version", version)
							.put("alipay_client_version", ACVersionName);
					alipayAuthTask = new AlipayAuthTask(1, alipayUserId, "", 2, "", "", 0, "", 0, 2, jobj, taskCallback);

					alipayAuthTask.start();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// Without Alipay parameters the third-party user id is reset to -1, and the
				// version check runs instead of the auth task.
				AppStorage.setThirdUserId(this, -1);
				checkVersion();
			}

			// 启动刷新定位服务
			refreshLocation();
		} else {
			showNetworkErrorDialog();
		}
	}

	/**
	 * 版本升级检查
	 */
	final void checkVersion() {
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			SharedPreferences sharePrefrence = this.getSharedPreferences("NewVerCode", Context.MODE_PRIVATE);
			// A positive code saved under "vercode" in the "NewVerCode" preferences is sent.
			// Otherwise the installed versionCode is used; for example, a saved 0 with an
			// installed 12 sends 12.
			int newVerCode = sharePrefrence.getInt("vercode", 0);
			if (newVerCode <= 0) {
				newVerCode = packageInfo.versionCode;
			}
			versionCheckTask = new IntFetchTask(newVerCode, new UpdateCheckCallback(this));
			versionCheckTask.start();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	final void refreshLocation() {
		BaiduLocationHelper.getInstance().startLocating();
	}

	@Override
	public void onFinished() {
		// With no advert data set, this shows the network-abort toast and closes the screen, then
		// also dismisses the progress dialog if it is showing.
		if (adsData == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
			finish();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void startUpdateDownload(OrderInfo updateInfo) {
		ApkDownloadThread apkDownloadThread = new ApkDownloadThread(this,updateInfo);
		apkDownloadThread.start();
	}

	@Override
	public void onResult(Object result) {
		adsData = (CouponListResponse) result;
		// Only server code "0" counts as success. The new sync time is stored so the next advert
		// query starts from it, and the pictures are fetched on ImageFetchThread with mainHandler.
		// Any other code shows the server message.
		if ("0".equals(adsData.head.code)) {
			AppStorage.setSyncTime(this, adsData.syncTime);
			adsPicUrls = adsData.picUrls;
			Logger.debug("wqy", "picUrlAds.size===>" + adsPicUrls.size());
			for (int i = 0; i < adsPicUrls.size(); i++) {
				Logger.debug("wqy", "adsPicUrl===>" + adsPicUrls.get(i));
			}
			new ImageFetchThread(adsPicUrls, mainHandler).start();
		} else {
			Toast.makeText(this, adsData.head.message, Toast.LENGTH_SHORT).show();
		}
	}

	private TaskCallback taskCallback = new WelcomeInitCallback(this);

	Handler welcomeHandler = new DownloadProgressHandler(this);

	void showUpdatePrompt() {
		// Runs WelcomeTimeoutTask through welcomeHandler's queue rather than directly.
		welcomeHandler.post(new WelcomeTimeoutTask(this));
	}

	void installUpdateApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Expects the downloaded package at the external storage root, named softName plus ".apk",
		// so updateInfo must be set before this is called.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),updateInfo.softName + ".apk")),"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void showUpdateNotification() {
		// Always uses notification id 0, so repeated calls replace one entry instead of adding new
		// ones.
		notificationManager.notify(0, notification);
	}

	/**
	 * 初始化通知栏
	 */
	public void initNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) getSystemService(ns);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.contentView = new RemoteViews(getPackageName(),R.layout.updateprogressbar);
		// Sets a determinate bar with a maximum of 100, starting at 0. Tapping the notification
		// reopens this screen through the pending intent.
		notification.contentView.setProgressBar(R.id.content_view_progress,100, 0, false);
		notificationIntent = new Intent(this, MovieWelcomeActivity.class);
		notificationPendingIntent = PendingIntent.getActivity(this, 0,notificationIntent, 0);
		notification.contentIntent = notificationPendingIntent;
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorWelcomePageLayout());
		// The listener is set here, before initLaunch calls refreshLocation to start locating;
		// onDestroy stops locating.
		BaiduLocationHelper.getInstance().initialize(this, locationListener);
		initNotification();
		launchIntent = this.getIntent();
		alipayUserId = launchIntent.getStringExtra("alipay_user_id");
		registerFinishReceiver();
		initLaunch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleHelper.unregister();
		BaiduLocationHelper.getInstance().stopLocating();
		unregisterReceiver(finishReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Back finishes this screen and then kills the whole app process.
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
	}

}
