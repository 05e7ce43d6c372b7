package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class ScheduleResponse {
    public Pagination pagination;
    public List schedules;

    public ScheduleResponse() {
        pagination = new Pagination();
        schedules = new ArrayList();
    }
}
