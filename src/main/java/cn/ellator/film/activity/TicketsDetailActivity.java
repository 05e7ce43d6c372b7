/*
 * Shows the details of one voucher or ticket and lets the user act on them. onCreate registers a
 * finish receiver, wires the top bar and overlay, and then calls populateDetails. That method
 * builds a TicketInfo, either from the order-list extras or from the local voucher store, and
 * writes it into the views and the WebView. The voucher's codeUrl goes to an ImageFetchThread
 * whose results are posted to handler, and showQrPopup waits until qrBitmap is non-null. Every
 * click is routed through the single onClick, which reads the voucher field that populateDetails
 * set.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.QueryOrderDetailAndVoucherInfo;
import cn.ellator.film.data.model.TicketInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.storage.VoucherCardStore;
import cn.ellator.film.task.BaseTask;
import cn.ellator.film.task.ImageFetchThread;
import cn.ellator.film.task.ProductListTask;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.HtmlUtils;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Shows one voucher. When the "from" extra is "orderList", the fields come from the serializable
 * "detailInfo". Otherwise the voucher is looked up in VoucherCardStore by the "voucherNo" extra.
 */
public class TicketsDetailActivity extends Activity implements OnClickListener  {
	private TextView titleText;
	private Button closeButton;
	private RelativeLayout closeLayout;
    private InclinedTextView inclinedText;
    private RelativeLayout upcomingLayout;
    
    private TextView filmTitleText;
    private TextView usageText;
    private TextView cinemaText;
    private TextView hallText;
	private TextView countText;
	private TextView orderNoText;
	private TextView ticketNoText;
	private TextView smsText;
	private TextView lookAlipassText;
	
	private TextView getTicketText;
	
	private WebView detailWebView;
	
	
	/**
	 * Package-private, not private; qrBitmap stays null until a QR image is assigned, and
	 * showQrPopup only shows a toast while it is null.
	 */
	ImageView qrImage;
	Bitmap qrBitmap;
	
	/**
	 * Built lazily on the first showQrPopup call and then reused, so the popup keeps the bitmap it
	 * was first built with.
	 */
	PopupWindow qrPopup;
	private RelativeLayout popupLayout;
	private View anchorView;
	
	/**
	 * Created and registered in onCreate through initHelper; onDestroy calls unregister on it, so
	 * it must exist by then.
	 */
	private FinishReceiverRegistrar helper; 
	ProgressDialog progressDialog;
    
    /**
     * Created at field initialization, before onCreate, so it already exists when populateDetails
     * passes it to the ImageFetchThread.
     */
    private Handler handler = new BitmapLoadHandler(this);
    
    
    private void initHelper() {
		
    	// Registration here is paired with helper.unregister() in onDestroy.
    	helper = new FinishReceiverRegistrar(this);
    	helper.register();
	}
    
    private void initBottomBar(){
    	titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
    	titleText.setText(StringIds.getTicketDetailString());
    	closeLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		closeLayout.setOnClickListener(this);
		
		closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		closeButton.setOnClickListener(this);
    	
    }

    private void initOverlay(){
        
        inclinedText = (InclinedTextView)findViewById(ViewIds.getRightUpTxt());
        inclinedText.setOnClickListener(this);
        upcomingLayout = (RelativeLayout)findViewById(ViewIds.getRightUpButtonLayout());
		// The upcoming-films button starts hidden, but its inclined text keeps its own click
		// listener.
		upcomingLayout.setVisibility(View.GONE);
		upcomingLayout.setOnClickListener(this);

    }
    
    private void populateDetails(){
    	
    	orderNoText = (TextView) findViewById(R.id.exOrderNo);
    	ticketNoText = (TextView) findViewById(R.id.ticketNoTxt);
    	
    	getTicketText = (TextView) findViewById(R.id.getTicket);
    	// Paint.setFlags replaces the paint's whole flag set, so underline is the only flag left
    	// on this text.
    	getTicketText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    	getTicketText.setOnClickListener(this);
    	
    	// The field names follow the content shown, not the view ids: usageText is the
    	// getCinemaNameAlt view, cinemaText is getHallName, hallText is getDateTime and countText
    	// is getSeatAddr.
    	filmTitleText = (TextView)findViewById(ViewIds.getFilmName());
    	usageText = (TextView)findViewById(ViewIds.getCinemaNameAlt());;
        cinemaText =(TextView)findViewById(ViewIds.getHallName());;
        hallText = (TextView)findViewById(ViewIds.getDateTime());;
    	countText = (TextView)findViewById(ViewIds.getSeatAddr());
    	smsText = (TextView)findViewById(ViewIds.getForwardTicket());
    	smsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    	smsText.setOnClickListener(this);
    	lookAlipassText = (TextView) findViewById(R.id.lookAlipassTxt);
    	lookAlipassText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    	lookAlipassText.setOnClickListener(this);
    	anchorView = findViewById(ViewIds.getLayoutDeepBg());
    	qrImage = (ImageView)findViewById(ViewIds.getTwoCodePic());
    	qrImage.setOnClickListener(this);
    	// setOnClickListener makes a view clickable, so clickable is turned off after the listener
    	// is set, not before.
    	qrImage.setClickable(false);
    	
    	detailWebView = (WebView)findViewById(ViewIds.getVoucherContent());
    	detailWebView.setDrawingCacheBackgroundColor(android.R.color.transparent);
    	detailWebView.setBackgroundColor(Color.parseColor("#313330"));
    	detailWebView.setBackgroundResource(DrawableIds.getEllatorMovieLightBg());
    	detailWebView.getSettings().setDefaultTextEncodingName("UTF-8"); 
    	// JavaScript is off, so the voucher HTML is shown as static markup only.
    	detailWebView.getSettings().setJavaScriptEnabled(false);
    	detailWebView.setClickable(false);
    	
    	// orderNo is used only on the voucher-store branch below.
    	String orderNo = getIntent().getStringExtra("voucherNo");
    	String from = getIntent().getStringExtra("from");
    	// A missing "from" extra is checked for null first and falls through to the store lookup.
    	if(from!=null && from.equals("orderList")){
    		// On this path every listed field is copied from the serialized order info into a
    		// fresh TicketInfo.
    		QueryOrderDetailAndVoucherInfo info = (QueryOrderDetailAndVoucherInfo)getIntent().getSerializableExtra("detailInfo");
    		voucher = new TicketInfo();
    		voucher.codeUrl = info.barcodeUrl;
    		voucher.usage = info.usage;
    		voucher.seatNo = info.seatNo;
    		voucher.orderNo = info.orderNo;
    		voucher.filmName = info.filmName;
    		voucher.cinemaName = info.cinemaName;
    		voucher.leftNum = info.leftNum;
    		voucher.num = info.num;
    		voucher.showTime = info.showTime;
    		voucher.hallName = info.hallName;
    		voucher.showType = info.showType;
    		voucher.smsContent = info.smsContent;
    		voucher.password = info.password;
    		voucher.ticketNo = info.ticketNo;
    		voucher.validDate = info.validDate;
    		voucher.showCode = info.showCode;
    		voucher.voucherContent = info.voucherContent;
    		voucher.extra = info.extra;
    		voucher.ticketType = info.ticketType;
    		voucher.ticketRule = info.ticketRule;
    		voucher.productCode = info.productCode;
    		voucher.productType = info.productType;
    	}else{
    		VoucherCardStore store=new VoucherCardStore(this);
    		voucher = store.findVoucherByNo(orderNo);
    	}
    	// The QR image fetch starts before any text is set; its result comes back asynchronously
    	// through handler.
    	new ImageFetchThread(voucher.codeUrl, handler).start();
    	// If decoding fails, html stays empty and the WebView loads a blank page.
    	String html = "";
		try {
			// voucherContent holds Base64 text that decodes to UTF-8 HTML.
			html = new String(CommonUtils.base64Decode(voucher.voucherContent), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	detailWebView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null); 
    	// A single ticket puts showTime in countText. Other types show total and remaining counts
    	// there.
    	if(voucher.productType==TicketInfo.TYPE_SINGLE){
    		// The film_name_film_type resource receives filmName and showType, and the result goes
    		// through Html.fromHtml, so the resource may contain markup.
    		String filmName = String.format(getResources().getString(R.string.film_name_film_type, voucher.filmName,voucher.showType));
	        filmTitleText.setText(Html.fromHtml(filmName));
			usageText.setText(voucher.usage);
	    	cinemaText.setText(voucher.cinemaName);
	    	hallText.setText(voucher.hallName);
	    	countText.setText(voucher.showTime);
			HtmlUtils.setHtmlText(this, R.string.voucher_order, voucher.orderNo, orderNoText);
			HtmlUtils.setHtmlText(this, R.string.voucher_ticketno, voucher.ticketNo, ticketNoText);
    	}else{
    		String filmName = String.format(getResources().getString(R.string.film_name_film_type, voucher.filmName,voucher.showType));
	        filmTitleText.setText(Html.fromHtml(filmName));
			// The number of usage ranges decides whether usageText shows plain text or becomes a
			// link.
			ArrayList list = (ArrayList)voucher.ranges;
			Logger.log("wqy", "list==tttt=>"+list.size());
			// with several usage ranges the text links to the full list
			if(list.size() > 1){
				usageText.setText("查看使用范围");
				usageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				// The listener receives this activity and the full range list to show when tapped.
				usageText.setOnClickListener(new RangeListClickListener(this, list));
			}else{
				usageText.setText(voucher.usage);
			}
	    	cinemaText.setText(voucher.cinemaName);
	    	hallText.setText(voucher.hallName);
	    	// For example, num 5 and leftNum 2 give "数量：5张     余票：2张".
	    	countText.setText("数量："+voucher.num+"张     余票："+voucher.leftNum+"张");
			HtmlUtils.setHtmlText(this, R.string.voucher_order, voucher.orderNo, orderNoText);
			HtmlUtils.setHtmlText(this, R.string.voucher_ticketno, voucher.ticketNo, ticketNoText);
    	}
    
    }
    
    
    private void queryAlipass(){
    	// The task is keyed by the voucher's order number and the stored user id as a string, and
    	// it reports to AlipassDetailCallback.
    	BaseTask t = new ProductListTask(voucher.orderNo,
    			String.valueOf(AppStorage.getUserId(this)), new AlipassDetailCallback(this));
		// The cancelable dialog is tied to the task and shown before t.start(), so the user can
		// cancel while the query runs.
		progressDialog = AppUtils.showCancelableProgressDialog(this,
				null,
				"查询中...",
				t);
		t.start();
    }
    
    private void showQrPopup(){
    	if(qrBitmap==null){
    		Toast.makeText(this, "加载图片中...",
                    Toast.LENGTH_SHORT).show();
    	}else{
    	if(qrPopup==null){
    		DisplayMetrics dm = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(dm);
    		int w = dm.widthPixels;
    		// The popup side is three fifths of the screen width, capped at 400: a 480-pixel width
    		// gives 288, and a 1080-pixel width gives 648, which is capped to 400.
    		int s = w*3/5;
    		if( s > 400){
    			s = 400;
    		}
    		RelativeLayout layout =(RelativeLayout)getLayoutInflater().inflate(LayoutIds.getEllatorPopupwindowLayout(), null);
    		popupLayout = (RelativeLayout) layout.findViewById(ViewIds.getEllatorEnlargeBtn());
    		popupLayout.setOnClickListener(new DismissDialogClickListener(this));
    		// The QR bitmap becomes the square's background, scaled to the s by s layout.
    		popupLayout.setBackgroundDrawable(new BitmapDrawable(qrBitmap));
    		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(s,s);
    		popupLayout.setLayoutParams(layoutParams);
    		// The window fills the screen, and the tappable square is centered inside it.
    		qrPopup = new PopupWindow(
    				layout, 
    				LayoutParams.FILL_PARENT, 
    				LayoutParams.FILL_PARENT);
    		qrPopup.setFocusable(true); 
    		qrPopup.setTouchable(true);
    		// A non-null background lets the focusable popup close on a back press or a touch
    		// outside it.
    		qrPopup.setBackgroundDrawable(new BitmapDrawable()); 
    	}
    	// showAtLocation throws if the popup is already showing, so any open popup is dismissed
    	// first.
    	if(qrPopup.isShowing()) qrPopup.dismiss();
    	qrPopup.showAtLocation(anchorView, Gravity.CENTER, 0,0);
       
    }
    }

	@Override
    public void onClick(View v) {
		
        // Each branch matches by view id; the top bar button and its surrounding layout both close
        // the screen.
        int id = v.getId();
        if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
            finish();
        } else if(id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()){
        	Intent intent = new Intent();
    		intent.setClass(this, UpcomingPageActivity.class);
    		startActivity(intent);
        }else if( id == ViewIds.getForwardTicket()){
        	// smsto: with no recipient opens the SMS composer with only the voucher's SMS text
        	// filled in.
        	Uri uri = Uri.parse("smsto:");   
        this.startActivity(new Intent(Intent.ACTION_SENDTO, uri).putExtra("sms_body", voucher.smsContent));  
        }else if( id ==R.id.getTicket){
        	// The positive button has a null listener, so it only closes the dialog.
        	new AlertDialog.Builder(this)  
    		.setMessage("自助机取票："+
        			"请前往示例影城自助终端将二维码对准扫描框。或手动输入取票号，打印纸质票进场。"+
        			"\n\n"+"前台取票："+
        			"如机器发生故障，可去前台排队用人工取票号和验证码，由服务人员打印影票。")  
    		.setPositiveButton("我知道了", null)  
    		.show();
        }else if(id == ViewIds.getTwoCodePic()){
        	// An empty codeUrl means there is no image. codeUrl must be non-null here, because equals
        	// is called on it.
        	if(voucher.codeUrl.equals("")){
        		Toast.makeText(this, "没有二维码图片",
                        Toast.LENGTH_SHORT).show();
        	}else{
        	this.showQrPopup();
        	}
        }else if(id ==R.id.lookAlipassTxt){
        	// Shows a progress dialog and runs the Alipass product query for this voucher's order
        	// number.
        	this.queryAlipass();
        }
    }
	
	/**
	 * Assigned in populateDetails during onCreate; onClick reads it, so it must be set before any
	 * click arrives.
	 */
	private TicketInfo voucher;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before the init methods, because each one looks up views with
        // findViewById.
        setContentView(LayoutIds.getEllatorTicketsDetailLayout());
        initHelper();
        initBottomBar();
        initOverlay();
        populateDetails();
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the receiver registration made in initHelper.
		helper.unregister();
	}

    


}
