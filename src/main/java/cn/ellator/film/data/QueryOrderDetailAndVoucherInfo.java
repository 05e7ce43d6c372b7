/*
 * Holds one order's voucher details as public fields: voucher number, type, status, barcode
 * address, film, hall, seat, show time, counts and codes, with head created at construction.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape. Any
 * field change makes previously serialized instances unreadable.
 */
public class QueryOrderDetailAndVoucherInfo implements java.io.Serializable {
    public Pagination head;
    public String voucherNo;
    public String voucherName;
    public int voucherType;
    public int status;
    public String validDate;
    public String barcodeUrl;
    public boolean hasPwd;
    public String vender;
    public String voucherContent;
    public String smsContent;
    public String filmName;
    public String showType;
    public String hallName;
    public String seatNo;
    public String showTime;
    public String createTime;
    public int num;
    public int leftNum;
    public String exOrderNo;
    public String ticketNo;
    public String cinemaName;
    public String orderNo;
    public int productType;
    public String usage;
    public String password;
    public String showCode;
    public String extra;
    public int ticketType;
    public String ticketRule;
    public String productCode;

    public QueryOrderDetailAndVoucherInfo() {
        head = new Pagination();
    }
}
