/*
 * Holds ticket and film lists with a head, all three created by the constructor.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class TicketListResponse {
    public Pagination head;
    public List tickets;
    public List films;

    public TicketListResponse() {
        films = new ArrayList();
        head = new Pagination();
        tickets = new ArrayList();
    }
}
