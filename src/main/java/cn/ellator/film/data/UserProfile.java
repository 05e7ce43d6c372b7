package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

import java.util.ArrayList;
import java.util.List;

public class UserProfile {
    public Pagination pagination;
    public List entries;

    public UserProfile() {
        entries = new ArrayList();
    }
}
