package cn.ellator.film.data.model;

public class GeoPoint {
    public String name;
    public float latitude;
    public String city;
    public String id;
    public String address;
    public float longitude;

    public GeoPoint() {
    }
}
