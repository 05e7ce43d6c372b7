/*
 * Holds an image's URLs, path and float size together with goods fields: number, name, price and
 * display price.
 */
package cn.ellator.film.data.model;

public class PosterInfo {
    public String url;
    public float width;
    public String thumbUrl;
    public float height;
    public String path;
    public String goodsNo;
    public String name;
    public String imageUrl;
    public float price;
    public float priceForShow;

    public PosterInfo() {
    }
}
