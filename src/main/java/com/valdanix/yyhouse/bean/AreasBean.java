package com.valdanix.yyhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The districts handed to AreaActivity in an Intent.
 */
public class AreasBean implements Serializable {
    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }
}
