/*
 * Holds a group's names and code with tag and item lists; the constructor creates both lists, so
 * neither is null.
 */
package cn.ellator.film.data.model;

import java.util.ArrayList;
import java.util.List;

public class TagGroup {
    public String groupName;
    public String groupCode;
    public List tags;
    public String name;
    public String selectedName;
    public List items;

    public TagGroup() {
        items = new ArrayList();
        tags = new ArrayList();
    }
}
