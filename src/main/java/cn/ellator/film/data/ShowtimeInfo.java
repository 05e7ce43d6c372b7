package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class ShowtimeInfo {
    public Pagination pagination;
    public String date;
    public List sessions;
    public String filmId;
    public String cinemaId;
    public boolean available;
    public String time;
    public float price;

    public ShowtimeInfo() {
        pagination = new Pagination();
    }
}
