/*
 * Holds a paged reply with two separate lists, records and items, plus page index, size and total
 * pages; both lists start as null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class PagedListResponse {
    public Pagination head;
    public List records;
    public int pageIndex;
    public int pageSize;
    public int totalPages;
    public List items;

    public PagedListResponse() {
        head = new Pagination();
    }
}
