/*
 * Groups a Pagination head with actor and city lists; the constructor creates all three, so none
 * is null afterwards.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class ActorListResponse {
    public Pagination head;
    public List actors;
    public List cities;

    public ActorListResponse() {
        cities = new ArrayList();
        head = new Pagination();
        actors = new ArrayList();
    }
}
