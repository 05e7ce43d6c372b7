/*
 * Public fields for an order's numbers, ticket number, voucher result and barcode image address,
 * with head created at construction.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class OrderResponse {
    public Pagination head;
    public String orderNo;
    public String exOrderNo;
    public String ticketNo;
    public String voucherId;
    public String voucherErrCode;
    public String voucherDesc;
    public String barCodeImageUrl;

    public OrderResponse() {
        head = new Pagination();
    }
}
