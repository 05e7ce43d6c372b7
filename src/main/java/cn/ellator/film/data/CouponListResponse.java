/*
 * Holds coupons, a code, a sync time and picture URLs. The constructor creates both lists and
 * head, so a response with nothing in it still iterates safely.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class CouponListResponse {
    public Pagination head;
    public List coupons;
    public String code;
    public String syncTime;
    public List picUrls;

    public CouponListResponse() {
        picUrls = new ArrayList();
        head = new Pagination();
        coupons = new ArrayList();
    }
}
