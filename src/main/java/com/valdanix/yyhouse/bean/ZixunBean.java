/*
 * Serves both as a news article and as a feedback entry, so any field can stay empty for one of
 * those uses. Ints read 0 when they are never set, and the two boxed Longs read null.
 */
package com.valdanix.yyhouse.bean;

/**
 * A news article, or an entry of a feedback thread.
 */
public class ZixunBean {
    private String id;
    /**
     * The one string that links an entry to another entry's id.
     */
    private String parentId;
    private String title;
    private String content;
    /**
     * One string, not a list.
     */
    private String pics;
    /**
     * This and createDate are boxed Longs, so they are null when missing. Unboxing a null one
     * throws NullPointerException.
     */
    private Long createTime;
    private Long createDate;
    /**
     * This and the three ints below read 0 when never set, so a missing value cannot be told from
     * a real 0.
     */
    private int clickNum;
    private int isTop;
    private int status;
    /**
     * An int, while consulType below is a separate string.
     */
    private int type;
    private String consulType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConsulType() {
        return consulType;
    }

    public void setConsulType(String consulType) {
        this.consulType = consulType;
    }
}
