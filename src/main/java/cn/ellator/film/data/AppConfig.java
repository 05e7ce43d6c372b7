/*
 * Holds configuration values (endpoints, update URL, version name, ratio, channel, retry count)
 * together with order and card fields in one object. The constructor creates only cardList, head
 * and endpoints.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public Pagination head;
    public List endpoints;
    public String updateUrl;
    public String versionName;
    public float ratio;
    public String channel;
    public int retryCount;
    /**
     * VERSION_CODE and DEFAULT_FLAG are static but not final, so assigning either changes it for
     * every user of the class.
     */
    public static int VERSION_CODE = 1;
    public static int DEFAULT_FLAG = 0;
    public static final int USABLE_CARD = 1;
    public String orderNo;
    public String orderTime;
    public String exOrderNo;
    public float orderPrice;
    public int isUsableCard;
    public List cardList;

    public AppConfig() {
        cardList = new ArrayList();
        head = new Pagination();
        endpoints = new ArrayList();
    }
}
