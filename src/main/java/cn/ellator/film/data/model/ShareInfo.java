/*
 * Holds a link, title, row number and image and coupon lists, all null until assigned.
 */
package cn.ellator.film.data.model;

import java.util.List;

public class ShareInfo {
    public String link;
    public List images;
    public String title;
    public String rowNo;
    public List coupons;

    public ShareInfo() {
    }
}
