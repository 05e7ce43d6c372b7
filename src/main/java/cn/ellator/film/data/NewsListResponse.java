package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class NewsListResponse {
    public Pagination pagination;
    public List news;

    public NewsListResponse() {
        pagination = new Pagination();
    }
}
