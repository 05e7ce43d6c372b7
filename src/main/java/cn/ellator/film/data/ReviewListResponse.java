/*
 * Holds reviews, cinemas and a total. cinemas is typed List<Cinema> while reviews is raw, and the
 * constructor creates both.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class ReviewListResponse {
    public Pagination head;
    public List reviews;
    public List<Cinema> cinemas;
    public int total;

    public ReviewListResponse() {
        cinemas = new ArrayList<Cinema>();
        head = new Pagination();
        reviews = new ArrayList();
    }
}
