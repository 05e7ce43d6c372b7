/*
 * Holds a banner's image URL and detail id; the constructor creates head, so it is never null
 * afterwards.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class BannerInfo {
    public Pagination head;
    public String imageUrl;
    public String detailId;

    public BannerInfo() {
        head = new Pagination();
    }
}
