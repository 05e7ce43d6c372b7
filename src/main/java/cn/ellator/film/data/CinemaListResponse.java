/*
 * Holds a cinema list, a title, a hall name and seat areas; only head is created, so both lists
 * start as null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class CinemaListResponse {
    public Pagination head;
    public List cinemas;
    public String title;
    public String hallName;
    public List seatAreas;

    public CinemaListResponse() {
        head = new Pagination();
    }
}
