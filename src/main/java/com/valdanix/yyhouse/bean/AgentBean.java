/*
 * Carries one agent's profile with plain getters and setters and no logic. The int isAudit reads 0
 * when it is never set, which is neither 1 nor 2.
 */
package com.valdanix.yyhouse.bean;

/**
 * An agent's profile as the server keeps it; isAudit is the review state (1 approved, 2 refused with a mark).
 */
public class AgentBean {
    /**
     * Kept as text, not as a number.
     */
    private String id;
    private String name;
    private String tel;
    private String addr;
    /**
     * Holds only the id; AgentMap carries the names of the city and district next to it.
     */
    private String areaId;
    /**
     * Both this and certificate are strings that the screens store and read back unchanged.
     */
    private String idcardFront;
    private String certificate;
    private int isAudit;
    private String mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
