/*
 * Public fields for a user's name, points, balance, contacts, level and profile; head starts
 * non-null.
 */
package cn.ellator.film.data;

import cn.ellator.film.data.model.Pagination;

public class UserInfo {
    public Pagination head;
    public String username;
    public int points;
    public float balance;
    public String phoneNum;
    public int level;
    public String nickName;
    public String email;
    public int imageNo;
    public String imageUrl;
    public String birth;
    public int sex;

    public UserInfo() {
        head = new Pagination();
    }
}
