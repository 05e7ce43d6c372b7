/*
 * Holds a showing's date, time, price and availability along with order fields, goods data and a
 * sign. Only head is created, so sessions and goodsList start as null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class ShowtimeInfo {
    public Pagination head;
    public String date;
    public List sessions;
    public String filmId;
    public String cinemaId;
    public boolean available;
    public String time;
    public float price;
    public String orderNo;
    public String orderTime;
    public float orderPrice;
    public boolean hasGoods;
    public List goodsList;
    public String areaNo;
    public String sign;

    public ShowtimeInfo() {
        head = new Pagination();
    }
}
