package com.valdanix.yyhouse.okhttp;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of OkHttp3Utils' picture uploads: the answer ({"success":..., "result":"names"}) goes to
 * onUi as a JSONObject on the main thread, or null when it is not a JSON object.
 */
public abstract class GsonObjectImgCallback implements Callback {
    private Handler handler;

    public abstract void onUi(JSONObject json);

    public abstract void onFailed(Call call, IOException e);

    public GsonObjectImgCallback() {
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

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            json = null;
        }
        final JSONObject result = json;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUi(result);
            }
        });
    }
}
