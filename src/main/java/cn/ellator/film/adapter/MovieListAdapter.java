/*
 * Binds order records (MovieDescription) to rows that show name, order number, date, time, price
 * and payment status. getView reuses views through MovieViewHolder and splits each record's
 * dateTime into a date part and a time part. It maps the numeric status to a resource label, a
 * text color and the visibility of the right-hand image.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.film.data.model.MovieDescription;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.ColorIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;

import java.util.List;

/**
 * 我的订单列表数据适配器
 */
public class MovieListAdapter extends BaseAdapter {

    /**
     * 列表数据
     */
    private List items;

    /**
     * 解析器
     */
    private LayoutInflater inflater;

    /**
     * Kept so the yuan suffix, the status labels and the colors can be resolved from resources.
     */
    private Activity activity;

    /**
     * 我的订单列表数据适配器
     * 
     * @param activity
     *            上下文
     * @param items
     *            列表数据
     */
    public MovieListAdapter(Activity activity, List items) {
        super();
        this.items = items;
        this.activity = activity;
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
        // Returns the position, not the order record.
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
        MovieViewHolder holder;
        if (convertView == null) {
            // 获取每行数据View
            convertView = this.inflater
                    .inflate(LayoutIds.getMyOrdersListItemLayout(), null);
            holder = new MovieViewHolder();

            // 初始化各个Text及Image对象
            holder.titleText = (TextView) convertView
                    .findViewById(ViewIds.getOrderName());
            holder.subtitleText = (TextView) convertView
                    .findViewById(ViewIds.getOrderNum());
            holder.dateText = (TextView) convertView
                    .findViewById(ViewIds.getOrderDate());
            holder.timeText = (TextView) convertView
                    .findViewById(ViewIds.getOrderPiece());
            holder.countText = (TextView) convertView
                    .findViewById(ViewIds.getOrderPrice());
            holder.statusText = (TextView) convertView
                    .findViewById(ViewIds.getPaymentStatus());
            // Looked up through R.id directly, unlike the other views, which go through ViewIds.
            holder.rightImage = (ImageView) convertView.findViewById(R.id.rightPic);
           
            convertView.setTag(holder);
        } else {
            holder = (MovieViewHolder) convertView.getTag();
        }
        // Every field is set on each call, so a recycled row never keeps the previous order's
        // values.
        holder.titleText.setText(((MovieDescription) this.items.get(position)).orderName);
        holder.subtitleText.setText(((MovieDescription) this.items.get(position)).orderNo);
        // Requires at least one space in dateTime, or datetime[1] throws
        // ArrayIndexOutOfBoundsException. A value shaped yyyy-MM-dd HH:mm gives the date
        // yyyy.MM.dd and the time HH:mm; only the first two parts are shown.
        String[] datetime = ((MovieDescription) this.items.get(position)).dateTime.split(" ");
        holder.dateText.setText(datetime[0].replace("-", "."));
        holder.timeText.setText(datetime[1]);
        // Shows the price followed by the yuan string resource, joined by string concatenation.
        holder.countText.setText(((MovieDescription) this.items.get(position)).price
                + activity.getResources().getString(StringIds.getYuanString()));
        // Sets the raw status number first; the switch below replaces it for codes 1 to 8.
        holder.statusText.setText(((MovieDescription) this.items.get(position)).status + "");
        
        // Status 1 is the only code drawn in the yellow color, and status 3 is the only one that
        // shows the right image. Codes 2 and 4 to 8 use light gray with the image hidden.
        switch (((MovieDescription) this.items.get(position)).status) {
        case 1:
            // Visibility and color are set in every case because the view may be recycled from a
            // row with another status.
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getNoPayString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getYellowColor()));
            break;
        case 2:
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getSomePayString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;
        case 3:
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getHavePayString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;
        case 4:
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getSomeBackString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;
        case 5:
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getInSomeBackString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;
        case 6:
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getInAllBackString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;
        case 7:
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getNotPayString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;
        case 8:
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.statusText.setText(activity.getResources().getString(StringIds.getBankAllBackString()));
            holder.statusText.setTextColor(activity.getResources().getColor(ColorIds.getLightGray()));
            break;

        // Any other code keeps the numeric text, and a recycled view keeps the text color and
        // image visibility of the row it showed last.
        default:
            break;
        }
        return convertView;
    }
}
