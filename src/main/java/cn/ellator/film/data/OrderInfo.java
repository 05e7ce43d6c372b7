package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

/**
 * Holds order fields (number, creation time, id, status, paid flag) alongside update fields
 * (version code, name, download URL, force flag, description) in one object.
 */
public class OrderInfo {
    public Pagination head;
    public boolean paid;
    public String orderNo;
    public String createTime;
    public int orderId;
    public String status;
    public int versionCode;
    public String softName;
    public String downloadUrl;
    public boolean forceUpdate;
    public String description;

    public OrderInfo() {
        head = new Pagination();
    }
}
