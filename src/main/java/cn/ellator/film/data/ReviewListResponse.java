package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class ReviewListResponse {
    public Pagination pagination;
    public List reviews;

    public ReviewListResponse() {
        pagination = new Pagination();
        reviews = new ArrayList();
    }
}
