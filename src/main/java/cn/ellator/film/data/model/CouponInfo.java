/*
 * Holds a coupon's id, name, code, expiry, status and int amount, together with seat position
 * fields kept as Strings.
 */
package cn.ellator.film.data.model;

public class CouponInfo {
    public String couponId;
    public String couponName;
    public String code;
    public String expireDate;
    public int status;
    public int amount;
    public String columnNo;
    public String rowNo;
    public String areaNo;
    public String label;
    public int seatType;

    public CouponInfo() {
    }
}
