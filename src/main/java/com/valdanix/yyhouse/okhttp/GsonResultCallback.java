/*
 * Callback for a {code, msg, data} envelope that holds one object. On code 0 the data field is
 * parsed with Gson into the subclass's type argument and posted to onUi together with the code and
 * msg. Other codes post a null object, and any parse error posts code 1 with a fixed message and
 * null. Only transport failures reach onFailed, and every callback runs on the handler from
 * OkHttp3Utils.
 */
package com.valdanix.yyhouse.okhttp;

import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class GsonResultCallback<T> implements Callback {
    //处理不成功后相关的异常信息
    public abstract void onFailed(Call call, IOException e);

    private Handler handler;

    public GsonResultCallback() {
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
    public abstract void onUi(final int code, final String msg, T t);


    //处理返回的数据
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //1 通过请求拿到string
        String json = response.body().string();
        //利用gson直接转成bean
        final T res;
        try {
            final JSONObject jo = new JSONObject(json);
            // A missing code falls back to 1, so the body is handled as a failure.
            final int code = jo.optInt("code", 1);
            if (code == 0) {
                Class<T> clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                // A missing data becomes an empty string, for which Gson returns null instead of
                // throwing, so onUi can receive code 0 together with a null object.
                res = new Gson().fromJson(jo.optString("data"), clazz);

                //4 更新ui
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUi(code, jo.optString("msg"), res);
                    }
                });
            } else {
                //code返回失败的
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUi(code, jo.optString("msg"), null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            //转换异常也是使用handler
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onUi(1, "数据解析失败", null);
                }
            });
        }
    }
}
