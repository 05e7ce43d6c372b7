/*
 * Holds a screening's ids, times, price, seat count and format, together with review and user
 * fields in the same object.
 */
package cn.ellator.film.data.model;

public class ScreeningInfo {
    public String screeningId;
    public String cinemaId;
    public String hallId;
    public String startTime;
    public float price;
    public String filmId;
    public String endTime;
    public int seats;
    public String format;
    public String reviewNo;
    public String name;
    public String mobile;
    public String image;
    public int imageNo;
    public String title;
    public String description;
    public float score;
    public String datetime;
    public String nickName;

    public ScreeningInfo() {
    }
}
