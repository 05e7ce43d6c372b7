/*
 * Shows a list of large pictures, one per item. The constructor starts an ImageFetchThread on the
 * items with this adapter's handler. getView draws the bitmap stored in imageCache under the row's
 * position, or a default background until one is there.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.ImageFetchThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片列表数据适配器
 */
public class ImageListAdapter extends BaseAdapter {

    /**
     * 列表数据
     */
    private List items;

    /**
     * 解析器
     */
    private LayoutInflater inflater;

    /**
     * Maps an Integer position to a Bitmap; this class only reads it, and it is package-private so
     * other classes in the package can reach it.
     */
    Map imageCache;

    private Activity activity;

    private int selectedPosition = -1;// 选中的位置

    /**
     * 图片列表数据适配器
     * 
     * @param activity
     *            上下文
     * @param items
     *            列表数据
     */
    public ImageListAdapter(Activity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
        imageCache = new HashMap();
        List list = new ArrayList(); 
        this.inflater = LayoutInflater.from(activity);

        // handler is already set here even though it is declared below, because field initializers
        // run before the constructor body.
        ImageFetchThread imageThread = new ImageFetchThread(items, handler);
        imageThread.start();

    }

    private Handler handler = new ImageListHandler(this);

    /**
     * 列表数量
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
        // Returns the position, not the list element.
        return position;
    }

    /**
     * ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取列表每行数据View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder;
        if (convertView == null) {
            // 获取每行数据View
            convertView = this.inflater.inflate(LayoutIds.getBigPictureItemLayout(), null);

            holder = new ImageViewHolder();
            // 初始化Image对象
            holder.imageView = ((ImageView) convertView.findViewById(ViewIds.getBigPictureItem()));

            convertView.setTag(holder);

        } else {
            // 提取缓存的视图信息
            holder = (ImageViewHolder) convertView.getTag();
        }
        // 加载图片
        if (imageCache.get(position) != null) {
            // position autoboxed to Integer in the check above, so that check and Integer.valueOf
            // here name the same key.
            holder.imageView.setBackgroundDrawable(new BitmapDrawable((Bitmap) imageCache
                    .get(Integer.valueOf(position))));
        }else{
            // Resetting to the default is needed because a recycled view may still carry another
            // row's bitmap.
            holder.imageView.setBackgroundResource(DrawableIds.getEllatorMovieDefaultFilmBg());
        }

        return convertView;
    }
}
