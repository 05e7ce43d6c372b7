package cn.ellator.film.data.model;

public class CinemaAddress {
    public String city;
    public String postcode;
    public String province;
    public String district;
    public String detail;
    public String street;

    public CinemaAddress() {
    }
}
