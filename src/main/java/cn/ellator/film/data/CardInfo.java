/*
 * Holds a member card's binding flag, number, level, status, points, owner contacts, region and
 * cinema as public fields; head starts as a new Pagination.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class CardInfo {
    public Pagination head;
    /**
     * An int flag rather than a boolean; this class gives its values no meaning.
     */
    public int isBind;
    public String cardNo;
    public String cardLevel;
    public String cardLevelName;
    public String cinemaName;
    public String cinemaNo;
    public int status;
    public String cardTime;
    public int integral;
    public String identityNo;
    public String phone;
    public String email;
    public String cardProvinceNo;
    public String cardProvinceName;
    public String cardCityNo;
    public String cityName;
    public String clientIp;
    public String postCode;

    public CardInfo() {
        head = new Pagination();
    }
}
