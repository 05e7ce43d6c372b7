package cn.ellator.film.data;

import java.util.List;

/**
 * Plain holder for a city and its section fields. The constructor sets nothing, so districts and
 * shares stay null until assigned.
 */
public class CityInfo {
    public String cityName;
    public List districts;
    public String cityCode;
    public String sectionNo;
    public String sectionName;
    public List shares;

    public CityInfo() {
    }
}
