/*
 * Runs the app's "more" settings page: one click handler routes taps on each row to login,
 * personal center, top-up, feedback, city change, help or a confirmation dialog, and a toggle flag
 * is kept in AppStorage. An update check hands the installed versionCode to an IntFetchTask with
 * this activity as its TaskCallback. onResult stores the returned OrderInfo and shows a forced or
 * optional update dialog, and onFinished closes the progress dialog. Dialog listeners, the
 * download thread and the handler are built with this activity. The back button and back key
 * broadcast "finish" rather than calling finish(). A receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.OrderInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.IntFetchTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import java.io.File;

public class MorePageActivity
  extends Activity
  implements View.OnClickListener, TaskCallback
{
  private ImageView accountIcon;
  private ImageView arrowIcon;
  private ImageView cityIcon;
  private TextView cityText;
  private TextView clearCacheText;
  private FinishReceiverRegistrar dataHelper;
  private TextView extraText;
  private ImageView exitIcon;
  private TextView feedbackText;
  private ImageView feedbackIcon;
  private TextView helpText;
  private ImageView helpIcon;
  private Button backButton;
  private InclinedTextView inclinedView;
  private RelativeLayout hiddenLayout;
  /**
   * The notification fields below are package-private, so other classes in this package can reach
   * them; initNotification fills them in onCreate, before showNotification can use them.
   */
  Intent notifyIntent;
  NotificationManager notificationManager;
  Notification notification;
  PendingIntent pendingIntent;
  AlertDialog forceUpdateDialog;
  AlertDialog optionalUpdateDialog;
  private RelativeLayout myOrdersLayout;
  private RelativeLayout cityLayout;
  private RelativeLayout exitLayout;
  private RelativeLayout aboutLayout;
  private RelativeLayout feedbackLayout;
  private RelativeLayout helpLayout;
  private RelativeLayout activityLayout;
  private RelativeLayout individualCenterLayout;
  private RelativeLayout profileLayout;
  private RelativeLayout toggleLayout;
  private RelativeLayout vipLayout;
  private MainMenuController pageLoader;
  private ImageView profileIcon;
  private ImageView rememberCheckBox;
  private TextView titleText;
  private ImageView updateIcon;
  private TextView updateText;
  private ImageView unusedIcon;
  private TextView versionText;
  private TextView vipAddMoneyText;
  private ImageView vipIcon;
  TextView loginStatusText;
  TextView userNameText;
  TextView phoneText;
  private TextView logoutText;
  private TextView centerText;
  private ProgressDialog progressDialog;
  private IntFetchTask updateChecker;
  /**
   * Built when the activity is constructed, with a reference back to this activity; postUiTask
   * posts work through it.
   */
  Handler handler = new MorePageUpdateHandler(this);
  
  /**
   * Stays null until the first update result arrives and is never reset. onFinished treats null as
   * "no answer", and installApk reads softName from it.
   */
  OrderInfo updateInfo = null;
  /**
   * Stores the flag first and then mirrors it in the image's selected state, so the toggle in
   * onClick, which passes the negation of the stored value, flips both together.
   */
  private void setRememberEnabled(boolean enabled)
  {
    AppStorage.setAutoAddAlipass(this, enabled);
    rememberCheckBox.setSelected(enabled);
  }
  
  /**
   * Registers at creation; onDestroy must call unregister on the same object, so this has to run
   * in onCreate before any path can destroy the activity.
   */
  private void initHelper()
  {
    dataHelper = new FinishReceiverRegistrar(this);
    dataHelper.register();
  }
  
  /**
   * Shows an OK/Cancel prompt with the clean-cache message; each button's listener receives this
   * activity.
   */
  private void showExitDialog()
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(StringIds.getPromptString()).setMessage(StringIds.getIsCleanCacheString()).setPositiveButton(StringIds.getOkString(), new MorePageClearCacheListener(this)).setNegativeButton(StringIds.getCancelString(), new MorePageCancelClearListener(this)).create();
    alertDialog.show();
  }
  
  private void confirmLogout()
  {
    // A user id of -1 means no phone login. A logged-in user gets a confirmation dialog with the
    // exit-login message. Anyone else is sent to a login screen.
    if (AppStorage.getUserId(this) != -1) {
      new AlertDialog.Builder(this).setTitle(StringIds.getPromptString()).setMessage(StringIds.getIsExistLoginString()).setPositiveButton(StringIds.getOkString(), new MorePageResetListener(this)).setNegativeButton(StringIds.getCancelString(), new MorePageNoOpListener(this)).create().show();
    } else if ("ellator".equals("library")) {
      startActivity(new Intent().setClass(this, LoginLibraryActivity.class));
    } else {
      startActivity(new Intent().setClass(this, LoginPageActivity.class));
    }
  }
  
  /**
   * Reads the installed versionCode and hands it to the fetch task, with this activity receiving
   * onResult and onFinished.
   */
  private void checkForUpdate()
  {
    PackageManager manager = getPackageManager();
    try
    {
      int versionCode = manager.getPackageInfo(getPackageName(), 0).versionCode;
      updateChecker = new IntFetchTask(versionCode, this);
      // The progress dialog is given the task and kept in a field so onFinished can dismiss it
      // once the task ends.
      progressDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(StringIds.getPromptString()), getResources().getString(StringIds.getLoadingString()), updateChecker);
      updateChecker.start();
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // If the package lookup fails, no task starts and no progress dialog appears, so the tap has
      // no visible effect.
      e.printStackTrace();
    }
  }
  
  /**
   * Called from a tap on the phone text; it shows the fix-dial message and leaves the OK action to
   * MorePageCallListener.
   */
  private void confirmClearCache()
  {
    new AlertDialog.Builder(this).setTitle(StringIds.getPromptString()).setMessage(StringIds.getFixDialString()).setPositiveButton(StringIds.getOkString(), new MorePageCallListener(this)).setNegativeButton(StringIds.getCancelString(), new MorePageIgnoreListener(this)).create().show();
  }
  
  /**
   * onResume calls methods on pageLoader, so it must be created here during onCreate, before the
   * first resume.
   */
  private void initPageLoader()
  {
    pageLoader = new MainMenuController(this);
    pageLoader.bindViews();
  }
  
  private void initTitleAndButton()
  {
    titleText = ((TextView)findViewById(ViewIds.getTopBarMiddleText()));
    titleText.setText(StringIds.getMoreString());
    backButton = ((Button)findViewById(ViewIds.getTopBarLeftButton()));
    backButton.setOnClickListener(this);
  }
  
  /**
   * The layout is hidden at once but keeps its click listener; onClick routes both it and the
   * inclined text to the feedback page.
   */
  private void initInclinedView()
  {
    inclinedView = ((InclinedTextView)findViewById(ViewIds.getRightUpTxt()));
    inclinedView.setOnClickListener(this);
    hiddenLayout = ((RelativeLayout)findViewById(ViewIds.getRightUpButtonLayout()));
    hiddenLayout.setVisibility(View.GONE);
    hiddenLayout.setOnClickListener(this);
  }
  
  /**
   * For most rows the layout, its text and its icon all get this listener, and onClick groups
   * their ids, so tapping any part of a row does the same thing.
   */
  private void initViews()
  {
    myOrdersLayout = ((RelativeLayout)findViewById(ViewIds.getLoginLayout()));
    myOrdersLayout.setOnClickListener(this);
    profileLayout = ((RelativeLayout)findViewById(ViewIds.getPersonalInfoLayout()));
    profileLayout.setOnClickListener(this);
    vipLayout = ((RelativeLayout)findViewById(ViewIds.getPushCashLayout()));
    vipLayout.setOnClickListener(this);
    individualCenterLayout = ((RelativeLayout)findViewById(ViewIds.getSoftUpgradeLayout()));
    individualCenterLayout.setOnClickListener(this);
    cityLayout = ((RelativeLayout)findViewById(ViewIds.getCityChangeLayout()));
    cityLayout.setOnClickListener(this);
    feedbackLayout = ((RelativeLayout)findViewById(ViewIds.getFeedBackLayout()));
    feedbackLayout.setOnClickListener(this);
    exitLayout = ((RelativeLayout)findViewById(ViewIds.getCleanCacheLayout()));
    exitLayout.setOnClickListener(this);
    helpLayout = ((RelativeLayout)findViewById(ViewIds.getHelpInfoLayout()));
    helpLayout.setOnClickListener(this);
    activityLayout = ((RelativeLayout)findViewById(ViewIds.getMoreActivityLayout()));
    activityLayout.setOnClickListener(this);
    aboutLayout = ((RelativeLayout)findViewById(ViewIds.getSupportLayout()));
    aboutLayout.setOnClickListener(this);
    toggleLayout = ((RelativeLayout)findViewById(ViewIds.getAddPassToAlipayLayout()));
    toggleLayout.setOnClickListener(this);
    
    loginStatusText = ((TextView)findViewById(ViewIds.getVipLogin()));
    userNameText = ((TextView)findViewById(ViewIds.getLoginStatas()));
    
    centerText = ((TextView)findViewById(ViewIds.getIndividualCenter()));
    centerText.setOnClickListener(this);
    vipAddMoneyText = ((TextView)findViewById(ViewIds.getPushCash()));
    vipAddMoneyText.setOnClickListener(this);
    updateText = ((TextView)findViewById(ViewIds.getSoftUpdate()));
    updateText.setOnClickListener(this);
    
    versionText = ((TextView)findViewById(ViewIds.getSoftVersion()));
    PackageManager pm = getPackageManager();
    try
    {
      PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
      String version = pi.versionName;
      // A versionName such as 2.1 is shown as "V2.1". If the lookup fails, the view keeps whatever
      // text the layout gave it.
      versionText.setText("V" + version);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    cityText = ((TextView)findViewById(ViewIds.getChangeCityTxt()));
    cityText.setOnClickListener(this);
    feedbackText = ((TextView)findViewById(ViewIds.getFeedBackTxt()));
    feedbackText.setOnClickListener(this);
    logoutText = ((TextView)findViewById(ViewIds.getCleanCache()));
    logoutText.setOnClickListener(this);
    helpText = ((TextView)findViewById(ViewIds.getHelpCenter()));
    helpText.setOnClickListener(this);
    extraText = ((TextView)findViewById(ViewIds.getSupportTxt()));
    extraText.setOnClickListener(this);
    accountIcon = ((ImageView)findViewById(ViewIds.getLoginPic()));
    accountIcon.setOnClickListener(this);
    profileIcon = ((ImageView)findViewById(ViewIds.getPersonalInfoPic()));
    profileIcon.setOnClickListener(this);
    vipIcon = ((ImageView)findViewById(ViewIds.getPushCashPic()));
    vipIcon.setOnClickListener(this);
    updateIcon = ((ImageView)findViewById(ViewIds.getSoftUpdatePic()));
    updateIcon.setOnClickListener(this);
    cityIcon = ((ImageView)findViewById(ViewIds.getChangeCityPic()));
    cityIcon.setOnClickListener(this);
    feedbackIcon = ((ImageView)findViewById(ViewIds.getFeedBackPic()));
    feedbackIcon.setOnClickListener(this);
    exitIcon = ((ImageView)findViewById(ViewIds.getCleanCachePic()));
    exitIcon.setOnClickListener(this);
    helpIcon = ((ImageView)findViewById(ViewIds.getHelpCenterPic()));
    helpIcon.setOnClickListener(this);
    unusedIcon = ((ImageView)findViewById(ViewIds.getSupportPic()));
    unusedIcon.setOnClickListener(this);
    rememberCheckBox = ((ImageView)findViewById(ViewIds.getMoreAddalipassBtn()));
    rememberCheckBox.setSelected(AppStorage.isAutoAddAlipass(this));
    rememberCheckBox.setOnClickListener(this);
    arrowIcon = ((ImageView)findViewById(ViewIds.getHelpAddalipassPic()));
    arrowIcon.setOnClickListener(this);
    clearCacheText = ((TextView)findViewById(ViewIds.getPhone()));
    // setFlags replaces all of the paint's current flags with this value; it does not add to them.
    clearCacheText.getPaint().setFlags(8);
    clearCacheText.setOnClickListener(this);
    // This comparison of two different literals is false, so the orders and upgrade rows stay
    // visible and the center text reads "个人中心".
    if ("ellator".equals("library"))
    {
      myOrdersLayout.setVisibility(View.GONE);
      individualCenterLayout.setVisibility(View.GONE);
      centerText.setText("订单和影票");
    }
    else
    {
      myOrdersLayout.setVisibility(View.VISIBLE);
      individualCenterLayout.setVisibility(View.VISIBLE);
      centerText.setText("个人中心");
    }
  }
  
  /**
   * Runs when the update task ends. If onResult never stored a value, updateInfo is still null and
   * a network-abort toast appears. After one successful check, a later failed check shows no
   * toast, because the old value remains.
   */
  @Override
  public void onFinished()
  {
    if ((progressDialog != null) && (progressDialog.isShowing())) {
      progressDialog.dismiss();
    }
    if (updateInfo == null) {
      Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Starts a separate download thread for the given update info, so the download does not run on
   * the UI thread.
   */
  void startUpdateTask(OrderInfo updateInfo)
  {
    new MorePageApkDownloadThread(this, updateInfo).start();
  }
  
  /**
   * The result is cast to OrderInfo without a check. A head code of "0" leads to an update dialog;
   * any other code shows the server's head message as a toast.
   */
  @Override
  public void onResult(Object result)
  {
    this.updateInfo = ((OrderInfo)result);
    if ("0".equals(this.updateInfo.head.code)) {
      // A forced update offers "update now" or "step out". Its key listener handles key presses
      // while the dialog is open, such as the back key. The message is the soft-name label plus
      // the name, then a newline, then the intro label plus the description.
      if (this.updateInfo.forceUpdate)
      {
        forceUpdateDialog = new AlertDialog.Builder(this).setTitle(StringIds.getHaveNewSoftString()).setMessage(new StringBuilder(String.valueOf(getResources().getString(StringIds.getSoftNameString()))).append(this.updateInfo.softName).append("\n").append(getResources().getString(StringIds.getSoftIndroString())).append(this.updateInfo.description).toString()).setPositiveButton(R.string.nowupdate, new MorePageUpdateConfirmListener(this)).setNegativeButton(R.string.stepout, new MorePageDismissListener(this)).create();
        forceUpdateDialog.setOnKeyListener(new MorePageBackKeyListener(this));
        forceUpdateDialog.show();
      }
      else
      {
        // An optional update uses the same message with plain OK and Cancel buttons and its own
        // key listener.
        optionalUpdateDialog = new AlertDialog.Builder(this).setTitle(StringIds.getHaveNewSoftString()).setMessage(new StringBuilder(String.valueOf(getResources().getString(StringIds.getSoftNameString()))).append(this.updateInfo.softName).append("\n").append(getResources().getString(StringIds.getSoftIndroString())).append(this.updateInfo.description).toString()).setPositiveButton(R.string.ok, new MorePageDownloadListener(this)).setNegativeButton(R.string.cancel, new MorePageCancelListener(this)).create();
        
        optionalUpdateDialog.setOnKeyListener(new MorePageExitDialogKeyListener(this));
        optionalUpdateDialog.show();
      }
    } else {
      Toast.makeText(this, this.updateInfo.head.message, Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Wraps a runnable around this activity and posts it through the handler instead of running it
   * on the calling thread.
   */
  void postUiTask()
  {
    this.handler.post(new MorePageCancelUpdateRunnable(this));
  }
  
  /**
   * Expects the package at the root of external storage, named after softName; for softName "film"
   * it opens film.apk as a package archive through a file Uri.
   */
  void installApk()
  {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), new StringBuilder(String.valueOf(this.updateInfo.softName)).append(".apk").toString())), "application/vnd.android.package-archive");
    startActivity(intent);
  }
  
  /**
   * Always posts with id 0, so repeated calls replace the same notification instead of stacking
   * new ones, which lets download progress be updated in place.
   */
  public void showNotification()
  {
    this.notificationManager.notify(0, this.notification);
  }
  
  /**
   * Prepares, without showing, a notification whose custom view holds a determinate progress bar
   * with a maximum of 100 and a start of 0. Tapping it opens MovieWelcomeActivity.
   */
  public void initNotification()
  {
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
    this.notification = new Notification();
    this.notification.icon = R.drawable.ic_launcher;
    this.notification.contentView = new RemoteViews(getPackageName(), R.layout.updateprogressbar);
    this.notification.contentView.setProgressBar(R.id.content_view_progress, 100, 0, false);
    this.notifyIntent = new Intent(this, MovieWelcomeActivity.class);
    this.pendingIntent = PendingIntent.getActivity(this, 0, this.notifyIntent, 0);
    this.notification.contentIntent = this.pendingIntent;
  }
  
  /**
   * The request codes match the login redirects in onClick: 1 for personal center, 2 for feedback
   * and 3 for top-up. After a successful login the user is taken on to the page they first asked
   * for; any other result does nothing.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((resultCode == RESULT_OK) && (requestCode == 1)) {
      startActivity(new Intent().setClass(this, IndividualCenterActivity.class));
    } else if ((resultCode == RESULT_OK) && (requestCode == 2)) {
      startActivity(new Intent().setClass(this, FeedbackPageActivity.class));
    } else if ((resultCode == RESULT_OK) && (requestCode == 3)) {
      startActivity(new Intent().setClass(this, VipCardAddMoneyActivity.class));
    }
  }
  
  @Override
  public void onClick(View source)
  {
    // Rows are matched by view id, not by view object; an id that matches no branch is ignored.
    int clickedId = source.getId();
    if ((clickedId == ViewIds.getTopBarLeftButton()) || (clickedId == ViewIds.getLeftBtnLayout())) {
      // Broadcasts "finish" instead of calling finish(), so receivers listening for that action
      // can close their screens too; onKeyDown does the same for the back key.
      sendBroadcast(new Intent("finish"));
    } else if ((clickedId == ViewIds.getRightUpTxt()) || (clickedId == ViewIds.getRightUpButtonLayout())) {
      startActivity(new Intent().setClass(this, FeedbackPageActivity.class));
    } else if ((clickedId == ViewIds.getLoginLayout()) || (clickedId == ViewIds.getVipLogin()) || (clickedId == ViewIds.getLoginPic())) {
      confirmLogout();
    } else if ((clickedId == ViewIds.getPersonalInfoLayout()) || (clickedId == ViewIds.getIndividualCenter()) || (clickedId == ViewIds.getPersonalInfoPic())) {
      // Gates on login state in three steps: a phone login goes straight to the page, a
      // third-party login without a phone login goes to phone binding, and anyone else goes to
      // login. The last two are started for a result so onActivityResult can continue.
      if (AppStorage.getUserId(this) != -1) {
        startActivity(new Intent().setClass(this, IndividualCenterActivity.class));
      } else if ((AppStorage.getUserId(this) == -1) && (AppStorage.getThirdUserId(this) != -1)) {
        startActivityForResult(new Intent(this, ThirdPhoneBindActivity.class), 1);
      } else if ("ellator".equals("library")) {
        startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 1);
      } else {
        startActivityForResult(new Intent().setClass(this, LoginPageActivity.class), 1);
      }
    } else if ((clickedId == ViewIds.getPushCashLayout()) || (clickedId == ViewIds.getPushCash()) || (clickedId == ViewIds.getPushCashPic())) {
      // Same gate as personal center, with request code 3 so a successful login continues to the
      // top-up page.
      if (AppStorage.getUserId(this) != -1) {
        startActivity(new Intent().setClass(this, VipCardAddMoneyActivity.class));
      } else if ((AppStorage.getUserId(this) == -1) && (AppStorage.getThirdUserId(this) != -1)) {
        startActivityForResult(new Intent(this, ThirdPhoneBindActivity.class), 3);
      } else if ("ellator".equals("library")) {
        startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 3);
      } else {
        startActivityForResult(new Intent().setClass(this, LoginPageActivity.class), 3);
      }
    } else if ((clickedId == ViewIds.getSoftUpgradeLayout()) || (clickedId == ViewIds.getSoftUpdate()) || (clickedId == ViewIds.getSoftUpdatePic())) {
      checkForUpdate();
    } else if ((clickedId == ViewIds.getCityChangeLayout()) || (clickedId == ViewIds.getChangeCityTxt()) || (clickedId == ViewIds.getChangeCityPic())) {
      startActivity(new Intent().setClass(this, ChangeCityActivity.class));
    } else if ((clickedId == ViewIds.getFeedBackLayout()) || (clickedId == ViewIds.getFeedBackTxt()) || (clickedId == ViewIds.getFeedBackPic())) {
      // Same gate again, with request code 2 for feedback.
      if (AppStorage.getUserId(this) != -1) {
        startActivity(new Intent().setClass(this, FeedbackPageActivity.class));
      } else if ((AppStorage.getUserId(this) == -1) && (AppStorage.getThirdUserId(this) != -1)) {
        startActivityForResult(new Intent(this, ThirdPhoneBindActivity.class), 2);
      } else if ("ellator".equals("library")) {
        startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 2);
      } else {
        startActivityForResult(new Intent().setClass(this, LoginPageActivity.class), 2);
      }
    } else if ((clickedId == ViewIds.getCleanCacheLayout()) || (clickedId == ViewIds.getCleanCache()) || (clickedId == ViewIds.getCleanCachePic())) {
      showExitDialog();
    } else if ((clickedId == ViewIds.getHelpInfoLayout()) || (clickedId == ViewIds.getHelpCenter()) || (clickedId == ViewIds.getHelpCenterPic())) {
      startActivity(new Intent().setClass(this, HelpDetailActivity.class));
    } else if (clickedId == ViewIds.getMoreActivityLayout()) {
      startActivity(new Intent().setClass(this, ActivityListActivity.class));
    } else if ((clickedId == ViewIds.getMoreAddalipassBtn()) || (clickedId == ViewIds.getAddPassToAlipayLayout())) {
      // Reads the stored flag instead of the view's state, so the toggle follows storage even if
      // the image were out of step.
      setRememberEnabled(!AppStorage.isAutoAddAlipass(this));
    } else if ((clickedId == ViewIds.getSupportLayout()) || (clickedId == ViewIds.getSupportTxt()) || (clickedId == ViewIds.getSupportPic())) {
      // the support entries have no action
    } else if (clickedId == ViewIds.getPhone()) {
      confirmClearCache();
    }
  }
  
  /**
   * The order matters: the content view must be set before any findViewById, notification fields
   * must exist before a download uses them, and pageLoader must exist before onResume runs.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.getEllatorMorePageLayout());
    initNotification();
    initHelper();
    initPageLoader();
    initInclinedView();
    initTitleAndButton();
    initViews();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Pairs with the register call in initHelper.
    dataHelper.unregister();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Consumes the back key after broadcasting, so the default back action does not run; other
    // keys go to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      sendBroadcast(new Intent("finish"));
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Runs on every return to the page, so the cache size, city state, tab state and login labels
   * reflect changes made on other screens.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    phoneText = ((TextView)findViewById(ViewIds.getCacheData()));
    phoneText.setText(AppStorage.getCacheSize());
    pageLoader.refreshCityState();
    pageLoader.selectMoreTab();
    pageLoader.disableMoreTab();
    if (AppStorage.getUserId(this) != -1)
    {
      //手机登陆
      userNameText.setText(StringIds.getHaveLoginString());
      loginStatusText.setText(StringIds.getExistLoginString());
    }
    else if (AppStorage.getThirdUserId(this) != -1)
    {
      //第三方账号登陆
      userNameText.setText("");
      loginStatusText.setText(StringIds.getAlipayUserHaveLoginString());
      loginStatusText.setSelected(true);
      // The orders row is made unclickable here, but none of the branches in this method makes it
      // clickable again, so it stays that way for the life of this activity even if the login
      // state changes.
      myOrdersLayout.setClickable(false);
    }
    else
    {
      //账号未登陆
      userNameText.setText(StringIds.getNoLoginString());
      loginStatusText.setText(StringIds.getLoginString());
    }
  }
  
 
}
