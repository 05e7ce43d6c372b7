/*
 * Holds a seat's row and column next to user fields (id, mobile flag, nickname) in one object with
 * a head.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class SeatInfo {
    public Pagination head;
    public int row;
    public int column;
    public int userId;
    public int isMobileValid;
    public String nickName;

    public SeatInfo() {
        head = new Pagination();
    }
}
