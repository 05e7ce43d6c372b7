package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

/**
 * Holds one page of comments with its index, size and page count; comments stays null until
 * assigned.
 */
public class CommentPage {
    public Pagination head;
    public List comments;
    public int pageIndex;
    public int pageSize;
    public int pageCount;

    public CommentPage() {
        head = new Pagination();
    }
}
