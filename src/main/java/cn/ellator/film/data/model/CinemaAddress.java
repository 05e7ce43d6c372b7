/*
 * Holds address parts and province, city and cinema codes and names for one cinema.
 */
package cn.ellator.film.data.model;

public class CinemaAddress {
    public String city;
    public String postcode;
    public String province;
    public String district;
    public String detail;
    public String street;
    public String provinceNo;
    public String provinceName;
    public String cityNo;
    public String cityName;
    public String cinemaNo;
    public String cinemaName;

    public CinemaAddress() {
    }

    // spinners show the cinema's name
    @Override
    public String toString() {
        // Returns null while cinemaName is unset, so code that joins it into text shows the word
        // null.
        return cinemaName;
    }
}
