package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class BannerInfo {
    public Pagination pagination;
    public String imageUrl;

    public BannerInfo() {
        pagination = new Pagination();
    }
}
