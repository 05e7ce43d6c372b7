/*
 * Holds a named place with float coordinates, and member card data (card number, cinema, type,
 * member price, savings, phone) in the same object.
 */
package cn.ellator.film.data.model;

public class GeoPoint {
    public String name;
    public float latitude;
    public String city;
    public String id;
    public String address;
    public float longitude;
    public String cardNo;
    public String cinemaNo;
    public String cardType;
    public float memberPrice;
    public float saveMoney;
    public String mobilePhone;

    public GeoPoint() {
    }
}
