/*
 * Response wrapper with an int code, a message and a nested ReleaseHouse payload of option lists:
 * one list of AreaBean and eight lists of BQBean. The accessors only store and return references,
 * so list contents are shared with whoever set them. Every list is null until set, so callers
 * should check before iterating.
 */
package com.valdanix.yyhouse.bean;

import java.util.List;

public class ResulReleaseHouse {
    /**
     * int, so a response without a code reads as 0; which values mean success is not defined here.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs, and getData then returns null.
     */
    private ReleaseHouse data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ReleaseHouse data) {
        this.data = data;
    }

    public ReleaseHouse getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without a ResulReleaseHouse instance.
     */
    public static class ReleaseHouse{
        private List<AreaBean> areaList;
        private List<BQBean> bqList;
        private List<BQBean> cxList;
        private List<BQBean> fwlxList;
        private List<BQBean> hxList;
        private List<BQBean> lcList;
        private List<BQBean> qsList;
        private List<BQBean> zxList;

        /**
         * Declared apart from the other BQBean lists but handled the same way.
         */
        private List<BQBean> hxStList;
        public List<BQBean> getHxStList() {
            return hxStList;
        }

        public void setHxStList(List<BQBean> hxStList) {
            this.hxStList = hxStList;
        }

        public List<BQBean> getZxList() {
            return zxList;
        }

        public void setZxList(List<BQBean> zxList) {
            this.zxList = zxList;
        }

        /**
         * The only list typed to AreaBean; the rest use BQBean.
         */
        public List<AreaBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaBean> areaList) {
            this.areaList = areaList;
        }

        public List<BQBean> getLcList() {
            return lcList;
        }

        public void setLcList(List<BQBean> lcList) {
            this.lcList = lcList;
        }

        public List<BQBean> getHxList() {
            return hxList;
        }

        public void setHxList(List<BQBean> hxList) {
            this.hxList = hxList;
        }


        public List<BQBean> getBqList() {
            return bqList;
        }

        public void setBqList(List<BQBean> bqList) {
            this.bqList = bqList;
        }

        public List<BQBean> getFwlxList() {
            return fwlxList;
        }

        public void setFwlxList(List<BQBean> fwlxList) {
            this.fwlxList = fwlxList;
        }

        public List<BQBean> getQsList() {
            return qsList;
        }

        public void setQsList(List<BQBean> qsList) {
            this.qsList = qsList;
        }

        public List<BQBean> getCxList() {
            return cxList;
        }

        public void setCxList(List<BQBean> cxList) {
            this.cxList = cxList;
        }
    }
}
