/*
 * Hosts a page chosen by the "flag" intent extra: a bundled asset page for help or terms, a remote
 * card page, a payment URL supplied by the caller, or a native version screen shown in place of
 * the WebView. onCreate sets the layout, registers the finish-receiver helper, sets the title, and
 * then configures the WebView. initWebView must run after initTitle, because the card_pay branch
 * restyles closeButton, which initTitle assigns. The top-left button records RESULT_CANCELED and
 * closes the screen, and the bottom toolbar moves back, forward and reloads through the WebView's
 * history.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.BitmapUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;

public class EllatorCardPayWebViewActivity extends Activity implements
        OnClickListener {
    /**
     * Shared by initWebView, which configures and loads it, and by the toolbar branches of
     * onClick.
     */
    private WebView webView;

    /*
     * @ 标题
     */
    private TextView titleView;

    /*
     * @ 标题左侧button按钮 取消
     */
    private Button closeButton;

    /**
     * Holds the "flag" extra; initTitle reads it and initWebView reads it again, so both choose
     * matching branches. Because each test calls equals on the literal, a missing extra (null)
     * falls through to the about branch instead of throwing.
     */
    private String pageFlag;

    /**
     * Created and registered first in onCreate, so the unregister call in onDestroy always finds
     * it set.
     */
    private FinishReceiverRegistrar sessionHelper;

    /**
     * Package-private, built at the end of initWebView with a cancelable loading message, and
     * dismissed in onDestroy.
     */
    ProgressDialog progressDialog;

    private ImageView backButton;

    private ImageView forwardButton;
    private ImageView refreshButton;
    /**
     * Bottom bar holding the three navigation icons; only the filmCard and card_pay branches make
     * it visible.
     */
    private RelativeLayout navLayout;

    private void initHelper() {
        sessionHelper = new FinishReceiverRegistrar(EllatorCardPayWebViewActivity.this);
        sessionHelper.register();
    }

    /*
     * @ 创建关闭页面的按钮
     */
    private void initTitle() {

        // 标题
        titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
        // An absent extra gives null, which matches none of the cases and sets the about-us title.
        pageFlag = getIntent().getStringExtra("flag");
        if ("problem".equals(pageFlag)) {
            titleView.setText(StringIds.getProblemString());
        } else if ("service".equals(pageFlag)) {
            titleView.setText(StringIds.getServiceString());
        } else if ("filmCard".equals(pageFlag)) {
            titleView.setText("电影卡充值与查询");
        } else if ("card_pay".equals(pageFlag)) {
            titleView.setText("支付宝网页支付");
        } else {
            titleView.setText(StringIds.getAboutUsString());
        }
        
        // 创建关闭页面的按钮
        closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
        // One onClick handles this button and the toolbar icons, telling them apart by view id.
        closeButton.setOnClickListener(this);
    }

    /*
     * @ 加载webview
     */
    private void initWebView() {
        webView = (WebView) findViewById(ViewIds.getWebView());
        webView.setFocusable(true);
        webView.requestFocus();
        // JavaScript is enabled for every page loaded here, whether a bundled asset or a remote
        // URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDrawingCacheBackgroundColor(0);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 增加WebView上的事件
        navLayout = (RelativeLayout) findViewById(ViewIds.getWebCardPayBottomLayout());
        backButton = (ImageView) findViewById(ViewIds.getWebToolbarGoback());
        forwardButton = (ImageView) findViewById(ViewIds.getWebToolbarGohead());
        refreshButton = (ImageView) findViewById(ViewIds.getWebToolbarRefresh());

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        pageFlag = this.getIntent().getStringExtra("flag");
        if ("problem".equals(pageFlag)) {
            // 调用loadUrl的方法传参是一个url类型的，可以跳转到本地html文件（放到assets文件夹中）；可以跳转到一个网址
            webView.setBackgroundColor(Color.parseColor("#313330"));
            webView.loadUrl("file:///android_asset/EllatorFilmQuestion.html");
        } else if ("service".equals(pageFlag)) {
            webView.setBackgroundColor(Color.parseColor("#313330"));
            webView.loadUrl("file:///android_asset/EllatorFilmUserProtocal.html");
        } else if ("filmCard".equals(pageFlag)) {
            webView.setBackgroundColor(android.R.color.black);
            String url = BitmapUtils.buildCinemaCardUrl();
            webView.loadUrl(url);
            navLayout.setVisibility(View.VISIBLE);
        } else if("card_pay".equals(pageFlag)){
            webView.setBackgroundColor(android.R.color.black);
            // The URL comes from the launching activity under "card_pay_url" and is passed to
            // loadUrl unchanged.
            String url = this.getIntent().getStringExtra("card_pay_url");
            webView.loadUrl(url);
            // The next step depends on initTitle having already assigned closeButton.
            navLayout.setVisibility(View.VISIBLE);
            //关闭换成返回图标
            closeButton.setBackgroundResource(DrawableIds.getCardPayBackBtn());
        }else {
            //加载关于我们页面
            webView.setVisibility(View.GONE);
            // The WebView is hidden and the native about layout shown instead; the version label
            // reads "V" followed by the package's versionName.
            RelativeLayout aboutLayout = (RelativeLayout) findViewById(ViewIds.getAboutLayout());
            aboutLayout.setVisibility(View.VISIBLE);
            TextView versionName = (TextView) findViewById(ViewIds.getVerName());
            PackageManager pm = getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                versionName.setText("V" + packageInfo.versionName);
            } catch (NameNotFoundException e) {
                // If looking up this app's own package fails, the label keeps its layout text and
                // only a stack trace is printed.
                e.printStackTrace();
            }
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(StringIds.getPromptString());
        progressDialog.setMessage(getResources().getString(
                StringIds.getLoadingString()));
        progressDialog.setCancelable(true);

        // Set after the branches, so every flag value gets the same client, including the about
        // screen where the WebView is hidden; the client receives this activity.
        webView.setWebViewClient(new CardPayWebViewClient(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.getTopBarLeftButton()
                || id == ViewIds.getLeftBtnLayout()) {
            // Lets a caller that started this screen for a result see that it was left through the
            // close button.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == ViewIds.getWebToolbarGoback()) {
            // The WebView navigates only when its history allows. Afterwards the icon for the
            // used-up direction is hidden and the other one shown. For example, going back to the
            // first entry makes canGoBack false, so back becomes INVISIBLE and forward VISIBLE. If
            // both checks are false, the second one runs last, leaving forward hidden and back
            // visible.
            if (webView.canGoBack()) {
                webView.goBack();
                if (!webView.canGoBack()) {
                    backButton.setVisibility(View.INVISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                }
                if (!webView.canGoForward()) {
                    forwardButton.setVisibility(View.INVISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == ViewIds.getWebToolbarGohead()) {
            // Applies the same visibility rules as the back branch after stepping forward.
            if (webView.canGoForward()) {
                webView.goForward();
                if (!webView.canGoBack()) {
                    backButton.setVisibility(View.INVISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                }
                if (!webView.canGoForward()) {
                    forwardButton.setVisibility(View.INVISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == ViewIds.getWebToolbarRefresh()) {
            webView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the init steps, since each one looks up views with
        // findViewById.
        setContentView(LayoutIds.getEllatorCardPayWebPageLayout());

        initHelper();
        initTitle();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initHelper.
        sessionHelper.unregister();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key records RESULT_CANCELED and then passes the event on to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }
}
