package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds hall and ticket lists, both created empty along with head, so neither needs a null check.
 */
public class HallInfoResponse {
    public Pagination head;
    public List halls;
    public List tickets;

    public HallInfoResponse() {
        tickets = new ArrayList();
        head = new Pagination();
        halls = new ArrayList();
    }
}
