package cn.ellator.film.data.model;

public class CouponInfo {
    public String couponId;
    public String couponName;
    public String code;
    public String expireDate;
    public int status;
    public int amount;

    public CouponInfo() {
    }
}
