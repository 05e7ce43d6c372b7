package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class FilmCommentResponse {
    public Pagination pagination;
    public List comments;

    public FilmCommentResponse() {
        pagination = new Pagination();
        comments = new ArrayList();
    }
}
