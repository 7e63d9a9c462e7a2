/*
 * Holds payment parameters, filled either by Gson through the SerializedName mappings or by
 * fromJson from an org.json object.
 */
package com.valdanix.yyhouse.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WxConstant implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * Gson reads this from either "packageValue" or "package" but always writes "packageValue";
     * sign works the same way with "paySign".
     */
    @SerializedName(value = "packageValue", alternate = {"package"})
    public String packageValue;
    @SerializedName(value = "sign", alternate = {"paySign"})
    public String sign;

    /**
     * A null object leaves every field unchanged. optString puts an empty string, not null, into
     * any field whose key is absent, and only the "package" and "paySign" spellings are read here.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        appid = jsonObject.optString("appid");
        partnerid = jsonObject.optString("partnerid");
        prepayid = jsonObject.optString("prepayid");
        noncestr = jsonObject.optString("noncestr");
        timestamp = jsonObject.optString("timestamp");
        packageValue = jsonObject.optString("package");
        sign = jsonObject.optString("paySign");
    }
}
