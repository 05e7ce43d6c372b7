/*
 * Holds a row's title, subtitle, date and time text views plus its container view.
 */
package cn.ellator.film.adapter;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder {

	/**
	 * 标题文字
	 */
	TextView titleView;

	/**
	 * 副标题文字
	 */
	TextView subtitleView;

	/**
	 * 日期文字
	 */
	TextView dateView;

	/**
	 * 时间文字
	 */
	TextView timeView;

	/**
	 * 容器视图
	 */
	View container;

}
