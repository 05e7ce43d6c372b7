package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class ChannelInfo {
    public Pagination pagination;
    public String channelName;

    public ChannelInfo() {
        pagination = new Pagination();
    }
}
