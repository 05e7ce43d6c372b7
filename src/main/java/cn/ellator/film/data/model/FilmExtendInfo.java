/*
 * Holds film details (poster, score, language, length, price, trailer, tags) together with ticket
 * details (number, name, type, validity, range, memo, old price, status, count).
 */
package cn.ellator.film.data.model;

import java.util.ArrayList;
import java.util.List;

public class FilmExtendInfo {
    public String poster;
    public float score;
    public String language;
    public String filmId;
    public int version;
    public int length;
    public float price;
    public String trailer;
    public List tags;
    public String filmName;
    public int type;
    public String ticketNo;
    public String ticketName;
    public int ticketType;
    public int validType;
    public String validDate;
    public String range;
    public List rangeList;
    public String memo;
    public float oldPrice;
    public int status;
    public int ticketCount;

    /**
     * rangeList and tags are created here; the other fields keep Java defaults: null, zero or
     * false.
     */
    public FilmExtendInfo() {
        rangeList = new ArrayList();
        tags = new ArrayList();
    }
}
