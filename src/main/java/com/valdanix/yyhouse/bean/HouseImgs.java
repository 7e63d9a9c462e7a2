/*
 * Serializable, so a list of these can be put into an Intent or Bundle together with the rest of a
 * house.
 */
package com.valdanix.yyhouse.bean;

import java.io.Serializable;

/**
 * One picture of a house.
 */
public class HouseImgs implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
