package com.valdanix.yyhouse.bean;

/**
 * A dictionary label (orientation, layout, decoration...); isCheck marks it chosen in a filter or picker.
 */
public class BQBean {
    private String dictId;
    private String dictName;
    private int isCheck;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
