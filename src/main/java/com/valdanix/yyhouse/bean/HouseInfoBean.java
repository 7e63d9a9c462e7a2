/*
 * Only wraps the nested type. That type shares its simple name with HouseListBean.HousePayBean, so
 * code that uses both has to write the outer class name.
 */
package com.valdanix.yyhouse.bean;

import java.util.List;

/**
 * The house detail answer.
 */
public class HouseInfoBean {

    /**
     * The house, its pictures, similar houses, whether the user paid for it, its followers and place.
     */
    public static class HousePayBean {
        /**
         * The house itself, in the same HouseBean type that the lists use.
         */
        private HouseBean houseVo;
        private List<HouseImgs> houseImageList;
        /**
         * Other houses, kept apart from the pictures in houseImageList.
         */
        private List<HouseBean> houseList;
        /**
         * An int flag. It reads 0 when it is never set.
         */
        private int isBuy;
        /**
         * A count, 0 when it is never set.
         */
        private int followCount;
        private String addr;
        /**
         * Kept as one string, next to addr.
         */
        private String coord;

        public HouseBean getHouseVo() {
            return houseVo;
        }

        public void setHouseVo(HouseBean houseVo) {
            this.houseVo = houseVo;
        }

        public List<HouseImgs> getHouseImageList() {
            return houseImageList;
        }

        public void setHouseImageList(List<HouseImgs> houseImageList) {
            this.houseImageList = houseImageList;
        }

        public List<HouseBean> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<HouseBean> houseList) {
            this.houseList = houseList;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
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
    }
}
