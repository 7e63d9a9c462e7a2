/*
 * Only wraps the nested page type, whose name is the same as HouseInfoBean.HousePayBean. One
 * object of it can hold a page of houses, a page of villages, the area lists and the label
 * dictionaries at once. A screen reads the fields its request fills and leaves the rest, which
 * stay null or 0.
 */
package com.valdanix.yyhouse.bean;

import java.util.List;

/**
 * Answers that carry a page of houses or villages and the dictionaries the filters and forms use.
 */
public class HouseListBean {

    /**
     * One page (pageNO/pageNum, total) with the dictionaries and, for a listing in progress, its saved house.
     */
    public static class HousePayBean {
        /**
         * Houses of the page. The list below holds villages, which use a different type.
         */
        private List<HouseBean> houseList;
        private List<VillageBean> list;
        /**
         * This and pageNum are separate ints, and both read 0 when never set. Read each one by its
         * own name rather than treating them as the same thing.
         */
        private int pageNO;
        private int pageNum;
        /**
         * 0 when it is never set.
         */
        private int total;
        /**
         * This, price and areaId are plain strings, stored and returned unchanged.
         */
        private String searchParam;
        private String price;
        private String areaId;
        /**
         * AreaBeans with their isCheck flag, so a filter can mark the chosen area on these same
         * objects.
         */
        private List<AreaBean> areaList;
        /**
         * Despite its name this holds a whole AreaBean, id and name, not a string.
         */
        private AreaBean areaName;
        /**
         * A full HouseBean, or null when the answer carries none.
         */
        private HouseBean housePre;
        /**
         * From here on, each list holds BQBean labels. Each label has its own isCheck, so a picker
         * marks a choice on the bean itself. BQListBean puts a name on one of these lists to make
         * a section.
         */
        private List<BQBean> bqList;
        private List<BQBean> cxList;
        private List<BQBean> cynx;
        private List<BQBean> fwlxList;
        private List<BQBean> fyxz;
        private List<BQBean> hxList;
        private List<BQBean> hxStList;
        private List<BQBean> lcList;
        private List<BQBean> qsList;
        /**
         * Like the lists above it, this is null, not empty, when the answer does not carry it.
         */
        private List<BQBean> zxList;

        public List<HouseBean> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<HouseBean> houseList) {
            this.houseList = houseList;
        }

        public List<VillageBean> getList() {
            return list;
        }

        public void setList(List<VillageBean> list) {
            this.list = list;
        }

        public int getPageNO() {
            return pageNO;
        }

        public void setPageNO(int pageNO) {
            this.pageNO = pageNO;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getSearchParam() {
            return searchParam;
        }

        public void setSearchParam(String searchParam) {
            this.searchParam = searchParam;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaBean> areaList) {
            this.areaList = areaList;
        }

        public AreaBean getAreaName() {
            return areaName;
        }

        public void setAreaName(AreaBean areaName) {
            this.areaName = areaName;
        }

        public HouseBean getHousePre() {
            return housePre;
        }

        public void setHousePre(HouseBean housePre) {
            this.housePre = housePre;
        }

        public List<BQBean> getBqList() {
            return bqList;
        }

        public void setBqList(List<BQBean> bqList) {
            this.bqList = bqList;
        }

        public List<BQBean> getCxList() {
            return cxList;
        }

        public void setCxList(List<BQBean> cxList) {
            this.cxList = cxList;
        }

        public List<BQBean> getCynx() {
            return cynx;
        }

        public void setCynx(List<BQBean> cynx) {
            this.cynx = cynx;
        }

        public List<BQBean> getFwlxList() {
            return fwlxList;
        }

        public void setFwlxList(List<BQBean> fwlxList) {
            this.fwlxList = fwlxList;
        }

        public List<BQBean> getFyxz() {
            return fyxz;
        }

        public void setFyxz(List<BQBean> fyxz) {
            this.fyxz = fyxz;
        }

        public List<BQBean> getHxList() {
            return hxList;
        }

        public void setHxList(List<BQBean> hxList) {
            this.hxList = hxList;
        }

        public List<BQBean> getHxStList() {
            return hxStList;
        }

        public void setHxStList(List<BQBean> hxStList) {
            this.hxStList = hxStList;
        }

        public List<BQBean> getLcList() {
            return lcList;
        }

        public void setLcList(List<BQBean> lcList) {
            this.lcList = lcList;
        }

        public List<BQBean> getQsList() {
            return qsList;
        }

        public void setQsList(List<BQBean> qsList) {
            this.qsList = qsList;
        }

        public List<BQBean> getZxList() {
            return zxList;
        }

        public void setZxList(List<BQBean> zxList) {
            this.zxList = zxList;
        }
    }
}
