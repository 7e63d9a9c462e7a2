/*
 * Callback for an envelope of the form {code, msg, data} in which data is a JSON array. On code 0
 * it parses each element of data into the subclass's type argument and posts onUi with the code,
 * the msg and the list. Any other code posts onUi with an empty list, and any parse error posts
 * code 1 with a fixed message. Only transport failures reach onFailed, and every result is
 * delivered on the handler from OkHttp3Utils.
 */
package com.valdanix.yyhouse.okhttp;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class GsonResultArrayCallback<T> implements Callback {
    //处理不成功后相关的异常信息
    public abstract void onFailed(Call call, IOException e);

    private Handler handler;

    public GsonResultArrayCallback() {
        handler = OkHttp3Utils.getInstance().getHandler();
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(call, e);
            }
        });

    }

    //处理成功之后的数据
    public abstract void onUi(final int code, final String msg, List<T> ts);


    //处理返回的数据
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //1 通过请求拿到string
        String json = response.body().string();
        // The list is created before the try, so every path, including the catch, hands a non-null
        // list to onUi.
        final List<T> mList = new ArrayList<>();
        try {
            final JSONObject jo = new JSONObject(json);
            // A missing or non-numeric code falls back to 1, so a body without a code is treated
            // as a failure rather than a success.
            final int code = jo.optInt("code", 1);
            if (code == 0) {
                // optString turns data into text, which Gson parses again. A missing data gives an
                // empty string, which fails getAsJsonArray and lands in the catch.
                String dataString = jo.optString("data");
                JsonArray jsonArr = new JsonParser().parse(dataString).getAsJsonArray();
                Gson gson = new Gson();
                Class<T> clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                for (JsonElement jsonElement : jsonArr) {
                    mList.add(gson.fromJson(jsonElement, clazz));
                }
                //4 更新ui
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUi(code, jo.optString("msg"), mList);
                    }
                });
            } else {
                //code返回失败的
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUi(code, jo.optString("msg"), mList);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            //转换异常也是使用handler
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Code 1 matches the fallback used for a missing code, so callers can treat
                    // parse errors like any other non-zero result.
                    onUi(1, "数据解析失败", mList);
                }
            });
        }
    }
}
