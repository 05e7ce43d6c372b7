package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

/**
 * Holds an amount, a quantity, a review type code and an average score, next to a head the
 * constructor creates.
 */
public class PriceInfo {
    public Pagination head;
    public float amount;
    public int quantity;
    public int reviewType;
    public float avScore;

    public PriceInfo() {
        head = new Pagination();
    }
}
