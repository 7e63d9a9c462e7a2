/*
 * Callback that deserializes the whole response body into one object of the subclass's type
 * argument, and also passes on the body's "data" field as a JSONObject when there is one. Gson
 * errors are routed through onFailure, so they arrive in onFailed on the handler from
 * OkHttp3Utils. After a successful parse, onUi is always posted, with a null JSONObject when
 * "data" is missing or is not an object.
 */
package com.valdanix.yyhouse.okhttp;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GsonObjectCallback<T> implements Callback {
    //处理不成功后相关的异常信息
    public abstract void onFailed(Call call, IOException e);

    private  Handler handler;

    public GsonObjectCallback(){
        handler = OkHttp3Utils.getInstance().getHandler();
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(call,e);
            }
        });

    }

    //处理成功之后的数据
    public abstract void onUi(T t,JSONObject jsonObject);

    //处理返回的数据
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //1 通过请求拿到string
        String json = response.body().string();
        //利用gson直接转成bean
        Class<T> clazz= (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final T res;
        try {
            // A Gson failure becomes an IOException so that it reaches onFailed instead of
            // crashing the OkHttp thread.
            res=new Gson().fromJson(json,clazz);
        } catch (JsonParseException e) {
            onFailure(call, new IOException(e));
            return;
        }
        //但是，有人请求的数据没有“data”，所以需要判断
        try {
            // The body is parsed a second time with org.json. For example, {"code":0,"data":[1]}
            // fails getJSONObject and ends in onUi(res, null).
            final JSONObject jo=new JSONObject(json).getJSONObject("data");
            //4 更新ui
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onUi(res,jo);
                }
            });
        } catch (JSONException e) {
            //使用handler来；
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onUi(res,null);
                }
            });
        }

    }
}
