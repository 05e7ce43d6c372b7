package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class HallInfoResponse {
    public Pagination pagination;
    public List halls;

    public HallInfoResponse() {
        pagination = new Pagination();
        halls = new ArrayList();
    }
}
