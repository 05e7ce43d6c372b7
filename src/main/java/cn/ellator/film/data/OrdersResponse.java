/*
 * Holds one page of orders with page count and index; both head and orders start non-null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class OrdersResponse {
    public static final int ORDER_TYPE_FIRST = 1;
    public static final int ORDER_TYPE_SECOND = 2;
    public static final int ORDER_TYPE_THIRD = 3;

    public Pagination head;
    public int totalPages;
    public int pageIndex;
    public List orders;

    public OrdersResponse() {
        head = new Pagination();
        // A raw List, so element types are unchecked. It starts empty rather than null, so callers
        // can iterate it before filling.
        orders = new ArrayList();
    }
}
