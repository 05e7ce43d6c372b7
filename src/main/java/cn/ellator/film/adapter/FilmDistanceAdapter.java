/*
 * Adapts Cinema items to rows showing name, address, distance from the user and a sale-type badge.
 * The constructor moves every saleType 4 cinema to the end of the given list in place, keeping
 * order within each group, and keeps that list. getView parses the cinema's coordinates and
 * measures the distance from the position held in AppSession with AppUtils.planarDistance. It then
 * formats the distance in metres or kilometres.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 影院距离适配器.
 * </p>
 */
public class FilmDistanceAdapter extends BaseAdapter {
	/** inflater. */
	private LayoutInflater inflater;
	/** 影院集合. */
	private List films;
	
	/**
	 * <p>
	 * 构造函数.
	 * </p>
	 * 
	 * @param act Activity
	 * @param films 影院集合
	 */
	public FilmDistanceAdapter(Activity act, List films) {
		this.inflater = LayoutInflater.from(act);
		List tempFilms = new ArrayList();
		List showTimeFilms = new ArrayList();	// 永远在后面显示
		if (films != null) {
			for (int i = 0; i < films.size(); i++) {
				if (((Cinema) films.get(i)).saleType != 4) {
					tempFilms.add((Cinema) films.get(i));
				}
				else {
					showTimeFilms.add((Cinema) films.get(i));
				}
			}
			// The caller's list object is cleared and refilled, so the caller sees the new order
			// too.
			films.clear();
			films.addAll(tempFilms);
			films.addAll(showTimeFilms);
		}		
		this.films = films;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return this.films == null ? 0 : this.films.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Cinema.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DistanceViewHolder holder;
		// A row is inflated and its child views cached in a holder only when there is no recycled
		// row to reuse.
		if (convertView == null) {
			convertView = this.inflater.inflate(LayoutIds.getCinemaListByCityItemLayout(), null);
			holder = new DistanceViewHolder();
			holder.nameView = (TextView) convertView.findViewById(ViewIds.getCinemaName());
			holder.subtitleView = (TextView) convertView.findViewById(ViewIds.getCinemaAddr());
			holder.distanceView = (TextView) convertView.findViewById(ViewIds.getCinemaDistance());
			holder.badgeView = (ImageView) convertView.findViewById(ViewIds.getSalePic());
			convertView.setTag(holder);
		}
		else {
			holder = (DistanceViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(((Cinema) this.films.get(position)).cinemaName);		
		
		holder.subtitleView.setText(((Cinema) this.films.get(position)).address);
		// 终点坐标, 解析失败时使用默认值
		double endPointLatitude = 22.5240041;	// 纬度
		double endPointLongitude = 114.0359677;	// 经度		
		// Each coordinate is parsed separately, so a bad latitude does not discard a valid
		// longitude.
		try {
			endPointLatitude = Double.valueOf(Double.valueOf(((Cinema) films.get(position)).latitude));
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			endPointLongitude = Double.valueOf(((Cinema) films.get(position)).longitude);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}		
		// Arguments go longitude first, then latitude, for both the session position and the
		// cinema.
		double distance = AppUtils.planarDistance(AppSession.getInstance().getLongitude(), 
				AppSession.getInstance().getLatitude(), endPointLongitude, endPointLatitude);
		double dis = distance / 1000;
		// Truncated, not rounded: 850.9 shows as "850 m". From 1000 on, kilometres with two
		// decimals are shown: 1534.7 becomes 1.5347 and shows as "1.53 km".
		int meter = (int) distance;
		if (meter < 1000) {
			holder.distanceView.setText(meter + " m");
		}
		else {
			// 距离
			DecimalFormat decimalF = new DecimalFormat("#0.00");
			holder.distanceView.setText(decimalF.format(dis) + " km");
		}
		
		// Sale type 2 gets one badge, 1 and 3 share another, and any other type hides it; every
		// branch sets both badge and background so a recycled row drops the previous item's state.
		if (((Cinema) this.films.get(position)).saleType == 2) {
			holder.badgeView.setImageResource(DrawableIds.getEllatorMovieCommonBg());
			holder.badgeView.setVisibility(ImageView.VISIBLE);
			convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgSelector());
		}
		else if (((Cinema) this.films.get(position)).saleType == 3 
				|| ((Cinema) this.films.get(position)).saleType == 1) {
			holder.badgeView.setImageResource(DrawableIds.getEllatorMovieSeatBg());
			holder.badgeView.setVisibility(ImageView.VISIBLE);
			convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgSelector());
		}
		else {
			holder.badgeView.setVisibility(ImageView.INVISIBLE);
			convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgPressed());
		}
		
		return convertView;
	}
}
