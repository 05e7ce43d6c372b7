package cn.ellator.film.data.model;

import java.util.List;

public class MovieDescription {
    public String summary;
    public float rating;
    public float score;
    public String releaseDate;
    public int fans;
    public Pagination pagination;
    public String country;
    public int weight;
    public List actors;

    public MovieDescription() {
        pagination = new Pagination();
    }
}
