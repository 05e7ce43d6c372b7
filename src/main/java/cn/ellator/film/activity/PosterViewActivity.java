/*
 * Shows a list of poster images full size. onCreate reads the list from the serializable "postStr"
 * extra and hands it to an ImageListAdapter, which feeds the BigPosterGallery. Like the other
 * pages, it registers a FinishReceiverRegistrar in onCreate and unregisters it in onDestroy.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.ellator.film.adapter.ImageListAdapter;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.BigPosterGallery;

import java.util.List;

/**
 * 海报大图浏览界面
 * 
 */
public class PosterViewActivity extends Activity {

	private BigPosterGallery posterGallery;
	private ImageListAdapter posterAdapter;
	private FinishReceiverRegistrar sessionHelper;
	
	/**
	 * 初始化会话
	 */
	private void initSession(){
		sessionHelper = new FinishReceiverRegistrar(this);
		sessionHelper.register();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorPosterViewLayout());
		initSession();
		// The list is used as given; its element type is whatever ImageListAdapter expects.
		List pictures = (List) this.getIntent().getSerializableExtra("postStr");
		posterAdapter = new ImageListAdapter(this, pictures);
		posterGallery = (BigPosterGallery) findViewById(ViewIds.getBigViewGalley());
		posterGallery.setAdapter(posterAdapter);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销会话
		sessionHelper.unregister();
	}
}
