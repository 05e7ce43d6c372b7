package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class ActorListResponse {
    public Pagination pagination;
    public List actors;

    public ActorListResponse() {
        pagination = new Pagination();
        actors = new ArrayList();
    }
}
