package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class PaymentInfo {
    public Pagination pagination;
    public float amount;
    public String currency;
    public String payType;
    public String payId;

    public PaymentInfo() {
        pagination = new Pagination();
    }
}
