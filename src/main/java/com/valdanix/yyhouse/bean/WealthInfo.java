/*
 * One record made of a time, a money amount kept as a string, and integer type and status codes.
 */
package com.valdanix.yyhouse.bean;

public class WealthInfo {
    /**
     * recordTime is a boxed Long and may be null. recordType and recordStatus are primitives and
     * default to 0 when unset.
     */
    private Long recordTime;
    private String recordMoney;
    private int recordType;
    private int recordStatus;

    public Long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordMoney() {
        return recordMoney;
    }

    public void setRecordMoney(String recordMoney) {
        this.recordMoney = recordMoney;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
}
