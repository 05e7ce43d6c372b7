/*
 * Holds service and payment fields: name, price, phone, pay order number, payment, bank number,
 * sign, order number and token. It also has two JSONObject fields, extra and json.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import org.json.JSONObject;

public class ServiceInfo {
    public Pagination head;
    public String serviceName;
    public float price;
    public JSONObject extra;
    public String serviceTel;
    public String category;
    public String remark;
    public String payOrderNo;
    public float payment;
    public String bankNo;
    public String sign;
    public String orderNo;
    public JSONObject json;
    public String token;

    /**
     * Only head is created; extra and json stay null until a caller assigns them.
     */
    public ServiceInfo() {
        head = new Pagination();
    }
}
