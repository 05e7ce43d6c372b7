/*
 * Holds a channel name and a balance kept as a String, with a head the constructor creates.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class ChannelInfo {
    public Pagination head;
    public String channelName;
    public String balance;

    public ChannelInfo() {
        head = new Pagination();
    }
}
