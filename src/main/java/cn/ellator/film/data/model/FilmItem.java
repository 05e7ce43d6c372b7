/*
 * Holds one film's details, scores, counts and media addresses as public fields. The constructor
 * fills only the two lists, so every other field keeps its default.
 */
package cn.ellator.film.data.model;

import java.util.ArrayList;
import java.util.List;

public class FilmItem {
    public String filmNo;
    public String name;
    public String language;
    public int duration;
    public String filmType;
    public String company;
    public String director;
    public String actors;
    public String memo;
    public String thumbnail;
    public String firstDate;
    public String posterUrl;
    public List stills;
    public List videoList;
    public float score;
    public float imdbScore;
    public int numOfPerson;
    public int numOfCinemas;
    public int numOfShows;
    public String area;
    public String country;
    public String dimensional;
    public String filmCode;
    public String imageUrl;
    public int popularity;
    public int ticketBuyAmount;
    public String version;

    public FilmItem() {
        // stills and videoList start empty, not null. They are raw Lists, so element types are
        // unchecked.
        stills = new ArrayList();
        videoList = new ArrayList();
    }
}
