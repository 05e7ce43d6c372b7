/*
 * Holds String fields for first, prev, next and last, plus code, message, timestamp and action,
 * all null until set. It implements Serializable, so each object that holds one as a field can
 * pass it along in serialized form.
 */
package cn.ellator.film.data.model;

public class Pagination implements java.io.Serializable {
    public String first;
    public String prev;
    public String next;
    public String last;
    public String code;
    public String message;
    public String timestamp;
    public String action;

    public Pagination() {
    }
}
