package com.valdanix.yyhouse.utils;

import android.content.Context;

import com.valdanix.yyhouse.bean.BQBean;
import com.valdanix.yyhouse.http.RequestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jsc.kit.wheel.base.WheelItem;

/**
 * The app's own choices for the pickers and filters, the banner pictures and the version name.
 * Yes/no choices use the ids the forms store: "0" for 否/无, "1" for 是/有.
 */
public class GetDataUtil {
    /** 有无贷款: a list's index is its dictId (see getBQId). */
    public static final String[] daik = {"无", "有"};
    /** 是否唯一物业 / 是否唯一住房. */
    public static final String[] onlywy = {"否", "是"};
    /** 电梯. */
    public static final String[] isElevator = {"无", "有"};
    /** 有无房产证 / 抵押信息. */
    public static final String[] isYou = {"无", "有"};

    private static final String IMG = "https://img.house-app.example/upload/0jingtai/";

    /** Filter labels for the names, each with its index as dictId, e.g. {"无", "有"} gives 0 无, 1 有. */
    public static List<BQBean> getBQId(String[] names) {
        List<BQBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BQBean bean = new BQBean();
            bean.setDictId(String.valueOf(i));
            bean.setDictName(names[i]);
            list.add(bean);
        }
        return list;
    }

    /** 选中项下标: the index of id in the list; 0 when id is unset, "null" or not there. */
    public static int getSelect(List<BQBean> list, String id) {
        if (list != null && id != null && !"".equals(id) && !"null".equals(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getDictId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** One wheel item per label: its name shown, its dictId kept; null while the labels are not loaded. */
    public static WheelItem[] initItemsLaber(List<BQBean> list) {
        if (list == null) {
            return null;
        }
        WheelItem[] items = new WheelItem[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = new WheelItem(list.get(i).getDictName(), list.get(i).getDictId());
        }
        return items;
    }

    /** 室/厅/卫 counts 1 to 20, e.g. "3室" with id "3" at index 2. */
    public static WheelItem[] initItemsShi(String unit) {
        return numbers(20, unit);
    }

    /** 总楼层 1 to 50, e.g. "12层" with id "12". */
    public static WheelItem[] initItemsCeng(String unit) {
        return numbers(50, unit);
    }

    private static WheelItem[] numbers(int max, String unit) {
        WheelItem[] items = new WheelItem[max];
        for (int i = 1; i <= max; i++) {
            items[i - 1] = new WheelItem(i + unit, i + "");
        }
        return items;
    }

    public static WheelItem[] initItemsIs() {
        return new WheelItem[]{new WheelItem("否", "0"), new WheelItem("是", "1")};
    }

    public static WheelItem[] initItemsProperty() {
        return new WheelItem[]{new WheelItem("无", "0"), new WheelItem("有", "1")};
    }

    /** 持有年限, with the ids of the server's cynx list that the filter screen shows. */
    public static WheelItem[] initItemsCynx() {
        return new WheelItem[]{new WheelItem("不满二年", "cynx1"), new WheelItem("满二年", "cynx2"), new WheelItem("满五年", "cynx3")};
    }

    /** The banners' folder: on the server that RequestClient's server setting names, when it is set. */
    private static String img() {
        String server = System.getProperty(RequestClient.SERVER_PROPERTY, "");
        return server.isEmpty() ? IMG : server + "/static/";
    }

    /** 首页轮播图. */
    public static List<String> getBannerImages() {
        return Arrays.asList(img() + "banner1.png", img() + "banner2.png", img() + "banner3.png");
    }

    /** 房源/小区列表页轮播图. */
    public static List<String> getBannerListImages() {
        return Arrays.asList(img() + "banner_list1.png", img() + "banner_list2.png");
    }

    /** 招贤纳士轮播图. */
    public static List<String> getJoinBannerImages() {
        return Arrays.asList(img() + "banner_join1.png", img() + "banner_join2.png");
    }

    /** The installed app's versionName, compared with the server's version. */
    public static String getVersionName(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
