/*
 * Holds a member card's number, level, status, expiry, points, owner contacts, region, cinema,
 * balance and password as public fields. The constructor only creates head, so head starts
 * non-null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class BindCardResult {
    public Pagination head;
    public String cardNo;
    public String cardLevel;
    public String cardLevelName;
    public String cinemaName;
    public int status;
    public String expireDate;
    public int score;
    public String identityNo;
    public String mobile;
    public String email;
    public String cardProvinceNo;
    public String cardProvinceName;
    public String cityNo;
    public String cardCityName;
    public String cinemaNo;
    /**
     * Kept as text, not a number, so callers must parse it before doing arithmetic.
     */
    public String balance;
    public String cardPwd;
    public String cardType;
    public String memberName;

    public BindCardResult() {
        head = new Pagination();
    }
}
