/*
 * Plain holder for one labour job entry, with five String fields, each exposed through a getter
 * and setter that perform no checks.
 */
package com.valdanix.yyhouse.bean;

public class JobBean {
    private String job_work;  //工种
    /**
     * A count kept as a String, so callers must parse it before doing arithmetic and handle
     * non-numeric input.
     */
    private String pro_num;  //所需人数
    private String work_info;  //劳务内容
    private String work_ask;  //要求
    /**
     * Also a String; no number format is enforced.
     */
    private String pro_price;  //价格

    public String getJob_work() {
        return job_work;
    }

    public void setJob_work(String job_work) {
        this.job_work = job_work;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    public String getWork_info() {
        return work_info;
    }

    public void setWork_info(String work_info) {
        this.work_info = work_info;
    }

    public String getWork_ask() {
        return work_ask;
    }

    public void setWork_ask(String work_ask) {
        this.work_ask = work_ask;
    }

    public String getPro_price() {
        return pro_price;
    }

    public void setPro_price(String pro_price) {
        this.pro_price = pro_price;
    }
}
