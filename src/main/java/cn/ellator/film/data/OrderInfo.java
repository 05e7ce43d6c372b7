package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class OrderInfo {
    public Pagination pagination;
    public boolean paid;
    public String orderNo;
    public String createTime;
    public int orderId;
    public String status;

    public OrderInfo() {
        pagination = new Pagination();
    }
}
