/*
 * Holds a cinema's profile: contact, opening hours, location, ratings and picture lists, plus a
 * head the constructor creates. The constructor creates nothing else.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class CinemaDetail {
    public Pagination head;
    public List facilities;
    public String description;
    /**
     * longitude and latitude are Strings here, unlike the float pair in GeoPoint, so parse them
     * before any arithmetic.
     */
    public String longitude;
    public String name;
    public String closeTime;
    public String logoUrl;
    public String address;
    public int level;
    public String openTime;
    public float rating;
    public String latitude;
    public String phone;
    public int hallCount;
    public List picUrls;
    public String busLine;
    public String terminalPicUrl;
    public String terminalAddress;
    public float grade;

    public CinemaDetail() {
        head = new Pagination();
    }
}
