/*
 * Public fields for one cinema. latitude and longitude are strings here, unlike AppSession's
 * doubles, and need parsing.
 */
package cn.ellator.film.data.model;

public class Cinema {
    public String cinemaNo;
    public String cinemaName;
    public int saleType;
    public int minPrice;
    public int remainSchedule;
    public String screenDate;
    public String areaNo;
    public String areaName;
    public String latitude;
    public String longitude;
    public float rating;
    public String address;

    public Cinema() {
    }
}
