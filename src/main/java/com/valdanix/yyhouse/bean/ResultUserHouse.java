package com.valdanix.yyhouse.bean;

import java.util.List;

/**
 * A page of houses of the user: my houses, follows, viewing records, the agent's lists.
 */
public class ResultUserHouse {

    /**
     * The houses of one page, its number, and the totals.
     */
    public static class UserHouse {
        private List<HouseBean> houseList;
        private int pageNo;
        private int totalNo;
        private int total;

        public List<HouseBean> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<HouseBean> houseList) {
            this.houseList = houseList;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalNo() {
            return totalNo;
        }

        public void setTotalNo(int totalNo) {
            this.totalNo = totalNo;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
