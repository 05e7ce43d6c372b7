/*
 * Holds schedule and cinema lists plus a head, all created by the constructor so none is null
 * after construction.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class ScheduleResponse {
    public Pagination head;
    public List schedules;
    public List cinemaList;

    public ScheduleResponse() {
        cinemaList = new ArrayList();
        head = new Pagination();
        schedules = new ArrayList();
    }
}
