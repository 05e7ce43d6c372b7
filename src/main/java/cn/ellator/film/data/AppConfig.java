package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public Pagination pagination;
    public List endpoints;
    public String updateUrl;
    public String versionName;
    public float ratio;
    public String channel;
    public int retryCount;
    public static int VERSION_CODE = 1;
    public static int DEFAULT_FLAG = 0;

    public AppConfig() {
        pagination = new Pagination();
        endpoints = new ArrayList();
    }
}
