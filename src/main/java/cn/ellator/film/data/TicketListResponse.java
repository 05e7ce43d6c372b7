package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class TicketListResponse {
    public Pagination pagination;
    public List tickets;

    public TicketListResponse() {
        pagination = new Pagination();
        tickets = new ArrayList();
    }
}
