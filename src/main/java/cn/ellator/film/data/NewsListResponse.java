package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

/**
 * Holds news and cinema lists beside a head; the constructor fills in only head.
 */
public class NewsListResponse {
    public Pagination head;
    public List news;
    public List cinemas;

    public NewsListResponse() {
        head = new Pagination();
    }
}
