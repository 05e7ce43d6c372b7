/*
 * Holds one user account as public fields: identity, profile, region, login counters, third-party
 * account values, session id, sign and session settings. The only logic is the constructor, which
 * creates head so it starts non-null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class BindPhoneResponse {
    public Pagination head;
    public int userId;
    public int level;
    public String username;
    public String mobile;
    public String nickName;
    public String email;
    public int imageNo;
    public String imageUrl;
    public int sex;
    public String birthday;
    public String provinceNo;
    public String provinceName;
    public String cityNo;
    public String cityName;
    public String areaNo;
    public String areaName;
    public String address;
    /**
     * Times here and in createTime, registerTime and syncTime are plain strings; nothing in this
     * class parses them.
     */
    public String lastTime;
    public int loginCount;
    public String createTime;
    public String registerTime;
    public String qq;
    public String msn;
    public String zipCode;
    public String realName;
    public String identityCard;
    public int userType;
    public String levelName;
    public int priceTemplateId;
    public String thirdAccessToken;
    public String alipayMobile;
    public int thirdUid;
    public String sessionId;
    public String sign;
    public String sessionConfig;
    public String sessionExtra;
    public String syncTime;

    public BindPhoneResponse() {
        head = new Pagination();
    }
}
