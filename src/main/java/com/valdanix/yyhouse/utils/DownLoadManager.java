package com.valdanix.yyhouse.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import com.valdanix.yyhouse.http.RequestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update apk for VersionActivity, showing the progress in its dialog. Call it off
 * the main thread. The request goes to the server that RequestClient's server setting names.
 */
public class DownLoadManager {

    /**
     * Saves the file under external storage (the app's cache when none is mounted), named after
     * the url's last path segment, and returns it. A bad url, a failed request or copy throws.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpUrl url = HttpUrl.get(path);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(RequestClient.serverInterceptor()).build();
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("download failed: HTTP " + response.code());
        }
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : ContextUtil.getContext().getCacheDir();
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "update.apk" : name);
        if (body.contentLength() > 0) {
            pd.setMax((int) body.contentLength());
        }
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int total = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
        }
        return file;
    }
}
