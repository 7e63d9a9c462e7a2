/*
 * Plain holder for one community's details: identity, price, building figures, description,
 * pictures, location and address. averagePrice is the only numeric field. Every other value,
 * including ratios, counts and fees, is kept as a String exactly as supplied, with no parsing or
 * checking here. VillageInfo pairs one of these with a list of HouseBean.
 */
package com.valdanix.yyhouse.bean;

public class VillageBean {
    private String uid;
    private String name;
    /**
     * Boxed Double, so it is null when no price was supplied, and unboxing it into a double
     * without a check would throw.
     */
    private Double averagePrice;
    private String buildType;
    private String years;
    private String greenRatio;
    private String developers;
    private String proCompany;
    /**
     * These areas, ratios and counts are strings, so callers must convert them before doing any
     * arithmetic.
     */
    private String totleBuild;
    private String totleArea;
    private String plotRatio;
    private String totleRoom;
    private String parkingNum;
    private String intro;
    /**
     * All picture data sits in one string; this class does no splitting or validation of it.
     */
    private String pics;
    /**
     * Kept as a single string, so reading separate coordinates out of it is left to the caller.
     */
    private String coord;
    private String addr;
    private String proFee;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public Double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(Double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getProCompany() {
        return proCompany;
    }

    public void setProCompany(String proCompany) {
        this.proCompany = proCompany;
    }

    public String getTotleArea() {
        return totleArea;
    }

    public void setTotleArea(String totleArea) {
        this.totleArea = totleArea;
    }

    public String getPlotRatio() {
        return plotRatio;
    }

    public void setPlotRatio(String plotRatio) {
        this.plotRatio = plotRatio;
    }

    public String getGreenRatio() {
        return greenRatio;
    }

    public void setGreenRatio(String greenRatio) {
        this.greenRatio = greenRatio;
    }

    public String getBuildType() {
        return buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getTotleBuild() {
        return totleBuild;
    }

    public void setTotleBuild(String totleBuild) {
        this.totleBuild = totleBuild;
    }

    public String getTotleRoom() {
        return totleRoom;
    }

    public void setTotleRoom(String totleRoom) {
        this.totleRoom = totleRoom;
    }

    public String getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(String parkingNum) {
        this.parkingNum = parkingNum;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getProFee() {
        return proFee;
    }

    public void setProFee(String proFee) {
        this.proFee = proFee;
    }
}
