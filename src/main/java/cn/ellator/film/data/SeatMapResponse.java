package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class SeatMapResponse {
    public Pagination pagination;
    public List seats;

    public SeatMapResponse() {
        pagination = new Pagination();
        seats = new ArrayList();
    }
}
