package cn.ellator.film.data;

import java.util.List;

public class CityInfo {
    public String cityName;
    public List districts;
    public String cityCode;

    public CityInfo() {
    }
}
