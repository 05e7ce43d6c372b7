package cn.ellator.film.data.model;

public class ScreeningInfo {
    public String screeningId;
    public String cinemaId;
    public String hallId;
    public String startTime;
    public float price;
    public String filmId;
    public String endTime;
    public int seats;
    public String format;

    public ScreeningInfo() {
    }
}
