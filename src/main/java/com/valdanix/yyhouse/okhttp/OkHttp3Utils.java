package com.valdanix.yyhouse.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.valdanix.yyhouse.http.RequestClient;
import com.valdanix.yyhouse.utils.RetrofitUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's plain OkHttp calls (form posts and picture uploads) beside Retrofit. Answers arrive
 * on OkHttp's thread; the Gson*Callback classes post them to the main thread with getHandler().
 * Requests go to the server that RequestClient's server setting names.
 */
public class OkHttp3Utils {
    private static OkHttp3Utils instance;
    private final OkHttpClient client;
    private final Handler handler;

    private OkHttp3Utils() {
        client = new OkHttpClient.Builder()
                .addInterceptor(RequestClient.serverInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttp3Utils getInstance() {
        if (instance == null) {
            instance = new OkHttp3Utils();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Form post of the parameters; null values are left out. */
    public static void doPost(String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /**
     * One picture, under the field name of RetrofitApi.uploadfile ("uploadFile"); the file's name
     * is the last part of path.
     */
    public static void uploadPic(String url, File file, String path, Callback callback) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", new File(path).getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /** Several pictures, under the field name of RetrofitApi.uploadfiles ("uploadAllFile"). */
    public static void upLoadFile(String url, List<String> paths, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultipartBody.Part part : RetrofitUtil.filesToMultipartBodyParts(RetrofitUtil.initImages(paths), "uploadAllFile")) {
            body.addPart(part);
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private static void enqueue(Request request, Callback callback) {
        getInstance().client.newCall(request).enqueue(callback);
    }
}
