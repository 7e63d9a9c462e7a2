package com.valdanix.yyhouse.utils;

import com.valdanix.yyhouse.bean.AreaBean;

import java.util.Comparator;

/**
 * 根据拼音首字母排列区域: A to Z, with the "#" group (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<AreaBean> {

    @Override
    public int compare(AreaBean o1, AreaBean o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if ("#".equals(l1) && !"#".equals(l2)) {
            return 1;
        } else if (!"#".equals(l1) && "#".equals(l2)) {
            return -1;
        } else {
            return l1.compareTo(l2);
        }
    }
}
