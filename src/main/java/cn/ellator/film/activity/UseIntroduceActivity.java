/*
 * Shows four usage-introduction images in a BigPosterGallery and passes taps to
 * UseIntroduceItemClickListener.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.view.BigPosterGallery;

/**
 * File: UseIntroduceActivity.java<br>
 * Description: 应用介绍<br>
 */
public class UseIntroduceActivity extends Activity {	
	/**
	 * Drawable ids in display order; public and static, so other classes can read the same list.
	 */
	public static int[] posterResIds = {
		DrawableIds.getUseIntro1(), DrawableIds.getUseIntro2(),
		DrawableIds.getUseIntro3(), DrawableIds.getUseIntro4() };
	private BigPosterGallery gallery;
	/**
     * 绑定响应事件
     */
	private void initGallery() {
		// Must run after setContentView, because the gallery is looked up in that layout.
		gallery = (BigPosterGallery) findViewById(ViewIds
				.getUseIntroPic());
		gallery.setOnItemClickListener(new UseIntroduceItemClickListener(this));
		IntroImageAdapter adp = new IntroImageAdapter(this,
				this, posterResIds);
		gallery.setAdapter(adp);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getUseIntroduceLayout());
		initGallery();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
