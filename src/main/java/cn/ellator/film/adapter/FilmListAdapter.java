/*
 * Binds a list of MovieBase entries to rows that show a title, an activity time and a poster.
 * getView reuses row views through a FilmViewHolder kept in the view tag. Each poster is read from
 * a file in the image cache directory, named by the MD5 of the item's imageUrl. When no such file
 * decodes, the row falls back to a default background.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.film.data.model.MovieBase;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;

import java.util.List;

/**
 * 活动列表数据适配器
 */
public class FilmListAdapter extends BaseAdapter {
    /**
     * 列表数据
     */
    private List items;

    /**
     * 解析器
     */
    private LayoutInflater inflater;

    /**
     * 活动列表数据适配器
     * 
     * @param activity
     *            上下文
     * @param items
     *            列表数据
     */
    public FilmListAdapter(Activity activity, List items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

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
        // Returns the position, not the MovieBase element.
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

        FilmViewHolder holder;
        if (convertView == null) {
            // 获取每行数据View
            convertView = this.inflater.inflate(LayoutIds.getActivityListItemLayout(), null);

            holder = new FilmViewHolder();
            // 初始化各个Text及Image对象
            holder.titleView = ((TextView) convertView.findViewById(ViewIds
                    .getPrivilegeDetail()));
            holder.subtitleView = ((TextView) convertView.findViewById(ViewIds
                    .getActivityTime()));
            holder.posterView = (ImageView) convertView.findViewById(ViewIds
                    .getActivityPic());

            convertView.setTag(holder);

        } else {
            // 提取缓存的视图信息
            holder = (FilmViewHolder) convertView.getTag();
           
        }
        
        // Text is set on every call, because a recycled view still shows the previous row's
        // values.
        holder.titleView.setText(((MovieBase) this.items.get(position)).title);
        holder.subtitleView.setText(((MovieBase) this.items.get(position)).activityTime);
        // Decodes from disk on each call and keeps nothing in memory; decodeFile returns null when
        // the file is absent or unreadable, which selects the default image below.
        Bitmap bitmap = BitmapFactory.decodeFile(AppStorage.getCachePath("Image",
                CommonUtils.md5(((MovieBase) this.items.get(position)).imageUrl)));
        if (bitmap != null) {
            holder.posterView.setBackgroundDrawable(new BitmapDrawable(
                    bitmap));
        } else {
            // Needed on recycled views as well, or a previous row's poster would remain.
            holder.posterView.setBackgroundResource(DrawableIds.getEllatorMovieDefaultActivityBg());
        }


        return convertView;
    }
}
