/*
 * Shows a page chosen by the "flag" extra: one of four bundled asset pages, a remote card URL, or
 * else a native version screen with the WebView hidden. onCreate sets the layout, registers the
 * finish-receiver helper, sets the title, and then configures the WebView and installs a
 * WebPageLoadingClient that holds this activity. The title and the page are chosen in separate
 * methods from the same extra, and their flag sets differ. "mianze" loads a page but gets the
 * fallback title, while "agreement" gets a title but the fallback version screen. The top-left
 * button finishes the screen.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.BitmapUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;

public class EllatorWebViewActivity extends Activity implements OnClickListener {
    
    private WebView webView;

    private TextView titleView;

    private Button closeButton;

    /**
     * Registered in initHelper and unregistered in onDestroy.
     */
    private FinishReceiverRegistrar sessionHelper;

    /**
     * Built at the end of initWebView. onDestroy dismisses it only if it is showing and then
     * clears the reference.
     */
    ProgressDialog progressDialog;

    private void initWebView() {
    	
        webView = (WebView) findViewById(ViewIds.getWebView());
        webView.setFocusable(true);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.setDrawingCacheBackgroundColor(0);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        
        // Null when the extra is absent; it then matches none of the literals and reaches the
        // version screen.
        String flag = getIntent().getStringExtra("flag");
        if ("problem".equals(flag)) {
        	
            webView.setBackgroundColor(Color.parseColor("#313330"));
            webView.loadUrl("file:///android_asset/EllatorFilmQuestion.html");
            
        } else if ("service".equals(flag)) {
        	
            webView.setBackgroundColor(Color.parseColor("#313330"));
            webView.loadUrl("file:///android_asset/EllatorFilmUserProtocal.html");
            
        } else if ("filmCard".equals(flag)) {
            
        	webView.setBackgroundColor(android.R.color.black);
            String url = BitmapUtils.buildCinemaCardUrl();
            webView.loadUrl(url);
            
        } else if ("mianze".equals(flag)) {
        	
            webView.setBackgroundColor(Color.parseColor("#313330"));
            webView.loadUrl("file:///android_asset/EllatorFilmMianze.html");
            
        } else if ("about".equals(flag)) {
        	
            webView.setBackgroundColor(Color.parseColor("#313330"));
            webView.loadUrl("file:///android_asset/EllatorFilmAbout.html");
            
        } else {
        	
            // Fallback branch: shows the native layout with a label of "V" followed by the
            // versionName read from PackageManager.
            webView.setVisibility(View.GONE);
            RelativeLayout aboutLayout = (RelativeLayout) findViewById(ViewIds.getAboutLayout());
            aboutLayout.setVisibility(View.VISIBLE);
            TextView versionName = (TextView) findViewById(ViewIds.getVerName());
            PackageManager pm = getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                versionName.setText("V" + packageInfo.versionName);
            } catch (NameNotFoundException e) {
                // If the lookup fails, the label is left unchanged and a stack trace is printed.
                e.printStackTrace();
            }
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(StringIds.getPromptString());
        progressDialog.setMessage(getResources().getString(StringIds.getLoadingString()));
        progressDialog.setCancelable(true);
        // Installed after every branch, including the one that hides the WebView.
        webView.setWebViewClient(new WebPageLoadingClient(this));
    }

    private void initHelper() {
        sessionHelper = new FinishReceiverRegistrar(EllatorWebViewActivity.this);
        sessionHelper.register();
    }
    
    private void initTitle() {
        titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
        // Read separately from initWebView, so title and content match only for flags that both
        // methods test.
        String flag = getIntent().getStringExtra("flag");
        if ("problem".equals(flag)) {
            titleView.setText("帮助及相关流程");
        } else if ("service".equals(flag)) {
            titleView.setText("示例电影会员服务协议");
        } else if ("filmCard".equals(flag)) {
            titleView.setText("电影卡充值");
        } else if ("about".equals(flag)) {
            titleView.setText("关于我们");
        } else if ("agreement".equals(flag)) {
            // Gives the same literal title as "about", although initWebView has no "agreement"
            // case and shows the version screen.
            titleView.setText("关于我们");
        } else {
            // The fallback title comes from StringIds, used for null and for any flag not listed
            // above.
            titleView.setText(StringIds.getAboutUsString());
        }
        
        closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Finishes without calling setResult, so a caller that started this screen for a result
        // gets the default RESULT_CANCELED.
        if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init steps, since each one looks up views in this layout.
        setContentView(LayoutIds.getEllatorWebPageLayout());

        initHelper();
        initTitle();//初始化标题
        initWebView();//加载webview
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sessionHelper.unregister();
        if (progressDialog != null) {
            // Dismisses only a visible dialog, then clears the field so the destroyed activity
            // keeps no reference to it.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
