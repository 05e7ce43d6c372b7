/*
 * Public fields for one screening: show number, date, time, hall, sale flag, prices, language and
 * duration.
 */
package cn.ellator.film.data.model;

public class ShowTimeInfo {
    public String showNo;
    public String date;
    public String time;
    public String showType;
    public String hallNo;
    public String hallName;
    public boolean canSell;
    public boolean extra;
    public String webUrl;
    public float price;
    public float standardPrice;
    public String lang;
    public String duration;

    public ShowTimeInfo() {
    }
}
