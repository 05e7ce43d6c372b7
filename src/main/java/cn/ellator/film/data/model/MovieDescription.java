/*
 * Holds film description fields (summary, ratings, release date, fans, country, actors) together
 * with order fields (number, price, time, status, details, goods price).
 */
package cn.ellator.film.data.model;

import java.util.List;

public class MovieDescription {
    public String summary;
    public float rating;
    public float score;
    public String releaseDate;
    public int fans;
    public Pagination head;
    public String country;
    public int weight;
    public List actors;
    public String orderNo;
    public float price;
    public String dateTime;
    public int status;
    public List details;
    public int count;
    public float goodsPrice;
    public String orderName;

    public MovieDescription() {
        // Only head is created; actors and details stay null until assigned.
        head = new Pagination();
    }
}
