package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds film comments and tickets; both lists and head are created in the constructor, so none
 * starts as null.
 */
public class FilmCommentResponse {
    public Pagination head;
    public List comments;
    public List tickets;

    public FilmCommentResponse() {
        tickets = new ArrayList();
        head = new Pagination();
        comments = new ArrayList();
    }
}
