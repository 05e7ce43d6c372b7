/*
 * Holds entries, a total and typed SessionInfo groups.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.SessionInfo;
import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {
    public Pagination pagination;
    public List entries;
    public int total;
    public List<SessionInfo> groupList;

    /**
     * pagination is not created here, unlike head in sibling classes, so it stays null until
     * assigned.
     */
    public UserProfile() {
        groupList = new ArrayList<SessionInfo>();
        entries = new ArrayList();
    }
}
