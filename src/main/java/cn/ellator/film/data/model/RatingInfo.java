package cn.ellator.film.data.model;

/**
 * Holds a score, level, maximum score and source with a count, order type and goods totals, all
 * floats or ints.
 */
public class RatingInfo {
    public float score;
    public int level;
    public float maxScore;
    public String source;
    public int count;
    public int orderType;
    public String goodsName;
    public float total;
    public float goodsPrice;

    public RatingInfo() {
    }
}
