/*
 * Only wraps UserBean, whose amounts arrive as text and whose date is a boxed Long.
 */
package com.valdanix.yyhouse.bean;

/**
 * The wealth overview.
 */
public class UsersBean {

    /**
     * The user's 房豆, 钻石 and their total, and the VIP expiry date.
     */
    public static class UserBean {
        /**
         * All three amounts are strings, so they are shown as they are and must be parsed before
         * any sum. This total is not worked out from the other two.
         */
        private String wealthAll;
        private String wealthHouse;
        private String wealthJewel;
        /**
         * A boxed Long, so it is null when missing, and unboxing it to long then throws
         * NullPointerException.
         */
        private Long expireDate;

        public String getWealthAll() {
            return wealthAll;
        }

        public void setWealthAll(String wealthAll) {
            this.wealthAll = wealthAll;
        }

        public String getWealthHouse() {
            return wealthHouse;
        }

        public void setWealthHouse(String wealthHouse) {
            this.wealthHouse = wealthHouse;
        }

        public String getWealthJewel() {
            return wealthJewel;
        }

        public void setWealthJewel(String wealthJewel) {
            this.wealthJewel = wealthJewel;
        }

        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }
    }
}
