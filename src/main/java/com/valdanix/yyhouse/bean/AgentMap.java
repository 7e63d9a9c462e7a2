/*
 * Pairs an AgentBean with the place names that the agent's own areaId does not give. It has no
 * logic.
 */
package com.valdanix.yyhouse.bean;

/**
 * The agent's application with the names of its city and district.
 */
public class AgentMap {
    /**
     * Null until set; callers read agent before using its fields.
     */
    private AgentBean agent;
    private String cityName;
    private String areaName;

    public AgentBean getAgent() {
        return agent;
    }

    public void setAgent(AgentBean agent) {
        this.agent = agent;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
