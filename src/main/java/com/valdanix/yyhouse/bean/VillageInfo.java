/*
 * Pairs one community's VillageBean with its list of HouseBean entries; both stay null until they
 * are set.
 */
package com.valdanix.yyhouse.bean;

import java.util.List;

public class VillageInfo {
    private VillageBean community;
    private List<HouseBean> list;

    public VillageBean getCommunity() {
        return community;
    }

    public void setCommunity(VillageBean community) {
        this.community = community;
    }

    public List<HouseBean> getList() {
        return list;
    }

    public void setList(List<HouseBean> list) {
        this.list = list;
    }
}
