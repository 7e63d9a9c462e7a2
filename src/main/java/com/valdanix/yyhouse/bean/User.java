/*
 * Keeps the signed-in user's profile as one process-wide User, saved in private SharedPreferences
 * as Base64-encoded Gson JSON under a single key. getUserInstance loads that copy on first use,
 * setUser replaces it, putUser writes it back, and logoutUser clears both the stored entry and the
 * in-memory copy, so the next getUserInstance builds an empty User. Changes made to the shared
 * instance survive a restart only after putUser has run. isLogin treats any non-empty uid as
 * signed in.
 */
package com.valdanix.yyhouse.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.valdanix.yyhouse.utils.ContextUtil;
import com.valdanix.yyhouse.utils.DateUtil;
import com.valdanix.yyhouse.utils.LogUtil;

public class User {
    /**
     * Gson maps fields by their Java names, so renaming a field here changes its JSON key, and
     * that value is then left unread from an existing cache entry.
     */
    private String uid;
    private String userAccount;
    private String trueName;
    private String userAvatarurl;
    /**
     * isVip is a primitive and becomes 0 when the JSON lacks it, while isCertification below is an
     * Integer and stays null in that case.
     */
    private int isVip;
    private String identitycardCode;
    private String nickName;
    private String followCount;
    private String wealthHouse;
    private String wealthJewel;
    private String wealthAll;
    /**
     * Holds the raw value as received. getExpireDate formats it only on the way out, and Gson
     * serialises fields, so the cache keeps the unformatted form.
     */
    private String expireDate;
    private String identitycardCopyup;
    private String identitycardCopyback;
    private Integer isCertification;
    private String smsToken;
    private String pay_result;
    private String freeNum;

    /**
     * Returns the shared instance and reads the cache only while mUser is null. Decoding reverses
     * putUser: the Base64 string becomes bytes, the bytes become a String in the platform charset,
     * and Gson turns that String into a User. A missing or empty entry yields a blank User whose
     * isLogin is false. So does any exception along the way, such as bad Base64 or malformed JSON.
     */
    public static User getUserInstance() {
        try {
            if (mUser == null) {
                SharedPreferences cache = ContextUtil.getContext().getSharedPreferences(cache_fileName, Context.MODE_PRIVATE);
                String cacheJsonBase64 = cache.getString(cacheName, null);
                if (!TextUtils.isEmpty(cacheJsonBase64)) {
                    byte[] cacheJsonBytes = Base64.decode(cacheJsonBase64, Base64.DEFAULT);
                    String cacheJson = new String(cacheJsonBytes);
                    mUser = new Gson().fromJson(cacheJson, User.class);
                } else {
                    mUser = new User();
                }
            }
        } catch (Exception e) {
            mUser = new User();
        }
        return mUser;
    }

    /**
     * Replaces the shared instance but does not persist it, so putUser must follow for the change
     * to be stored. The receiver's own fields play no part, and the argument is returned.
     */
    public User setUser(User user) {
        mUser = user;
        return mUser;
    }

    /**
     * Writes the static mUser, not the receiver, and first reads mUser.getUid() for the log line,
     * so the shared instance must already be set. commit writes synchronously on the calling
     * thread.
     */
    public void putUser() {
        LogUtil.e("更新用户信息" + mUser.getUid());
        SharedPreferences.Editor cache = ContextUtil.getContext().getSharedPreferences(cache_fileName, Context.MODE_PRIVATE).edit();
        cache.putString(cacheName, Base64.encodeToString(new Gson().toJson(mUser).getBytes(), Base64.DEFAULT));
        cache.commit();
    }

    /**
     * Putting a null string removes the key from SharedPreferences. Setting mUser to null makes
     * the next getUserInstance reload, find nothing and return a blank User.
     */
    public void logoutUser() {
        SharedPreferences.Editor cache = ContextUtil.getContext().getSharedPreferences(cache_fileName, Context.MODE_PRIVATE).edit();
        cache.putString(cacheName, null);
        cache.commit();
        mUser = null;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(uid);
    }

    /**
     * Null or empty values come back unchanged; anything else is passed through
     * DateUtil.getDateToString.
     */
    public String getExpireDate() {
        if (TextUtils.isEmpty(expireDate)) {
            return expireDate;
        } else {
            return DateUtil.getDateToString(expireDate);
        }
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIdentitycardCode() {
        return identitycardCode;
    }

    public void setIdentitycardCode(String identitycardCode) {
        this.identitycardCode = identitycardCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getUserAvatarurl() {
        return userAvatarurl;
    }

    public void setUserAvatarurl(String userAvatarurl) {
        this.userAvatarurl = userAvatarurl;
    }

    /**
     * Shared instance behind getUserInstance; null means it has not been loaded yet or the user
     * has logged out.
     */
    private static User mUser;

    /**
     * The preferences file name is the Base64 form of "USER" rather than the plain word. Changing
     * it leaves every existing cache unread.
     */
    private static final String cache_fileName = Base64.encodeToString("USER".getBytes(), Base64.DEFAULT);

    /**
     * Key inside that file that holds the encoded JSON.
     */
    private static final String cacheName = "info";

    public String getIdentitycardCopyup() {
        return identitycardCopyup;
    }

    public void setIdentitycardCopyup(String identitycardCopyup) {
        this.identitycardCopyup = identitycardCopyup;
    }

    public String getIdentitycardCopyback() {
        return identitycardCopyback;
    }

    public void setIdentitycardCopyback(String identitycardCopyback) {
        this.identitycardCopyback = identitycardCopyback;
    }

    public Integer getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(Integer isCertification) {
        this.isCertification = isCertification;
    }

    public String getWealthHouse() {
        return wealthHouse;
    }

    public void setWealthHouse(String wealthHouse) {
        this.wealthHouse = wealthHouse;
    }

    public String getWealthJewel() {
        return wealthJewel;
    }

    public void setWealthJewel(String wealthJewel) {
        this.wealthJewel = wealthJewel;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setPay_result(String pay_result) {
        this.pay_result = pay_result;
    }

    public String getPay_result() {
        return pay_result;
    }

    public void setWealthAll(String wealthAll) {
        this.wealthAll = wealthAll;
    }

    public String getWealthAll() {
        return wealthAll;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFreeNum(String freeNum) {
        this.freeNum = freeNum;
    }

    public String getFreeNum() {
        return freeNum;
    }

    /**
     * Lists fields for logging, but followCount and freeNum are not included, and any new field
     * has to be added here by hand.
     */
    @Override
    public String toString() {
        return "User{" +
                "uid=" + uid +
                ", userAccount='" + userAccount + '\'' +
                ", trueName='" + trueName + '\'' +
                ", userAvatarurl='" + userAvatarurl + '\'' +
                ", isVip='" + isVip + '\'' +
                ", identitycardCode='" + identitycardCode + '\'' +
                ", nickName=" + nickName +
                ", wealthHouse='" + wealthHouse + '\'' +
                ", wealthJewel='" + wealthJewel + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", identitycardCopyup='" + identitycardCopyup + '\'' +
                ", identitycardCopyback='" + identitycardCopyback + '\'' +
                ", isCertification='" + isCertification + '\'' +
                ", smsToken='" + smsToken + '\'' +
                ", wealthAll='" + wealthAll + '\'' +
                ", pay_result='" + pay_result + '\'' +
                '}';
    }
}
