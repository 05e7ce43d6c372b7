package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class SeatInfo {
    public Pagination pagination;
    public int row;
    public int column;

    public SeatInfo() {
        pagination = new Pagination();
    }
}
