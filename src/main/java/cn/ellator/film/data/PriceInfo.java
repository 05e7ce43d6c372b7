package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class PriceInfo {
    public Pagination pagination;
    public float amount;
    public int quantity;

    public PriceInfo() {
        pagination = new Pagination();
    }
}
