/*
 * Serializable holder for one house listing: location, building and unit, floor, layout counts,
 * area and prices, ownership and certificate data, contact details, image references and
 * publishing or audit state. Every field has a plain getter and setter that store and return the
 * value as given, with no checks and no derived values. Being Serializable, a whole listing can be
 * put into an Intent or Bundle as one object. Boxed Double and Long fields read as null until set,
 * while primitive int fields read as 0, so callers must null-check the boxed ones before unboxing
 * them.
 */
package com.valdanix.yyhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 *     desc  : 发布信息
 */
public class HouseBean implements Serializable{

    /**项目名*/
    private String villageName;
    /**
     * String id held next to cityName; each has its own setter and nothing here keeps the two
     * consistent, so changing the city means setting both.
     */
    private String cityId;
    /**城市名*/
    private String cityName;
    /**区域名*/
    private String areaName;
    /**标题*/
    private String houseTitle;
    /**
     * Kept apart from linkmanName and userMobile; the bean never falls back from one to another.
     */
    private String nickName;
    /**id*/
    private String id;
    /**栋*/
    private String building;
    /**单元*/
    private String unit;

    /**联系人电话*/
    private String linkmanPhone;
    /**联系人*/
    private String linkmanName;
    /**号*/
    private String num;
    /**自己电话*/
    private String userMobile;
    /**所在楼层*/
    private int inFloor;
    /**总楼层*/
    private int allFloor;
    /**基本特征*/
    private String houseFeature;
    /**
     * Stored as a plain String with no companion name field, unlike houseDecoration and
     * houseDirection.
     */
    private String huxingStructure;
    /**
     * Value paired with houseDecorationName; the two are set separately, so a caller that changes
     * one must change the other.
     */
    private String houseDecoration;
    /**装修名*/
    private String houseDecorationName;
    /**房型*/
    private String houseTypeName;
    /**卧*/
    private int houseRoom;
    /**厅*/
    private int houseHall;
    /**卫*/
    private int houseToilet;
    /**面积*/
    private Double houseAcreage;
    /**房屋朝向*/
    private String houseDirection;
    /**房屋朝向名*/
    private String houseDirectionName;

    /**
     * Paired with ownershipObligationName in the same way as the decoration and direction fields:
     * two setters and no link between them.
     */
    private String ownershipObligation;
    private String ownershipObligationName;

    /**是否带电梯*/
    private String isElevator;

    /**添加时间*/
    private Long createDate;
    /**
     * Primitive int: an unset value reads as 0 and cannot be told apart from a real zero.
     */
    private int chinkNum;
    /**
     * String id paired with areaName and set independently of it.
     */
    private String areaId;
    /**
     * int flag; 0 when never set.
     */
    private int isAdver;
    /**
     * String id paired with villageName and set independently of it.
     */
    private String villageId;
    /**建筑时间*/
    private int buildingYears;
    /**记录编号*/
    private String houseId;
    /**单价*/
    private Double unitPrice;
    /**楼层名*/
    private String floorLevelName;
    /**楼层ID*/
    private String floorLevel;
    /**
     * Serializing the bean succeeds only if this list and each HouseImgs element are themselves
     * serializable.
     */
    private List<HouseImgs> houseImgList;
    /**主封面*/
    private String houseImg;
    /**
     * int status code whose values are not defined in this class; an unset value reads as 0.
     */
    private int fabuStatus;
    /**
     * A String, distinct from the int propertyCertificate field below; each has its own accessors
     * and neither is derived from the other.
     */
    private String propertyPertificate;
    /**
     * int, 0 when unset.
     */
    private int infoPublishMode;
    /**产权年限*/
    private int propertyRightYears;

    /**
     * Like fyxz, dk, cynx and onlywy further down, a short-named String that is only stored and
     * returned.
     */
    private String djwt;
    /**发布时间*/
    private Long fabuTime;
    /**
     * int status code, 0 when unset, kept separate from fabuStatus.
     */
    private int auditStatus;
    /**是否独家*/
    private String isOnly;
    private String houseContract;
    private String userRecom;
    /**
     * Boxed Long like createDate and fabuTime, so it stays null until set; unboxing it to long
     * without a check throws NullPointerException.
     */
    private Long registerTime;
    private String consumeId;
    /**
     * int, unlike propertyPertificate above, so an unset value reads as 0 rather than null.
     */
    private int propertyCertificate;
    /**
     * int flag, 0 when never set.
     */
    private int isFollow;
    /**
     * Boxed Long, null until set.
     */
    private Long propertyCertificateDate;
    /**是否完整*/
    private int isIntact;
    private int isAgentGet;
    /**期望价格*/
    private Double expectPrice;
    /**
     * int, whereas isElevator and isOnly are Strings, so yes-or-no values are not encoded one way
     * across the bean.
     */
    private int isCharge;
    private String houseInfo;
    /**房产证*/
    private String propertyCertificateImg;
    /**抵押状态*/
    private String mortgageInfo;
    /**报告*/
    private String appraisalReport;
    private String fyxz;
    private String dk;
    private String cynx;
    private String onlywy;
    private String houseType;
    /**
     * Boxed Double set independently of unitPrice and houseAcreage: with acreage 100.0 and
     * unitPrice 20000.0 set, allPrice still holds whatever was last passed to setAllPrice, or
     * null.
     */
    private Double allPrice;
    /**
     * Stored as a String and returned as given; nothing here checks its content.
     */
    private String idcardFront;
    private String houseAddress;
    /**
     * Paired with identitycardCopyback; each side is set through its own setter.
     */
    private String identitycardCopyup;
    private String identitycardCopyback;


    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public Long getFabuTime() {
        return fabuTime;
    }

    public void setFabuTime(Long fabuTime) {
        this.fabuTime = fabuTime;
    }

    public int getFabuStatus() {
        return fabuStatus;
    }

    public void setFabuStatus(int fabuStatus) {
        this.fabuStatus = fabuStatus;
    }

    /**
     * Returns a String or null, so callers must compare it with equals and handle null.
     */
    public String getIsOnly() {
        return isOnly;
    }

    public String getDjwt() {
        return djwt;
    }

    public void setDjwt(String djwt) {
        this.djwt = djwt;
    }

    public void setIsOnly(String isOnly) {
        this.isOnly = isOnly;
    }

    public String getPropertyPertificate() {
        return propertyPertificate;
    }

    public void setPropertyPertificate(String propertyPertificate) {
        this.propertyPertificate = propertyPertificate;
    }

    public String getMortgageInfo() {
        return mortgageInfo;
    }

    /**
     * Returns a String or null rather than a boolean; compare it with equals.
     */
    public String getIsElevator() {
        return isElevator;
    }

    public void setIsElevator(String isElevator) {
        this.isElevator = isElevator;
    }

    public void setMortgageInfo(String mortgageInfo) {
        this.mortgageInfo = mortgageInfo;
    }

    public String getOwnershipObligation() {
        return ownershipObligation;
    }

    public void setOwnershipObligation(String ownershipObligation) {
        this.ownershipObligation = ownershipObligation;
    }

    public String getHouseContract() {
        return houseContract;
    }

    public void setHouseContract(String houseContract) {
        this.houseContract = houseContract;
    }

    public Long getRegisterTime() {
        return registerTime;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public String getOnlywy() {
        return onlywy;
    }

    public void setOnlywy(String onlywy) {
        this.onlywy = onlywy;
    }

    public String getCynx() {
        return cynx;
    }

    public void setCynx(String cynx) {
        this.cynx = cynx;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public String getFyxz() {
        return fyxz;
    }

    public void setFyxz(String fyxz) {
        this.fyxz = fyxz;
    }

    public int getPropertyRightYears() {
        return propertyRightYears;
    }

    public void setPropertyRightYears(int propertyRightYears) {
        this.propertyRightYears = propertyRightYears;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Stored apart from floorLevelName and from the numeric inFloor and allFloor; none of these is
     * computed from another.
     */
    public String getFloorLevel() {
        return floorLevel;
    }

    public void setFloorLevel(String floorLevel) {
        this.floorLevel = floorLevel;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getIsIntact() {
        return isIntact;
    }

    public void setIsIntact(int isIntact) {
        this.isIntact = isIntact;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getConsumeId() {
        return consumeId;
    }

    public void setConsumeId(String consumeId) {
        this.consumeId = consumeId;
    }

    public int getIsAgentGet() {
        return isAgentGet;
    }

    public void setIsAgentGet(int isAgentGet) {
        this.isAgentGet = isAgentGet;
    }

    public String getUserRecom() {
        return userRecom;
    }

    public void setUserRecom(String userRecom) {
        this.userRecom = userRecom;
    }

    /**
     * Returns null if never set; assigning the result to a primitive double would then throw
     * NullPointerException.
     */
    public Double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(Double allPrice) {
        this.allPrice = allPrice;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * id and houseId are separate fields with separate setters; neither is copied into the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getIsAdver() {
        return isAdver;
    }

    public void setIsAdver(int isAdver) {
        this.isAdver = isAdver;
    }

    public int getInfoPublishMode() {
        return infoPublishMode;
    }

    public void setInfoPublishMode(int infoPublishMode) {
        this.infoPublishMode = infoPublishMode;
    }

    public int getBuildingYears() {
        return buildingYears;
    }

    public void setBuildingYears(int buildingYears) {
        this.buildingYears = buildingYears;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getOwnershipObligationName() {
        return ownershipObligationName;
    }

    public void setOwnershipObligationName(String ownershipObligationName) {
        this.ownershipObligationName = ownershipObligationName;
    }

    public String getHouseDecorationName() {
        return houseDecorationName;
    }

    public void setHouseDecorationName(String houseDecorationName) {
        this.houseDecorationName = houseDecorationName;
    }

    public String getAppraisalReport() {
        return appraisalReport;
    }

    public void setAppraisalReport(String appraisalReport) {
        this.appraisalReport = appraisalReport;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public List<HouseImgs> getHouseImgList() {
        return houseImgList;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes to that list are visible through
     * getHouseImgList.
     */
    public void setHouseImgList(List<HouseImgs> houseImgList) {
        this.houseImgList = houseImgList;
    }

    public String getPropertyCertificateImg() {
        return propertyCertificateImg;
    }

    public void setPropertyCertificateImg(String propertyCertificateImg) {
        this.propertyCertificateImg = propertyCertificateImg;
    }

    public String getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(String houseInfo) {
        this.houseInfo = houseInfo;
    }

    public int getPropertyCertificate() {
        return propertyCertificate;
    }

    public void setPropertyCertificate(int propertyCertificate) {
        this.propertyCertificate = propertyCertificate;
    }

    /**
     * Boxed Long, null until setPropertyCertificateDate runs.
     */
    public Long getPropertyCertificateDate() {
        return propertyCertificateDate;
    }

    public void setPropertyCertificateDate(Long propertyCertificateDate) {
        this.propertyCertificateDate = propertyCertificateDate;
    }

    /**
     * Returns 0 when unset; nothing here compares inFloor with allFloor, so a value above the
     * total is stored as is.
     */
    public int getInFloor() {
        return inFloor;
    }

    public void setInFloor(int inFloor) {
        this.inFloor = inFloor;
    }

    public int getAllFloor() {
        return allFloor;
    }

    public void setAllFloor(int allFloor) {
        this.allFloor = allFloor;
    }

    public String getHuxingStructure() {
        return huxingStructure;
    }

    public void setHuxingStructure(String huxingStructure) {
        this.huxingStructure = huxingStructure;
    }

    public String getHouseDecoration() {
        return houseDecoration;
    }

    public void setHouseDecoration(String houseDecoration) {
        this.houseDecoration = houseDecoration;
    }

    /**
     * Returned as stored; houseDirectionName is not looked up from it here.
     */
    public String getHouseDirection() {
        return houseDirection;
    }

    public void setHouseDirection(String houseDirection) {
        this.houseDirection = houseDirection;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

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

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Returns a boxed Long that is null until set.
     */
    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    /**
     * Returned as stored; no format check is made on the phone string here.
     */
    public String getLinkmanPhone() {
        return linkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }

    public int getChinkNum() {
        return chinkNum;
    }

    public void setChinkNum(int chinkNum) {
        this.chinkNum = chinkNum;
    }

    /**
     * Boxed Double, null until set, and independent of allPrice and unitPrice.
     */
    public Double getExpectPrice() {
        return expectPrice;
    }

    public void setExpectPrice(Double expectPrice) {
        this.expectPrice = expectPrice;
    }

    /**
     * Boxed Double, null until set; it is not derived from allPrice divided by houseAcreage.
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getHouseDirectionName() {
        return houseDirectionName;
    }

    public void setHouseDirectionName(String houseDirectionName) {
        this.houseDirectionName = houseDirectionName;
    }

    public String getFloorLevelName() {
        return floorLevelName;
    }

    public void setFloorLevelName(String floorLevelName) {
        this.floorLevelName = floorLevelName;
    }

    public String getHouseFeature() {
        return houseFeature;
    }

    public void setHouseFeature(String houseFeature) {
        this.houseFeature = houseFeature;
    }

    /**
     * Room, hall and toilet counts are separate ints, each 0 when unset; no combined layout text
     * is built from them here.
     */
    public int getHouseRoom() {
        return houseRoom;
    }

    public void setHouseRoom(int houseRoom) {
        this.houseRoom = houseRoom;
    }

    /**
     * May return null; callers multiplying it by unitPrice must check both first.
     */
    public Double getHouseAcreage() {
        return houseAcreage;
    }

    public void setHouseAcreage(Double houseAcreage) {
        this.houseAcreage = houseAcreage;
    }

    public int getHouseHall() {
        return houseHall;
    }

    public void setHouseHall(int houseHall) {
        this.houseHall = houseHall;
    }

    public int getHouseToilet() {
        return houseToilet;
    }

    public void setHouseToilet(int houseToilet) {
        this.houseToilet = houseToilet;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * Single String kept next to houseImgList; setting one does not update the other.
     */
    public String getHouseImg() {
        return houseImg;
    }

    public void setHouseImg(String houseImg) {
        this.houseImg = houseImg;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
    }

}
