/*
 * OkHttp callback that parses a response body holding a top-level JSON array into a List of the
 * subclass's type argument. onResponse reads the body, converts each element with Gson and posts
 * onUi through the handler taken from OkHttp3Utils. Parse errors are routed back through
 * onFailure, so subclasses see them in onFailed on that same handler, just like network errors.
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

//Array 数组解析方式  返回List<T>
public abstract class GsonArrayCallback<T> implements Callback {
    private Handler handler;

    public abstract void onFailed(Call call, IOException e);

    public abstract void onUi(List<T> ts);

    public GsonArrayCallback(){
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

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final List<T> mList = new ArrayList<>();
        String json=response.body().string();
        //解析原生数据
        try {
            // getAsJsonArray throws if the body is an object or a primitive, so that case lands in
            // the catch below.
            JsonArray jsonArr=new JsonParser().parse(json).getAsJsonArray();
            // The element class is read from the generic superclass, so the callback must be a
            // direct subclass with a concrete T, as in new GsonArrayCallback<HouseBean>(){...}.
            // Otherwise the cast throws a RuntimeException, which is caught and reported as a
            // failure.
            Gson gson=new Gson();
            //使用Gson解析为list；
            //1、 获得超类的泛型参数的实际类型,getGenericSuperclass()获得带有泛型的父类;
            Class<T> clazz= (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            for (JsonElement jsonElement:jsonArr){
                mList.add(gson.fromJson(jsonElement,clazz));
            }
        } catch (RuntimeException ex) {
            // Wrapping the exception in an IOException lets parse failures reach onFailed on the
            // handler thread, the same way transport errors do.
            onFailure(call, new IOException(ex));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUi(mList);
            }
        });
    }
}
