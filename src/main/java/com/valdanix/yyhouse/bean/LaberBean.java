/*
 * Holds a title, a hint and two int flags for one label entry, with getters and setters and no
 * logic.
 */
package com.valdanix.yyhouse.bean;

public class LaberBean {
    private String title;
    private String hint;
    private int is_not;
    private int is_right;  //有无

    /**
     * Leaves hint null; the parameter order puts is_not before title, unlike the field order.
     */
    public LaberBean(int is_not, String title, int is_right) {
        this.is_not = is_not;
        this.title = title;
        this.is_right = is_right;
    }

    /**
     * Leaves both strings null and both flags 0 until the setters run.
     */
    public LaberBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getIs_not() {
        return is_not;
    }

    public void setIs_not(int is_not) {
        this.is_not = is_not;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }
}
