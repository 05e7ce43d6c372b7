package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class CommentPage {
    public Pagination pagination;
    public List comments;
    public int pageIndex;
    public int pageSize;

    public CommentPage() {
        pagination = new Pagination();
    }
}
