/*
 * Ad splash screen: it shows the cached advert pictures in a gallery, and the last picture leads
 * on to the home page. If the cache holds no URLs or can't be parsed, the activity opens the home
 * page at once and finishes. Selecting the last picture starts an AdsPageJumpRunnable on its own
 * thread, and clicking it goes home directly. The public handler field holds an AdsPageHandler
 * built for this activity.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.ellator.film.adapter.BannerAdapter;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.BigPosterGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 广告页
 */
public class AdsPageActivity extends Activity implements AdapterView.OnItemClickListener,
 AdapterView.OnItemSelectedListener {
	
	/** 请求终止接受注册类 */
	private FinishReceiverRegistrar finishReceiverRegistrar;
	private BigPosterGallery mGallery;
	private List urlList;

	/* 临时变量 */
	private List tempPosterList = new ArrayList();
	BannerAdapter adapter;
	/* Handler */
	public Handler handler = new AdsPageHandler(this);

	/**
	 * 终止注册初始化
	 */
	private void init() {
		finishReceiverRegistrar = new FinishReceiverRegistrar(this);
		finishReceiverRegistrar.register();
	}

	/**
	 * 初始化广告列表
	 */
	private void initGallery() {
		mGallery = (BigPosterGallery) findViewById(ViewIds.getAdsPic());		
		try {			
			// Reads the URL list from the cache only, with no network request; a JSONException
			// from that parse is handled in the catch block below.
			urlList = NetworkDataManager.getInstance().queryAdvertsFromCache().picUrls;
			int count = urlList.size();
			if (count > 0) {
				adapter = new BannerAdapter(this, urlList); 
				mGallery.setAdapter(adapter);
				this.mGallery.setOnItemClickListener(this);
				this.mGallery.setOnItemSelectedListener(this);
			} else {
				/* 根据版本类型跳转首页 */
				if ("ellator".equals("library")) {
					Intent intent = new Intent().setClass(this,
							HomeLibraryActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent().setClass(this,	HomePageActivity.class);
					startActivity(intent);
				} 
				// Finishing here keeps the empty ad page from being reached again with Back.
				finish();
			}	
		} catch (JSONException e) {
			e.printStackTrace();
			if ("ellator".equals("library")) {
				Intent intent = new Intent().setClass(this,
						HomeLibraryActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent().setClass(this,HomePageActivity.class);
				startActivity(intent);
			} 
			finish();
		}		
	}
	
	/**
	 * 创建广告页
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorAdsPageLayout());
		init();
		initGallery();
	}

	/**
	 * 终止注册接收
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiverRegistrar.unregister();
	}

	/**
	 * 广告图片点击动作
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Only the last picture reacts: with 3 URLs, only position 2 opens the home page and
		// finishes this activity.
		if (arg2 == urlList.size() - 1) {
			if ("ellator".equals("library")) {
				Intent intent = new Intent().setClass(this,	HomeLibraryActivity.class);
				startActivity(intent);
				this.finish();
			} else {
				Intent intent = new Intent().setClass(this, HomePageActivity.class);
				startActivity(intent);
				this.finish();
			} 
		}
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Reaching the last picture by scrolling starts the jump runnable on a new thread, each
		// time that position is selected.
		if (arg2 == urlList.size() - 1) {
			new Thread(new AdsPageJumpRunnable(this)).start();
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
	
}
