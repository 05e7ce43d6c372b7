/*
 * Holds a hall's name, seats and capacity with area fields, typed Cinema list and two counts;
 * nothing is created by the constructor.
 */
package cn.ellator.film.data.model;

import java.util.List;

public class SessionInfo {
    public String hallName;
    public List seats;
    public String sessionId;
    public int capacity;
    public int seatCount;
    public String areaName;
    public String areaNo;
    public List<Cinema> cinemas;
    public int oneOrThreeCount;
    public int commonCount;

    public SessionInfo() {
    }
}
