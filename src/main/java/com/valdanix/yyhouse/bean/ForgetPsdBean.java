/*
 * Plain holder for a user's id, account, name, avatar link, VIP flag and two wealth values, with
 * getters and setters and no logic. Every value is kept as a String, so callers must parse numbers
 * or flags themselves.
 */
package com.valdanix.yyhouse.bean;

public class ForgetPsdBean  {
    String uid;
    String userAccount;
    String trueName;
    String userAvatarurl;
    /**
     * A String rather than a boolean; the values it may hold are not checked here.
     */
    String isVip;
    String wealthHouse;
    String wealthJewel;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setUserAvatarurl(String userAvatarurl) {
        this.userAvatarurl = userAvatarurl;
    }

    public String getUserAvatarurl() {
        return userAvatarurl;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setWealthHouse(String wealthHouse) {
        this.wealthHouse = wealthHouse;
    }

    public String getWealthHouse() {
        return wealthHouse;
    }

    public void setWealthJewel(String wealthJewel) {
        this.wealthJewel = wealthJewel;
    }

    public String getWealthJewel() {
        return wealthJewel;
    }
}
