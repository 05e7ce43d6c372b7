/*
 * Base holder for film and activity fields; ActivityDetail extends it, so fields added here appear
 * there too.
 */
package cn.ellator.film.data.model;

public class MovieBase {
    public String originalTitle;
    public String genre;
    public String director;
    public int year;
    public String title;
    public int duration;
    public int status;
    public String actNo;
    public String imageUrl;
    public String activityTime;
    public int goodsType;
    public int type;

    public MovieBase() {
    }
}
