package com.valdanix.yyhouse.bean;

import java.io.Serializable;

/**
 * A city or district: its id and name, the first letter of its pinyin for the city list, and
 * isCheck for a filter's chosen entry.
 */
public class AreaBean implements Serializable {
    private String areaId;
    private String areaName;
    private String sortLetters;
    private int isCheck;

    public AreaBean() {
    }

    public AreaBean(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
