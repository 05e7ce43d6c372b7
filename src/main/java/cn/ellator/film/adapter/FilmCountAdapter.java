/*
 * Adapts a list of Cinema items to rows showing name, rating and a sale-type badge. The
 * constructor reorders the given list in place so every cinema with saleType 4 moves to the end,
 * keeping the relative order inside each group, and then keeps that same list. getView reuses rows
 * through a TicketViewHolder stored as the view tag.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 影院列表适配器.
 * </p>
 */
public class FilmCountAdapter extends BaseAdapter {
	/** Activity. */
	private Activity context;
    /** inflater. */
    private LayoutInflater inflater;
    /** 影院集合. */
    private List films;

    /**
     * <p>
     * 构造函数.
     * </p>
     * @param context
     * @param FilmItems
     */
    public FilmCountAdapter(Activity context, List FilmItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The split keeps order within each group: sale types [4, 2, 4, 1] become [2, 1, 4, 4].
        List tempFilms = new ArrayList();
        List showTimeFilms = new ArrayList();	// 永远在后面显示
        if (FilmItems != null) {
        	for (int i = 0; i < FilmItems.size(); i++) {
        		if (((Cinema) FilmItems.get(i)).saleType != 4) {
        			tempFilms.add((Cinema) FilmItems.get(i));
        		}
        		else {
        			showTimeFilms.add((Cinema) FilmItems.get(i));
        		}
        	}
        	// The caller's list object is cleared and refilled, so the caller sees the new order
        	// too.
        	FilmItems.clear();
        	FilmItems.addAll(tempFilms);
        	FilmItems.addAll(showTimeFilms);
        }        
        this.films = FilmItems;
    }


    @Override
    public int getCount() {
        return this.films.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Cinema; callers needing the item must read it from
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketViewHolder holder;
        // A row is inflated and its child views cached in a holder only when there is no recycled
        // row to reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.getCinemaListByCityItemLayout(), null);
            holder = new TicketViewHolder();
            holder.titleView = (TextView) convertView.findViewById(ViewIds.getCinemaName());
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.getCinemaDistance());
            holder.imageView = (ImageView) convertView.findViewById(ViewIds.getSalePic());
            convertView.setTag(holder);
        } else {
            holder = (TicketViewHolder) convertView.getTag();

        }
        holder.titleView.setText(((Cinema) this.films.get(position)).cinemaName);
        // The rating is followed by a space and the localized unit string.
        holder.subtitleView.setText(
        		String.valueOf(((Cinema) this.films.get(position)).rating) 
        		+ " " + this.context.getResources().getString(StringIds.getFenString()));
        
        // Sale type 2 gets one badge, 1 and 3 share another, and any other type, including 4,
        // hides the badge with INVISIBLE and uses the pressed background. Every branch sets both
        // badge and background because a recycled row may still show a previous item's state.
        if (((Cinema) this.films.get(position)).saleType == 2) {
        	holder.imageView.setImageResource(DrawableIds.getEllatorMovieCommonBg());
        	holder.imageView.setVisibility(ImageView.VISIBLE);
        	convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgSelector());
        }
        else if (((Cinema) this.films.get(position)).saleType == 3 
        		|| ((Cinema) this.films.get(position)).saleType == 1) {
        	holder.imageView.setImageResource(DrawableIds.getEllatorMovieSeatBg());
        	holder.imageView.setVisibility(ImageView.VISIBLE);
        	convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgSelector());
        }
        else {
        	holder.imageView.setVisibility(ImageView.INVISIBLE);
        	convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgPressed());
        }
        
        return convertView;
    }
}
