/*
 * Feeds a full-screen image carousel. The constructor reads the screen size and starts an
 * ImageFetchThread on the item list. getView shows the bitmap stored in imageCache under the
 * item's position, or a default background while none is there. Each getView call also rebuilds
 * the page-dot row found in the activity and marks the dot for the position just drawn. Bitmaps
 * reach the rows only through imageCache, which is keyed by Integer position.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.ImageFetchThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片切换适配器
 */
public class BannerAdapter extends BaseAdapter {
    /**
     * 列表数据
     */
    private List items;

    /**
     * 解析器
     */
    private LayoutInflater inflater;

    /**
     * 页码指点
     */
    private LinearLayout indicatorLayout;

    /**
     * 页码指示图片
     */
    private ImageView indicatorImage;

    /**
     * 上下文
     */
    private Activity activity;

    /**
     * Maps an Integer position to a Bitmap; this class only reads it, and it is package-private so
     * other classes in the package can reach it.
     */
    Map imageCache;

    /**
     * 当前分辨率
     */
    private int screenWidth;

    /**
     * With screenWidth, holds the display size in pixels, read once in the constructor; getView
     * gives every loaded banner exactly this size.
     */
    private int screenHeight;

    /**
     * Built by a field initializer, so it is already set before the constructor body runs and
     * passes it to the fetch thread.
     */
    private Handler handler = new BannerHandler(this);

    /**
     * 图片切换适配器
     * 
     * @param activity
     *            上下文
     * @param items
     *            数据
     */
    public BannerAdapter(Activity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.imageCache = new HashMap();
        // 获取当前分辨率
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // The thread gets the same list object that getCount measures and reports through handler;
        // starting it here begins fetching as soon as the adapter exists.
        ImageFetchThread imageThread = new ImageFetchThread(items, this.handler);
        imageThread.start();
    }

    /**
     * 数量
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * 获取列表项位置
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the list element, so callers that want the data
        // must index items themselves.
        return position;
    }

    /**
     * id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 动态创建View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        if (convertView == null) {
            // 获取每行数据View
            convertView = this.inflater
                    .inflate(LayoutIds.getAdsItemLayout(), null);
            holder = new BannerViewHolder();
            holder.bannerLayout = (LinearLayout) convertView
                    .findViewById(ViewIds.getEllatorEnlargeBtn());
            convertView.setTag(holder);
        } else {
            // 提取缓存的视图信息
            holder = (BannerViewHolder) convertView.getTag();
        }

        // get(position) autoboxes to Integer, the same key as Integer.valueOf below, so both
        // lookups reach one entry.
        if (imageCache.get(position) != null) {
            // Uses Gallery.LayoutParams at full screen size, so the row's parent is expected to be
            // a Gallery.
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(this.screenWidth,
                    this.screenHeight);
            holder.bannerLayout.setLayoutParams(layoutParams);
            holder.bannerLayout.setBackgroundDrawable(new BitmapDrawable(
                    (Bitmap) this.imageCache.get(Integer.valueOf(position))));
        } else {
            holder.bannerLayout.setBackgroundResource(DrawableIds.getEllatorMovieDefaultFilmBg());
        }
        // 增加页码指示器
        this.indicatorLayout = ((LinearLayout) this.activity
                .findViewById(ViewIds.getPointView()));
        // Clearing first keeps exactly one dot per item, since every getView call would otherwise
        // append another full set. The dots follow whichever position getView drew last. Example:
        // with 3 items drawn at position 1 there are three dots, and the second is selected.
        this.indicatorLayout.removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            RelativeLayout layout = (RelativeLayout) this.inflater
                    .inflate(LayoutIds.getPointItemLayout(), null);
            this.indicatorLayout.addView(layout);
            indicatorImage = (ImageView) layout.findViewById(ViewIds.getPointImg());
            if (i == position) {
                indicatorImage.setSelected(true);
            } else {
                indicatorImage.setSelected(false);
            }
        }
        return convertView;
    }
}
