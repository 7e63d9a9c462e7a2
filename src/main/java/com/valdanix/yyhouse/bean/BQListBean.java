package com.valdanix.yyhouse.bean;

import java.util.List;

/**
 * A named group of labels: one section of a filter or of a form's label choices.
 */
public class BQListBean {
    private String name;
    private List<BQBean> list;

    public BQListBean(String name, List<BQBean> list) {
        this.name = name;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<BQBean> getList() {
        return list;
    }
}
