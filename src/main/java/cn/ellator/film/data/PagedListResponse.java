package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class PagedListResponse {
    public Pagination pagination;
    public List records;
    public int pageIndex;
    public int pageSize;

    public PagedListResponse() {
        pagination = new Pagination();
    }
}
