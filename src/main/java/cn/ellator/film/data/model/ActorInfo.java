/*
 * Plain holder for a person's name and role with photo and show lists and film identifiers; both
 * lists start as null.
 */
package cn.ellator.film.data.model;

import java.util.List;

public class ActorInfo {
    public String name;
    public String role;
    public List photos;
    public String filmNo;
    public String filmName;
    public List shows;
    public String filmCode;

    public ActorInfo() {
    }
}
