/*
 * Holds an activity's title, text, status, counts and ticket lists, on top of the film fields
 * inherited from MovieBase.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.MovieBase;
import cn.ellator.film.data.model.Pagination;

import java.util.List;

public class ActivityDetail extends MovieBase {
    public Pagination head;
    public int activityId;
    public String activityTitle;
    public String content;
    public List images;
    public int activityStatus;
    public List tags;
    public String name;
    public int participantCount;
    public int maxNum;
    public String remainingTime;
    public String activityText;
    public List seatTickets;
    public List ticketTypes;

    /**
     * Only head is created here; the four lists stay null until assigned, so check them before
     * iterating.
     */
    public ActivityDetail() {
        head = new Pagination();
    }
}
