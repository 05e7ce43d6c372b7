package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import org.json.JSONObject;

public class ServiceInfo {
    public Pagination pagination;
    public String serviceName;
    public float price;
    public JSONObject extra;
    public String serviceTel;
    public String category;
    public String remark;

    public ServiceInfo() {
        pagination = new Pagination();
    }
}
