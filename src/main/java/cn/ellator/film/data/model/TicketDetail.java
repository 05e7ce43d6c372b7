/*
 * Holds a ticket's label, count, number, expiry and used flag, together with area fields that
 * point to a parent area by number.
 */
package cn.ellator.film.data.model;

import java.util.ArrayList;
import java.util.List;

public class TicketDetail {
    public String seatLabel;
    public int count;
    public String ticketNo;
    public String expireDate;
    public boolean used;
    public List items;
    public String areaNo;
    public String name;
    public int areaLevel;
    public String parentAreaNo;
    public boolean sellTicket;
    public List childAreaLists;

    /**
     * childAreaLists and items are created here, so area lookups can iterate them without a null
     * check.
     */
    public TicketDetail() {
        childAreaLists = new ArrayList();
        items = new ArrayList();
    }
}
