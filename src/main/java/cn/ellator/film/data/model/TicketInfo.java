/*
 * Holds one voucher's details, usage counts, show data and validity ranges as public fields, plus
 * constants for voucher kinds.
 */
package cn.ellator.film.data.model;

import java.util.ArrayList;
import java.util.List;

public class TicketInfo {
    public static final int TYPE_SINGLE = 1;
    /**
     * Has the same value, 1, as TYPE_SINGLE, so a check against either constant matches the same
     * voucherType.
     */
    public static final int TYPE_FREE_TICKET = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_DISCOUNT = 3;
    public static final int TYPE_STORED_VALUE = 4;

    public String syncTime;
    public String voucherNo;
    public String voucherName;
    public int voucherType;
    public int status;
    public String validDate;
    public String createTime;
    public String codeUrl;
    public String cinemaName;
    public boolean hasPwd;
    public String vender;
    public String voucherContent;
    public String smsContent;
    public String filmName;
    public String showType;
    public String hallName;
    public String seatNo;
    public String showTime;
    public String orderNo;
    public int productType;
    public List ranges;
    public int num;
    public int leftNum;
    public String exOrderNo;
    public String ticketNo;
    public boolean hasShow;
    public String usage;
    public String password;
    public String showCode;
    public String extra;
    public int ticketType;
    public String ticketRule;
    public String productCode;

    public TicketInfo() {
        // ranges starts as an empty raw list, so it is never null right after construction.
        ranges = new ArrayList();
    }
}
