package cn.ellator.film.data;

import cn.ellator.film.data.model.MovieBase;
import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class ActivityDetail extends MovieBase {
    public Pagination pagination;
    public int activityId;
    public String activityTitle;
    public String content;
    public List images;
    public int activityStatus;
    public List tags;

    public ActivityDetail() {
        pagination = new Pagination();
    }
}
