package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class CinemaListResponse {
    public Pagination pagination;
    public List cinemas;
    public String title;

    public CinemaListResponse() {
        pagination = new Pagination();
    }
}
