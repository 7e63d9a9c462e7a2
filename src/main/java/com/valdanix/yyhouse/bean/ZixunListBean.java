/*
 * Either holds a page of entries in list, or holds one article in info with related entries in
 * list. Whichever part the answer lacks stays null.
 */
package com.valdanix.yyhouse.bean;

import java.util.List;

/**
 * A page of news, or an article (info) with its related list.
 */
public class ZixunListBean {
    /**
     * Null when the answer is a plain page.
     */
    private ZixunBean info;
    private List<ZixunBean> list;
    /**
     * Two separate page counters, both 0 when they are never set.
     */
    private int pageNum;
    private int pages;

    public ZixunBean getInfo() {
        return info;
    }

    public void setInfo(ZixunBean info) {
        this.info = info;
    }

    public List<ZixunBean> getList() {
        return list;
    }

    public void setList(List<ZixunBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
