package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

/**
 * Holds a head and a list of items; only head is created, so items is null until set.
 */
public class MovieListResponse {
    public Pagination head;
    public List items;


    public MovieListResponse() {
        head = new Pagination();
    }
}
