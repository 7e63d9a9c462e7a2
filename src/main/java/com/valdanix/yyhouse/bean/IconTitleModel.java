package com.valdanix.yyhouse.bean;

/**
 * A cell with an icon and a title: the home grid, and the map's categories, which show
 * iconNotResource while not chosen.
 */
public class IconTitleModel {
    private int iconResource;
    private int iconNotResource;
    private String title;
    private int isCheck;

    public IconTitleModel(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public IconTitleModel(int iconResource, int iconNotResource, String title) {
        this(iconResource, title);
        this.iconNotResource = iconNotResource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getIconNotResource() {
        return iconNotResource;
    }

    public String getTitle() {
        return title;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
