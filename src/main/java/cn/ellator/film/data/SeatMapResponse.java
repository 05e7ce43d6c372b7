/*
 * Holds seats and show times, both created empty with head, so neither needs a null check.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class SeatMapResponse {
    public Pagination head;
    public List seats;
    public List showTimeList;

    public SeatMapResponse() {
        showTimeList = new ArrayList();
        head = new Pagination();
        seats = new ArrayList();
    }
}
