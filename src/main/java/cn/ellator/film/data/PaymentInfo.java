/*
 * Holds a payment's amount, currency, type and id, together with the order number, time, price and
 * a sign string.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class PaymentInfo {
    public Pagination head;
    public float amount;
    public String currency;
    public String payType;
    public String payId;
    public String orderNo;
    public String orderTime;
    public float orderPrice;
    public String sign;

    public PaymentInfo() {
        head = new Pagination();
    }
}
