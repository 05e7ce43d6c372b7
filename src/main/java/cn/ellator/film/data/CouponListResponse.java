package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class CouponListResponse {
    public Pagination pagination;
    public List coupons;
    public String code;

    public CouponListResponse() {
        pagination = new Pagination();
        coupons = new ArrayList();
    }
}
