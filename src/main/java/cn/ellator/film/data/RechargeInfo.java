package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class RechargeInfo {
    public Pagination pagination;
    public String cardNo;
    public String payType;
    public int status;
    public float amount;

    public RechargeInfo() {
        pagination = new Pagination();
    }
}
