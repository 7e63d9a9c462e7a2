/*
 * Groups a nested UsersBean.UserBean with followCount, freeNum and wealthHouse, all kept as
 * strings. User has fields with the same names, but nothing here copies values between them.
 */
package com.valdanix.yyhouse.bean;

public class UserIndexBean {
    private UsersBean.UserBean user;
    private String followCount;
    private String freeNum;
    private String wealthHouse;

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFreeNum() {
        return freeNum;
    }

    public void setFreeNum(String freeNum) {
        this.freeNum = freeNum;
    }

    public String getWealthHouse() {
        return wealthHouse;
    }

    public void setWealthHouse(String wealthHouse) {
        this.wealthHouse = wealthHouse;
    }

    public UsersBean.UserBean getUser() {
        return user;
    }

    public void setUser(UsersBean.UserBean user) {
        this.user = user;
    }
}
