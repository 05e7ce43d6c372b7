package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

/**
 * Holds a recharge's card number, pay type, status and amounts. amount is a float while orderMoney
 * is an int, so the two do not share a scale by type.
 */
public class RechargeInfo {
    public Pagination head;
    public String cardNo;
    public String payType;
    public int status;
    public float amount;
    public String orderNo;
    public int orderMoney;
    public String orderTime;

    public RechargeInfo() {
        head = new Pagination();
    }
}
